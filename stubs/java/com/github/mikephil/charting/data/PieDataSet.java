// Stand-in for a pie data set of the charting library the app imports (not served on Maven
// Central): the slices' values, their colours and the space between them.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class PieDataSet {
	private final ArrayList<Entry> yVals;
	/**
	 * Kept only: no legend shows it here, unlike the library.
	 */
	private final String label;
	private int[] colors = { 0xFF8CEAFF };
	private float sliceSpace = 0f;

	public PieDataSet(ArrayList<Entry> yVals, String label) {
		this.yVals = yVals;
		this.label = label;
	}

	public ArrayList<Entry> getYVals() {
		return yVals;
	}

	public void setColors(int[] colors) {
		this.colors = colors;
	}

	public int[] getColors() {
		return colors;
	}

	public void setSliceSpace(float degrees) {
		sliceSpace = degrees;
	}

	public float getSliceSpace() {
		return sliceSpace;
	}
}
