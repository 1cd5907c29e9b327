/*
 * A search keyword drawn as text over a stretched background image, moving from a start point to a
 * target point. setText fixes the text metrics, and setup stores the positions and builds the
 * background once. step moves the tag a tenth of the way on each call. draw and contains share the
 * same horizontally centred bounds.
 */
package com.branovex.app.widgets;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.branovex.R;

public class SearchKeywordTag {

	private int x, y;// 当前位置
	private int startX, startY;// 起始位置
	private int targetX, targetY;// 目标位置
	private int textTop;
	public int textHeight;// 文字所占用的高度
	public int textWidth;// 文字占用的宽度
	private int bitmapWidth, bitmapOffsetY;// 位图的宽度、实际应绘制的起点y轴偏移(剔除空白区域)

	Matrix matrix = null;
	Bitmap bitmap = null;// 位图对象
	private String text = "";// 文字内容

	private Paint bitmapPaint = new Paint();// 位图画笔
	private Paint textPaint = new Paint();// 文字画笔
	private boolean hasBitmap = false;// 是否具有给定图片
	Resources resources = null;

	public SearchKeywordTag(Resources r) {
		resources = r;
	}

	public String getText() {
		return text;
	}

	public void setup(int startX, int startY, int targetX, int targetY,
			int width) {
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setColor(Color.LTGRAY);
		bitmapPaint.setStyle(Paint.Style.FILL);

		bitmapWidth = width;// 宽度
		this.x = startX;// 当前位置从起始位置开始
		this.y = startY + 20;
		this.startX = startX;// 起始位置
		this.startY = startY + 20;
		this.targetX = targetX;// 目标位置
		this.targetY = targetY + 20;

		hasBitmap = true;
		
		if(bitmap == null) {
			try {
				Bitmap b = BitmapFactory.decodeResource(resources, R.drawable.egame_search_key_word_bg);
				// 先对位图进行一次变换操作，得到所需的宽度和高度（解决位图四周空白区域的问题）
				bitmap = Bitmap.createScaledBitmap(b, bitmapWidth, b.getHeight(), false);
				// 位图实际绘制位置的y轴偏移（剔除四周的空白部分，使文字看起来更加居中）
				
				bitmapOffsetY = b.getHeight() / 5 * 4;// 从b.getHeight() / 5到 b.getHeight() / 5 * 4，都是实际的文字区域
				
				// 将原始位图缩放后绘制出来
				Canvas canvas = new Canvas(bitmap);
				matrix = new Matrix();
				// For example, a 200 px wide source with bitmapWidth 100 gives scale 0.5, while
				// the height stays unscaled.
				float scale = (float) bitmapWidth / b.getWidth();// 缩放系数
				matrix.postScale(scale, 1);
				canvas.drawBitmap(b, matrix, bitmapPaint);
				
				// 对原始位图进行资源释放（即时回收哟）
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void draw(Canvas canvas) {
		// The background is centred on the text: with x 50, textWidth 60 and bitmapWidth 100, its
		// left edge is at 30. It is also raised so the text sits midway inside the bitmapOffsetY
		// band.
		if (hasBitmap) {// 存在图片，则默认以此图片为背景
			// (bitmapOffsetY - textHeight) / 2 ==> 背景中文字上方的空白高度，使文字在背景中居中
			canvas.drawBitmap(bitmap, x + textWidth / 2 - bitmapWidth / 2, y
					- textHeight - (bitmapOffsetY - textHeight) / 2, null);
		}
		canvas.drawText(text, x, y, textPaint);
	}

	// 设置文字内容
	public void setText(String content, int fontSize, int color) {
		text = content;
		textPaint.setColor(color);
		textPaint.setTextSize(fontSize);
		// 设置抗锯齿
		textPaint.setAntiAlias(true);
		// 计算文字所占用的宽度，单位为像素
		textWidth = (int) textPaint.measureText(content);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// 计算文字所占用的高度（字体中的最高值和最低值之间的距离）
		textHeight = (int) (fm.bottom - fm.top);
		textTop = (int) fm.top;
	}

	// 判断某点是否在此文字区域内
	public boolean contains(float eventX, float eventY) {
		// The hit box spans the background's width. Vertically it runs from 20 px above the text
		// top, since fm.top is negative, down to 20 px below the baseline.
		return (eventX >= x + textWidth / 2 - bitmapWidth / 2
				&& eventX <= x + textWidth / 2 + bitmapWidth / 2
				&& eventY >= y + textTop - 20 && eventY <= y + 20);
	}

	// 步进
	public void step() {
		// Integer division makes each step a tenth of the whole distance, rounded toward zero. For
		// example, from 0 to 95, x moves 9 per call and reaches 90 after ten calls; snapToTarget
		// sets the exact target.
		if (startX < targetX) {
			x += (targetX - startX) / 10;
		} else {
			x -= (startX - targetX) / 10;
		}

		if (startY < targetY) {
			y += (targetY - startY) / 10;
		} else {
			y -= (startY - targetY) / 10;
		}
	}

	// 立即到达目标位置
	public void snapToTarget() {
		x = targetX;
		y = targetY;
	}
	
	public void releaseBitmap() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

}
