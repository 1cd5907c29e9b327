/*
 * Draws a filled bar one page wide and moves it along its width as the pager scrolls. Page events
 * update currentPage and pageOffset and invalidate the view. onDraw turns them into a rectangle
 * inside the padding.
 */
package com.branovex.viewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a line under the part of its width that belongs to the pager's current page.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

	protected ViewPager viewPager;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int currentPage;

	private float pageOffset;

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UnderlinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The bar colour is fixed here; no attribute or setter changes it.
		paint.setColor(0xff33b5e5);
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		// This replaces any listener already set on the pager.
		viewPager.setOnPageChangeListener(this);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until a pager with at least one page is bound, which also keeps the
		// division below from dividing by zero.
		if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
			return;
		}
		// Example: 600 px of content and 3 pages give 200 px per page; currentPage 1 with offset
		// 0.5 puts the bar at left 300.
		float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight())
				/ (float) viewPager.getAdapter().getCount();
		float left = getPaddingLeft() + pageWidth * (currentPage + pageOffset);
		canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a swipe, position and offset move the bar continuously between two pages.
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		// Selection snaps the bar onto the whole page.
		pageOffset = 0;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
