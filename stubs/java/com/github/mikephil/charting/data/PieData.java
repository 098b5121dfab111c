// Stand-in for the pie data of the charting library the app imports (not served on Maven Central):
// the slice labels and their data set.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class PieData {
	private final ArrayList<String> xVals;
	private final PieDataSet dataSet;
	/**
	 * Kept only: no value labels are drawn here, unlike the library.
	 */
	private float valueTextSize = 13f;

	public PieData(ArrayList<String> xVals, PieDataSet dataSet) {
		this.xVals = xVals;
		this.dataSet = dataSet;
	}

	public ArrayList<String> getXVals() {
		return xVals;
	}

	public PieDataSet getDataSet() {
		return dataSet;
	}

	public void setValueTextSize(float size) {
		valueTextSize = size;
	}
}
