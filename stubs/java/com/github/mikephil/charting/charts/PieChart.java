// Stand-in for the pie chart view of the charting library the app imports (not served on Maven
// Central): keeps what it is given and draws plain slices, the hole and the centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {
	private PieData data;
	private String description = "";
	private String centerText = "";
	private float holeRadius = 50f;
	private float transparentCircleRadius = 55f;
	private boolean touchEnabled = true;
	private final Legend legend = new Legend();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(PieData data) {
		this.data = data;
		invalidate();
	}

	public PieData getData() {
		return data;
	}

	/**
	 * Kept but never drawn by onDraw, whereas the library's chart draws its description.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	public void setCenterText(String centerText) {
		this.centerText = centerText;
		invalidate();
	}

	public String getCenterText() {
		return centerText;
	}

	/** Radius of the hole, in percent of the pie's radius. */
	public void setHoleRadius(float percent) {
		holeRadius = percent;
	}

	public void setTransparentCircleRadius(float percent) {
		transparentCircleRadius = percent;
	}

	/**
	 * Kept but unused: this stub handles no touch, whereas the library's chart reacts to touch
	 * when this is true.
	 */
	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	/** No animation here: the chart is drawn whole at once. */
	public void animateXY(int durationMillisX, int durationMillisY) {
		invalidate();
	}

	public Legend getLegend() {
		return legend;
	}

	/**
	 * No legend is drawn here, unlike the library's chart.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		float radius = size / 2f;
		RectF box = new RectF(getWidth() / 2f - radius, getHeight() / 2f - radius,
				getWidth() / 2f + radius, getHeight() / 2f + radius);
		if (data != null) {
			PieDataSet set = data.getDataSet();
			float sum = 0f;
			for (int i = 0; i < set.getYVals().size(); i++) {
				sum += set.getYVals().get(i).getVal();
			}
			float angle = 270f;
			for (int i = 0; i < set.getYVals().size() && sum > 0; i++) {
				float sweep = 360f * set.getYVals().get(i).getVal() / sum;
				paint.setColor(set.getColors()[i % set.getColors().length]);
				canvas.drawArc(box, angle, sweep - set.getSliceSpace(), true, paint);
				angle += sweep;
			}
		}
		paint.setColor(Color.argb(100, 255, 255, 255));
		canvas.drawCircle(box.centerX(), box.centerY(), radius * transparentCircleRadius / 100f, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(box.centerX(), box.centerY(), radius * holeRadius / 100f, paint);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(radius / 6f);
		canvas.drawText(centerText, box.centerX(), box.centerY(), paint);
	}
}
