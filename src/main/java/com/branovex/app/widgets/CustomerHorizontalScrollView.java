/*
 * A HorizontalScrollView that judges each move by its direction. A mainly horizontal gesture stops
 * ancestors from intercepting; otherwise they are allowed to, so a vertical swipe can still reach
 * an outer scroller. A non-zero scrollLimit adds a stop at the right edge.
 */
package com.branovex.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomerHorizontalScrollView extends HorizontalScrollView {
	/**
	 * The right-edge x compared with getScrollX() plus this view's measured width; zero turns the
	 * edge check off.
	 */
	public int scrollLimit;

	int downX;
	int downY;

	public CustomerHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomerHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomerHorizontalScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	    switch (ev.getAction()) {
	    case MotionEvent.ACTION_DOWN:
	        // 记录按下的x,y坐标
	        downX = (int) ev.getRawX();
	        downY = (int) ev.getRawY();
	        break;
	    case MotionEvent.ACTION_MOVE:
	        int moveX = (int) ev.getRawX();
	        int moveY = (int) ev.getRawY();
	        // 如果x轴滑动距离>y轴，拦截事件自己处理
	        if (Math.abs(moveX - downX) >= Math.abs(moveY - downY)) {
	            // Once scrolled to scrollLimit minus the view width, a leftward finger move
	            // returns false without blocking the parent, so the parent may take the gesture.
	            if (scrollLimit != 0 && getScrollX() >= scrollLimit - getMeasuredWidth()) {
	                if (ev.getRawX() < downX) {
	                    // 已经滚动到右边界，继续向右滚动
	                    return false;
	                }
	            }
	            getParent().requestDisallowInterceptTouchEvent(true);
	        } else {
	            // 否则让父类处理
	            getParent().requestDisallowInterceptTouchEvent(false);
	        }
	        break;
	    }
	    return super.onInterceptTouchEvent(ev);
	}
	
	
	
}
