/*
 * Draws the ring and label from progress alone on every onDraw; setProgress clamps the value and
 * invalidates to trigger a redraw.
 */
package com.branovex.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度（如手机存储已用百分比）：灰色底环上从顶部顺时针画出 progress% 的亮色弧，中间写百分数。
 */
public class LoadingCircleView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public LoadingCircleView(Context context) {
        this(context, null);
    }

    public LoadingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // Sizes scale with density: at density 2 the stroke is 12 px and the text 36 px.
        ringPaint.setStrokeWidth(6 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
    }

    /** Percent 0..100; values outside are clamped. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke is inset so the ring stays inside the view: a 12 px stroke in a 100 px
        // view gives an oval from 6 to 94.
        float inset = ringPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ringPaint.setColor(Color.GRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.WHITE);
        // Starts at -90 degrees, the top, and sweeps clockwise; 25% gives 90 degrees, and the
        // float divisor keeps 33% at 118.8 rather than truncating.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, ringPaint);
        // Puts the text's vertical centre on the view's: ascent is negative, so height 100, ascent
        // -20 and descent 5 give a baseline of 57.5.
        canvas.drawText(progress + "%", getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2, textPaint);
    }
}
