/*
 * Page-change listener of the index pager. It broadcasts the shown page through HandlerRegistry,
 * then moves the activity's page-name state along and logs the visit.
 */
package com.branovex.app.activity;

import android.support.v4.view.ViewPager;

import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;

/**
 * Starts the first load of an index page when it is first shown, tells the hall which page is
 * shown (its float icon belongs to the first page) and logs the page change.
 */
class TabIndexPageChangeListener implements ViewPager.OnPageChangeListener {

	/** Page ids the GameList, HomeList and TerminalUrl pages wait on; the first page loads itself. */
	private static final int[] PAGE_IDS = { 0, 1001, 6001, 1004 };

	final EgameTabIndexFragmentActivity activity;

	TabIndexPageChangeListener(EgameTabIndexFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Page 0 has no entry to wake. For example, selecting position 2 broadcasts key 6001 with
		// 0, then key 700 with 2. PAGE_IDS covers positions 0 to 3.
		if (position != 0) {
			HandlerRegistry.broadcast(PAGE_IDS[position], 0);
		}
		HandlerRegistry.broadcast(700, position);

		activity.isFirstVisit = false;
		// pageName takes the old listCode before listCode moves to the new tab. The log below
		// therefore records the stored last page and then the page being left, and that page
		// becomes the new stored last page.
		activity.pageName = activity.listCode;
		activity.listCode = activity.getTabListCode(position);
		RecordLogUtil.recordLog(activity, PreferenceUtil.getLastInPage(activity), activity.pageName, "", "");
		PreferenceUtil.setLastInPage(activity, activity.pageName);
		RecordLogUtil.LoginInHallTimeReco(activity);
	}
}
