// Stand-in for the colour sets of the charting library the app imports (not served on Maven
// Central): plain, distinct slice colours.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
	public static final int[] LIBERTY_COLORS = { 0xFF2E7D32, 0xFFC62828, 0xFF1565C0 };
	public static final int[] PASTEL_COLORS = { 0xFF81C784, 0xFFE57373 };
}
