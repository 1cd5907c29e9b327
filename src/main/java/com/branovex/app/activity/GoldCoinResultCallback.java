/*
 * Applies one page of coin task results to the activity. Failures and empty results show an error
 * or no-data state, and a non-empty list is appended to the adapter.
 */
package com.branovex.app.activity;

import android.view.View;

import java.util.ArrayList;

import com.branovex.callback.ResultCallback;

class GoldCoinResultCallback implements ResultCallback {

	final EgameGoldCoinCenterActivity activity;

	GoldCoinResultCallback(EgameGoldCoinCenterActivity egameGoldCoinCenterActivity) {
		activity = egameGoldCoinCenterActivity;
	}

	public void onResult(ArrayList list, int code, Object... extras) {
		// Page 0 shows these states in loginDialog and later pages show them in the footer; an
		// empty later page changes nothing.
		if (code == -1 || list == null) {
			if (activity.pageIndex == 0)
				activity.loginDialog.showError();
			else
				activity.footerView.showError();
		} else if (list.isEmpty()) {
			if (activity.pageIndex == 0)
				activity.loginDialog.showNoData();
		} else {
			if (activity.pageIndex == 0) {
				activity.pageLoaded = Integer.parseInt((String) extras[0]);
			}
			activity.adapter.getTasks().addAll(list);
			activity.adapter.notifyDataSetChanged();
			// The total is parsed from extras[0] on page 0 only. With a total of 25 and pages of
			// 10, 10 and 5, the third call reaches it, sets loading and removes the footer.
			if (activity.adapter.getTasks().size() >= activity.pageLoaded) {
				activity.loading = true;
				activity.listView.removeFooterView(activity.footerView);
			}
			activity.loginDialog.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
		}
	}
}
