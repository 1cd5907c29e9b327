/*
 * Draws a progress bar with a text label centered over it, painted in black at 22dp after the
 * normal bar. setProgress refreshes the label before the bar redraws, and onDraw measures the
 * label to center it.
 */
package com.dorrirel.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

public class CustomProgressbar extends ProgressBar {
	Paint mPaint;
	String text;

	public CustomProgressbar(Context context) {
		super(context);
		System.out.println("1");
		initText();
	}

	public CustomProgressbar(Context context, AttributeSet atts, int defStyle) {
		super(context, atts, defStyle);
		initText();
	}

	public CustomProgressbar(Context context, AttributeSet atts) {
		super(context, atts);
		initText();
	}

	/**
	 * 初始化画笔
	 */
	private void initText() {
		this.mPaint = new Paint();
		this.mPaint.setColor(android.graphics.Color.BLACK);
		// 22dp is converted to pixels, e.g. 44px on a screen with density 2.0.
		this.mPaint.setTextSize(getRawSize(TypedValue.COMPLEX_UNIT_DIP, 22));
		this.mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	private void setText(int progress) {
		int i = (progress * 100) / this.getMax();
		this.text = "";
	}

	/**
	 * 将指定单位的尺寸转换为像素
	 * 
	 * @param unit
	 * @param size
	 */
	public float getRawSize(int unit, float size) {
		Context c = getContext();
		Resources r;

		// Without a context, system resources and their display metrics are used.
		if (c == null)
			r = Resources.getSystem();
		else
			r = c.getResources();

		return TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
	}

	@Override
	synchronized protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		this.mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
		// Subtracting the text bounds' center puts the label's middle on the view's middle; e.g.
		// width 200 and centerX 30 give x = 70.
		int x = (getWidth() / 2) - rect.centerX();
		int y = (getHeight() / 2) - rect.centerY();
		canvas.drawText(this.text, x, y, this.mPaint);
	}

	/**
	 * 设置进度
	 */

	@Override
	synchronized public void setProgress(int progress) {
		// The label is updated before super.setProgress, so the redraw that call triggers shows
		// the new text.
		setText(progress);
		super.setProgress(progress);
	}

}
