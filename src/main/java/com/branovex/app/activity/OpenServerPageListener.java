/*
 * Tracks page changes in the open-server pager. It keeps the tab indicator in step with the page
 * and writes a page-visit log record on each change. The scroll callbacks are left empty.
 */
package com.branovex.app.activity;

import android.support.v4.view.ViewPager;

import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;

class OpenServerPageListener implements ViewPager.OnPageChangeListener {

	final EgameOpenServerActivity activity;

	OpenServerPageListener(EgameOpenServerActivity _this) {
		this.activity = _this;
	}

	@Override
	public void onPageScrollStateChanged(int pos) {
	}

	@Override
	public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int pos) {
		L.d("pagetrace", "setOnPageChangeListener" + pos);
		if (pos != 0) {
			HandlerRegistry.broadcast(603, 0); // 广播
		}
		activity.tabIndicator.setCurrentItem(pos);

		// 记录统计信息
		activity.pageName = activity.openServerCode;
		// pageName has just taken the previous page's code, so the log below records the page
		// being left; page 0 and every other page map to two different codes.
		activity.openServerCode = pos == 0 ? SourceUtils.getOpenServerCode("927")
				: SourceUtils.getOpenServerCode("928");
		L.i("pagestat", "上一个页面：" + activity.pageName);
		RecordLogUtil.recordLog(activity,
				PreferenceUtil.getLastInPage(activity), activity.pageName, 
				"", ""); // 添加统计信息
		PreferenceUtil.setLastInPage(activity, activity.pageName);
		RecordLogUtil.LoginInHallTimeReco(activity);
	}

}
