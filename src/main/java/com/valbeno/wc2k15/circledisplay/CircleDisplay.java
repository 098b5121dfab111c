/*
 * Custom view that draws a dimmed full ring plus a bright arc for value/total, starting at the top
 * and running clockwise, with the value text centred. showValue stores value and total and either
 * draws at once or drives mPhase from 0 to 1 with a ValueAnimator, so the arc and the shown number
 * grow together. With touch enabled, onTouchEvent maps the touch angle to a value rounded to the
 * step size and redraws at full phase. The setters only store values, which take effect on the
 * next draw.
 */
package com.valbeno.wc2k15.circledisplay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;

/**
 * A ring filled to value/total, with the value and its unit in the middle. With touch enabled,
 * dragging round the ring sets the value in steps of the step size.
 */
public class CircleDisplay extends View {
	private float mValue = 0f;
	private float mTotal = 100f;
	/**
	 * Fraction of the value currently drawn, from 0 to 1; it stays 1 except while an animation
	 * runs.
	 */
	private float mPhase = 1f;
	private int mAnimDuration = 1000;
	/**
	 * Ring thickness as a percent of the radius; 50 makes the stroke half the radius.
	 */
	private float mValueWidthPercent = 50f;
	private int mFormatDigits = 0;
	/**
	 * Alpha of the background ring, from 0 to 255.
	 */
	private int mDimAlpha = 80;
	private boolean mTouchEnabled = false;
	private String mUnit = "";
	private float mStepSize = 1f;
	private Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleDisplay(Context context, AttributeSet attrs) {
		super(context, attrs);
		mArcPaint.setStyle(Paint.Style.STROKE);
		mArcPaint.setColor(Color.rgb(192, 255, 140));
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAnimDuration(int durationMillis) {
		mAnimDuration = durationMillis;
	}

	public void setValueWidthPercent(float percentFromTotalWidth) {
		mValueWidthPercent = percentFromTotalWidth;
	}

	public void setFormatDigits(int digits) {
		mFormatDigits = digits;
	}

	public void setDimAlpha(int alpha) {
		mDimAlpha = alpha;
	}

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	public void setUnit(String unit) {
		mUnit = unit;
	}

	public void setStepSize(float stepSize) {
		mStepSize = stepSize;
	}

	/**
	 * Shows value out of total; animated fills the ring over the animation duration.
	 */
	public void showValue(float value, float total, boolean animated) {
		mValue = value;
		mTotal = total;
		if (animated) {
			ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
			animator.setDuration(mAnimDuration);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					mPhase = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			animator.start();
		} else {
			mPhase = 1f;
			invalidate();
		}
	}

	/** The value text: the shown value with mFormatDigits decimals, then the unit. */
	public String getText() {
		// Example: value 42.5 at phase 1 with 0 digits rounds half up to "43", then a space and
		// the unit; the space is added even when the unit is empty.
		return new BigDecimal(mValue * mPhase).setScale(mFormatDigits, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ " " + mUnit;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawing uses the square at the top-left of the view, sized by its shorter side.
		float diameter = Math.min(getWidth(), getHeight());
		// Example: a 200 px square at 50 percent gives stroke 50 and box 50 to 150; the stroke is
		// centred on that path, so the ring spans radius 25 to 75 around the centre at 100.
		float stroke = diameter / 2f * mValueWidthPercent / 100f;
		RectF box = new RectF(stroke, stroke, diameter - stroke, diameter - stroke);
		mArcPaint.setStrokeWidth(stroke);
		// The same paint serves both arcs, so alpha is lowered for the background and restored to
		// 255 before the value arc.
		mArcPaint.setAlpha(mDimAlpha);
		canvas.drawArc(box, 0, 360, false, mArcPaint);
		mArcPaint.setAlpha(255);
		// 270 degrees is the top in Canvas's clockwise angles; value 25 of total 100 at phase 1
		// sweeps 90 degrees, ending at the right side.
		canvas.drawArc(box, 270, 360f * mValue / mTotal * mPhase, false, mArcPaint);
		// Text size is an eighth of the diameter, and the baseline sits on the centre, so the text
		// stands just above it.
		mTextPaint.setTextSize(diameter / 8f);
		canvas.drawText(getText(), diameter / 2f, diameter / 2f, mTextPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (!mTouchEnabled) {
			return super.onTouchEvent(e);
		}
		// Uses the same top-left square centre as onDraw.
		float center = Math.min(getWidth(), getHeight()) / 2f;
		// Angle clockwise from the top of the ring, 0 to 360.
		double angle = Math.toDegrees(Math.atan2(e.getX() - center, center - e.getY()));
		if (angle < 0) {
			angle += 360;
		}
		// Example: total 100 and a touch straight right of centre give angle 90 and value 25; with
		// step size 10, Math.round(2.5) is 3, so mValue becomes 30.
		float value = (float) (mTotal * angle / 360);
		mValue = Math.round(value / mStepSize) * mStepSize;
		mPhase = 1f;
		invalidate();
		// Returning true claims the gesture, so move events keep arriving and the value follows
		// the finger round the ring.
		return true;
	}
}
