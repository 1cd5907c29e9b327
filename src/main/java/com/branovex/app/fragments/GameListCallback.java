/*
 * Applies one page of the recommended game list to RecommendFragment. pageIndex decides where a
 * failure shows: page 0 uses the full-screen loading view, later pages use the footer. On success
 * the games are appended and their download states refreshed. Once the adapter holds totalCount
 * items, loadingMore is set and the footer removed, so the scroll listener stops paging.
 */
package com.branovex.app.fragments;

import android.view.View;

import com.branovex.beans.GameBean;
import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.CommonUtil;

import java.util.ArrayList;
import java.util.List;

class GameListCallback implements ResultCallback {
	final RecommendFragment fragment;

	GameListCallback(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(ArrayList list, int code, Object... extras) {
		// 返回结果处理
		if (code == -1 || list == null) {
			if (fragment.pageIndex == 0) {
				fragment.listView.setVisibility(View.GONE);
				fragment.loadingView.showError();
			} else {
				fragment.listView.setVisibility(View.VISIBLE);
				fragment.loadingView.setVisibility(View.GONE);
				fragment.footerView.showError();
			}
		} else {
			if (list.isEmpty()) {
				// An empty later page changes nothing, and the footer keeps its current state.
				if (fragment.pageIndex == 0) {
					fragment.listView.setVisibility(View.GONE);
					fragment.loadingView.showNoData();
				}
			} else {
				if (fragment.pageIndex == 0) {
					// totalCount is read only with page 0, as a numeric string in the first extra.
					// Later pages reuse it, and a non-numeric value throws NumberFormatException.
					fragment.totalCount = Integer.parseInt((String) extras[0]);
				}
				fragment.listView.setVisibility(View.VISIBLE);
				fragment.loadingView.setVisibility(View.GONE);
				List<GameBean> gameList = (List<GameBean>) list;
				// 设置游戏下载状态
				fragment.gameListAdapter.getItems().addAll(gameList);
				fragment.gameListAdapter.notifyDataSetChanged();
				CommonUtil.initAdapterStatus(fragment.getActivity(), fragment.gameListAdapter, null);
				// Example: totalCount is 45 and pages hold 20. After the third page (20 + 20 + 5)
				// the adapter holds 45, so paging stops.
				if (fragment.gameListAdapter.getItems().size() >= fragment.totalCount) {
					fragment.loadingMore = true;
					// 删除footerview
					fragment.listView.removeFooterView(fragment.footerView);
				}
			}
		}
	}
}
