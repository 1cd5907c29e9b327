/*
 * Acts when a row's expand or collapse animation ends: it may replay a click on the row, and after
 * an expand (mode 0) it scrolls the list so the opened row can be seen.
 */
package com.branovex.app.adapter;

import android.view.View;
import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {
	private boolean autoClick = false;

	private View itemView;

	private int position;

	private int expandMode;

	final GameManageAdapter adapter;

	public ExpandAnimationListener(GameManageAdapter adapter, boolean autoClick, View itemView,
			int position, int expandMode) {
		this.adapter = adapter;
		this.itemView = itemView;
		this.autoClick = autoClick;
		this.position = position;
		this.expandMode = expandMode;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Set when a tap arrived while the animation was running; replaying the click here applies
		// that tap once the animation is done.
		if (autoClick)
			itemView.performClick();
		if (expandMode == 0)
			adapter.ensureVisible(position);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
