// Stand-in for the chart legend of the charting library the app imports (not served on Maven
// Central): keeps the settings the app gives it.
package com.github.mikephil.charting.components;

public class Legend {
	public enum LegendPosition {
		RIGHT_OF_CHART
	}

	/**
	 * Kept only: no legend is drawn here, unlike the library.
	 */
	private float formSize = 8f;
	private float textSize = 10f;
	private LegendPosition position = LegendPosition.RIGHT_OF_CHART;

	public void setFormSize(float size) {
		formSize = size;
	}

	public void setTextSize(float size) {
		textSize = size;
	}

	public void setPosition(LegendPosition position) {
		this.position = position;
	}
}
