/*
 * Pager listener for the game detail screen that reacts to each page selection. It recolors the
 * tabs, resizes the pager container, sets the scroll view's pager key, switches the bottom bars
 * and swaps in the code of the new page. It then logs the move from the stored last page to
 * pageTag, stores pageTag as the last page, and records hall time.
 */
package com.branovex.app.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;

class GameDetailPageChangeListener implements OnPageChangeListener {
	final GameDetailFragmentActivity activity;

	GameDetailPageChangeListener(GameDetailFragmentActivity activity) {
		this.activity = activity;
	}

	/**
	 * Scroll events are not used; only page selection drives the layout.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		L.d("游戏详情页：" + position);
		activity.updateTabColors(position);
		// Page 0 hides the soft keyboard and shows the download bar. The comment bar becomes
		// INVISIBLE rather than GONE, so it still keeps its space in the layout.
		if (0 == position) {
			DialogUtil.closeSoft(activity);
			activity.viewPagerContainer.getLayoutParams().height = activity.contentHeight;
			activity.viewPagerContainer.requestLayout();
			activity.scrollView.setPager_key(1);
			activity.downLayout.setVisibility(View.VISIBLE);
			activity.commentLayout.setVisibility(View.INVISIBLE);
			// pageTag takes the code of the page being left before detailCode is replaced, so the
			// log and the stored last page name the previous page. For example, moving from
			// details to comments sets pageTag to the detail code and detailCode to the comment
			// code.
			activity.pageTag = activity.detailCode;
			activity.detailCode = SourceUtils.getDetailCode(String
					.valueOf(activity.gameId));
		} else if (1 == position) {
			activity.viewPagerContainer.getLayoutParams().height = activity.contentHeight;
			activity.viewPagerContainer.requestLayout();
			activity.scrollView.setPager_key(0);
			activity.commentLayout.setVisibility(View.VISIBLE);
			activity.downLayout.setVisibility(View.INVISIBLE);
			activity.pageTag = activity.detailCode;
			activity.detailCode = SourceUtils.getCommentCode(String
					.valueOf(activity.gameId));
		} else {
			activity.viewPagerContainer.getLayoutParams().height = activity.contentHeightNoTitle;
			activity.viewPagerContainer.requestLayout();
			activity.scrollView.setPager_key(2);
			activity.commentLayout.setVisibility(View.GONE);
			activity.downLayout.setVisibility(View.GONE);
			activity.pageTag = activity.detailCode;
			activity.detailCode = SourceUtils
					.getGameStrategiesCode(String.valueOf(activity.gameId));
		}
		RecordLogUtil.recordLog(activity,
				PreferenceUtil.getLastInPage(activity), activity.pageTag, "",
				"");
		PreferenceUtil.setLastInPage(activity, activity.pageTag);
		// 大厅时间统计
		RecordLogUtil.LoginInHallTimeReco(activity);
	}

}
