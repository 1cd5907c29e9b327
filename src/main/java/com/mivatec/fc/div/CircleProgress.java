/*
 * Draws a ring sized to the smaller side of the view. The stroke width is one twelfth of that
 * side. A full grey ring is painted first, then the coloured progress arc over it. Both setters
 * redraw the view.
 */
package com.mivatec.fc.div;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top by the main progress (0 to 100) in the main progress
 * colour, over a grey ring.
 */
public class CircleProgress extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int mainProgress = 0;
	private int mainProgressColor = Color.GREEN;

	public CircleProgress(Context context) {
		super(context);
	}

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMainProgress(int progress) {
		// Clamps to 0..100, e.g. 150 becomes 100 and -5 becomes 0, so the arc never sweeps more
		// than one full turn.
		mainProgress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public void setMainProgressColor(int color) {
		mainProgressColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// E.g. a 120 by 120 view gives a stroke of 10.
		float stroke = Math.min(getWidth(), getHeight()) / 12f;
		// Inset by the stroke so the ring stays inside the view bounds.
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.LTGRAY);
		// Painted first so the progress arc lies on top.
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(mainProgressColor);
		// -90 degrees is the top of the ring. The sweep is float, e.g. progress 25 sweeps 90
		// degrees and 33 sweeps 118.8, with nothing lost to integer division.
		canvas.drawArc(oval, -90, 360 * mainProgress / 100f, false, paint);
	}
}
