/*
 * Pager listener for the ranking tabs; only page selection is used.
 */
package com.branovex.app.activity;

import android.support.v4.view.ViewPager;

import com.branovex.utils.HandlerRegistry;

/**
 * Starts the first load of a ranking page when it is shown: each ranking fragment waits on its
 * own event id.
 */
class RankPageChangeListener implements ViewPager.OnPageChangeListener {

	private static final int[] EVENT_IDS = { 600, 602, 605 };

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The pager may have at most three pages. Selecting page 1, for example, broadcasts 602
		// with argument 0.
		HandlerRegistry.broadcast(EVENT_IDS[position], 0);
	}
}
