/*
 * Draws a ring as two arcs, the progress share in progressColor from the top going clockwise and
 * the rest in the background color. setProgress checks and stores the values, then asks for a
 * redraw. The ring width is held in pixels and converted from dp whenever it is set. The view's
 * width sets the size, and the view is treated as square.
 */
package com.branovex.app.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.branovex.R;

public class EgameVoteCircleView extends View {

	private Paint paint;
	private int max;// 百分比的总量，直接使用百分比最好直接用100
	private int progress; // 当前百分比
	private int progressColor;// 画百分比的颜色
	private Resources resources; // 这个用来加载 语义化tag对应的 颜色
	private int backgroundColor;// 背景的颜色
	private int ringWidth;// 圆环的宽度，在控件上 测量的时候是dp，但是画的时候要考虑到dp和px之间的转转。
	private final Context context; // 用来计算 dp和px的转换

	public EgameVoteCircleView(Context context) {
		this(context, null);
	}

	public EgameVoteCircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EgameVoteCircleView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		this.paint = new Paint();
		resources = context.getResources();
		paint.setAntiAlias(true); // rendering anti aliasing.
		ringWidth = dipToPx(context, 2); // default is 2dp. 默认的圆环的厚度
		backgroundColor = resources.getColor(R.color.egame_game_detail_circle_bg);
	}


	/**
	 * Negative values, or progress above max, are ignored and the previous values stay. A max of 0
	 * is accepted, but onDraw then draws nothing.
	 */
	public void setProgress(int max, int progress) {
		if (progress < 0 || max < 0//
				|| progress > max) {
			return;
		}
		this.max = max;
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (max <= 0) {// 防止出现被零除的异常
			return;
		}
		// Height is ignored. The radius is pulled in by half the stroke so the stroke stays inside
		// the width. For example, a width of 100 with a 4 px ring gives a centre of 50, a radius
		// of 48 and an oval from 2 to 98.
		int centreX = getWidth() / 2;
		int centreY = centreX; // square.
		int radius = centreX - ringWidth / 2;
		RectF oval = new RectF();
		oval.left = centreX - radius;
		oval.top = centreY - radius;
		oval.right = centreX + radius;
		oval.bottom = centreY + radius;
		// progressColor stays 0, which is transparent, until setProgressColor is called.
		paint.setColor(progressColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		// The sweep uses integer math from -90, which is the top: progress 3 of max 8 gives
		// 3*360/8 = 135 degrees.
		canvas.drawArc(oval, -90, progress * 360 / max, false, paint);

		// The remainder starts where the progress arc ends. For 3 of 8 it starts at 135-90 = 45
		// and sweeps 360-135 = 225, so the two arcs close the circle.
		int progressRepeat = progress * 360 / max - 90;
		int progreeLeft = 360 - progress * 360 / max;
		paint.setColor(backgroundColor);
		canvas.drawArc(oval, progressRepeat, progreeLeft, false, paint);
		super.onDraw(canvas);
	}

	/**
	 * 将dp为单位的值转换成像素px。
	 * 
	 * @param context
	 *            上下文
	 * @param dipValue
	 *            要转换的dp值
	 * @return 像素值
	 */
	public static int dipToPx(Context context, float dipValue) {
		// Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.75, 2 dp gives
		// 5.5+0.5 = 6.0, so 6 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f); // round
	}

	/**
	 * 设置进度条的颜色。
	 * 
	 * @param progressColor
	 *            颜色资源值
	 */
	public void setProgressColor(int progressColor) {
		// The argument is a color resource id and is resolved at once. No redraw is requested, so
		// the new color shows on the next draw.
		this.progressColor = resources.getColor(progressColor);
	}

	/**
	 * 设进度条的宽度，单位是dp。
	 * 
	 * @param ringWidth
	 *            单位是dp的值
	 */
	public void setRingWidthDip(int ringWidth) {
		// This also requests no redraw.
		this.ringWidth = dipToPx(context, ringWidth);
	}
}
