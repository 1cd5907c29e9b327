/*
 * Page-load callback for the new-games list that appends each loaded page to the adapter and
 * drives the loading and footer views. A failure on page 0 shows the full-screen error view, and a
 * failure on a later page shows the footer error. An empty first page shows the no-data view.
 */
package com.branovex.app.activity;

import android.view.View;

import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.CommonUtil;

import java.util.ArrayList;
import java.util.List;

class GameNewLoadCallback implements ResultCallback {
	final GameNewActivity activity;

	GameNewLoadCallback(GameNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ArrayList list, int type, Object... args) {
		if (type == -1 || null == list) {
			if (activity.currentPage == 0) {
				activity.listView.setVisibility(View.GONE);
				activity.loadingView.showError();

			} else {
				activity.listView.setVisibility(View.VISIBLE);
				activity.loadingView.setVisibility(View.GONE);
				activity.footerView.showError();
			}
		} else {
			// An empty page after the first changes nothing, so the footer stays in place.
			if (list.isEmpty()) {
				// 第一页数据加载为空
				if (activity.currentPage == 0) {
					activity.listView.setVisibility(View.GONE);
					activity.loadingView.showNoData();
				}
			} else {
				if (activity.currentPage == 0) {
					// The first extra argument of page 0 is parsed as the total item count, so it
					// must be a numeric string.
					activity.pendingCount = Integer.parseInt((String) args[0]);
				}
				activity.listView.setVisibility(View.VISIBLE);
				activity.adapter.getDataList().addAll((List) list);
				activity.adapter.notifyDataSetChanged(); // 适配器更新

				CommonUtil.initAdapterStatus(activity
						, activity.adapter,
						null);

				activity.loadingView.setVisibility(View.GONE);
				// update list state when get data
				if (activity.adapter.getDataList().size() >= activity.pendingCount) {
					activity.loading = true;
					activity.listView
							.removeFooterView(activity.footerView);
				}

			}
		}
	}
}
