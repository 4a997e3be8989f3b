/*
 * Draws a ring with a reached arc that sweeps clockwise from the top for progress/100 of the
 * circle, the rest in grey, and the percentage text centred inside. setProgress clamps the value
 * into range and triggers a redraw; incrementProgressBy goes through it. onDraw works out the
 * geometry each time from the current size and padding.
 */
package com.meltaza._ui._widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 环形进度条，中间显示百分比数字。进度 0..100，到 100 时 isFinished 为 true。
 */
public class NumberCircleProgressBar extends View {

	private static final int REACHED_COLOR = Color.rgb(0xFF, 0x66, 0x00);
	private static final int UNREACHED_COLOR = Color.rgb(0xDD, 0xDD, 0xDD);

	private static final int MAX = 100;
	private int mProgress = 0;

	private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mArcRect = new RectF();
	/**
	 * One stroke width is shared by both ring paints and subtracted from the diameter.
	 */
	private float mStrokeWidth;

	public NumberCircleProgressBar(Context context) {
		this(context, null);
	}

	public NumberCircleProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumberCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mStrokeWidth = dp2px(4);
		mReachedPaint.setStyle(Paint.Style.STROKE);
		mReachedPaint.setStrokeWidth(mStrokeWidth);
		mReachedPaint.setColor(REACHED_COLOR);
		mUnreachedPaint.setStyle(Paint.Style.STROKE);
		mUnreachedPaint.setStrokeWidth(mStrokeWidth);
		mUnreachedPaint.setColor(UNREACHED_COLOR);
		mTextPaint.setColor(REACHED_COLOR);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				getResources().getDisplayMetrics()));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Defaults to an 80dp square; resolveSize follows exact or at-most specs.
		int size = (int) dp2px(80);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is centred on the arc, so the full stroke width is removed from the smaller
		// content side. Example: content 100x80 with stroke 4 gives diameter 76.
		float diameter = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) - mStrokeWidth;
		float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		mArcRect.set(cx - diameter / 2, cy - diameter / 2, cx + diameter / 2, cy + diameter / 2);

		// Example: progress 25 sweeps 90 degrees; the grey arc starts where the reached arc ends
		// and covers the other 270.
		float sweep = 360f * mProgress / MAX;
		canvas.drawArc(mArcRect, -90 + sweep, 360 - sweep, false, mUnreachedPaint);
		canvas.drawArc(mArcRect, -90, sweep, false, mReachedPaint);

		String text = (mProgress * 100 / MAX) + "%";
		// ascent is negative, so subtracting half of descent+ascent centres the text vertically on
		// cy.
		float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
		canvas.drawText(text, cx, baseline, mTextPaint);
	}

	public void setProgress(int progress) {
		if (progress < 0) {
			progress = 0;
		}
		// Values below 0 become 0 and values above MAX become MAX.
		mProgress = Math.min(progress, MAX);
		invalidate();
	}

	public void incrementProgressBy(int by) {
		// Zero and negative steps are ignored.
		if (by > 0) {
			setProgress(mProgress + by);
		}
	}

	/**
	 * 进度已到最大值
	 */
	public boolean isFinished() {
		return mProgress >= MAX;
	}

	private float dp2px(float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}
