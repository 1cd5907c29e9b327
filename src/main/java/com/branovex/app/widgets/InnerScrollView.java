/*
 * ScrollView that decides, one touch event at a time, whether to take the gesture from its
 * children. A vertical move downward is intercepted only when the selected pager's child list is
 * at its top. A vertical move upward is intercepted only while the header is still partly visible.
 * Horizontal moves go through a gesture detector. Callers must keep childAtTopOne/Two/Three and
 * the pager key current, because this view only reads them.
 */
package com.branovex.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.branovex.utils.common.L;

public class InnerScrollView extends ScrollView {
	private final String tag ="InnerScrollView";
	private int pager_key;
	private GestureDetector gestureDetector;
	private float downX = 0;
	private float downY = 0;
	/**
	 * Scroll distance in pixels past which the header counts as hidden; default 50.
	 */
	private int head_height = 50;
	public InnerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new InnerScrollGestureListener(this));
	}
	 private		boolean   isScrollToHead;
	public		boolean   childAtTopOne,childAtTopTwo,childAtTopThree;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		// The base method runs on every event and its result is dropped, so the ScrollView keeps
		// its own gesture tracking even when this method decides differently.
		super.onInterceptTouchEvent(ev);
		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();
		int scrollY = this.getScrollY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			Log.d(tag, "onInterceptTouchEvent1 action:ACTION_DOWN");
			downY = y;
			downX = x;
			// 按下后继续按移动处理
		case MotionEvent.ACTION_MOVE:
			//不滑到顶 不拦截
			if (pager_key==0){
				// Pager keys 0 and 1 pick the first two flags; any other key uses the third.
				isScrollToHead=	childAtTopOne;
			}else if(pager_key==1){
				isScrollToHead=childAtTopTwo;
			}else{
				isScrollToHead=childAtTopThree;
			}
			
			Log.d(tag, "onInterceptTouchEvent1 action:ACTION_MOVE  isScrollToHead" +isScrollToHead);
			// Distances are measured from the previous event rather than the down point, because
			// downX/downY are overwritten on every move.
			float dY = Math.abs(y - downY);
			float dX = Math.abs(x - downX);
			boolean down = y > downY;
			
			downY = y;
			downX = x;
			if (dY > dX) {
				L.d("scroll", "上下滑动" + scrollY + "   "+head_height);
			
				if (down) {// 手势向下,子listview到顶时才交给scrollView判断
					if (isScrollToHead ) { 
						L.d(tag,"下滑手势,子listview到顶了");
						result = super.onInterceptTouchEvent(ev);
					} else {
	
						L.d(tag,"下滑手势,子listview没有到顶");
					}
					break;
				} else {// 手势向上,scrollView不一定拦截,拦截与否需要看scrollY
					// An upward move with scrollY below head_height falls through to default and
					// lets the ScrollView decide. E.g. with a head height of 50, scrollY 30
					// intercepts normally and scrollY 50 leaves the move to the child.
					if (scrollY >= head_height) {
						L.d(tag,"上滑手势,头部可不见，交由子view处理");
						result = false;
						break;
					}
					// 头部仍可见，按默认方式处理
				}

			} else {
				L.d("scroll", "左右滑动" + gestureDetector.onTouchEvent(ev));
				// Horizontal moves are intercepted only when the gesture detector reports that it
				// consumed the event.
				result = gestureDetector.onTouchEvent(ev);
				break;
			}
		default:
			result = super.onInterceptTouchEvent(ev);
			Log.d(tag, "onInterceptTouchEvent1 return:" + result);
			break;
		}

		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int scrollY = this.getScrollY();
		// Once the view is scrolled past the header, it lets ancestors intercept touches again.
		if (scrollY >= head_height) {
			this.requestDisallowInterceptTouchEvent(false);
		}
		return super.onTouchEvent(ev);
	}

	public int getHead_height() {
		return head_height;
	}

	public void setHead_height(int head_height) {
		this.head_height = head_height;
	}

	public void setPager_key(int key){
		this.pager_key = key;
	}
}
