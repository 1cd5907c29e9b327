/*
 * Callback for one page of the gift list; it shares paging state with the activity through
 * currentPage, loadedPages and loadFinished.
 */
package com.branovex.app.activity;

import android.view.View;

import com.branovex.callback.ResultCallback;

import java.util.ArrayList;

/**
 * One page of the gift list (type 78); the first value of the answer is the total count, which
 * ends paging.
 */
class GiftGetDataCallback implements ResultCallback {

	final EgameGiftGetActivity activity;

	GiftGetDataCallback(EgameGiftGetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ArrayList list, int code, Object... extras) {
		if (code != 0 || list == null) {
			// A failure on page 0 shows the full-screen error, while a later page shows its error
			// in the footer so rows already loaded stay.
			if (activity.currentPage == 0) {
				activity.loadingView.showError();
			} else {
				activity.loadMoreFooter.showError();
			}
			return;
		}
		if (activity.currentPage == 0) {
			// Page 0 replaces the list, so a reload from the first page starts clean.
			activity.giftAdapter.getItems().clear();
			if (list.isEmpty()) {
				activity.loadingView.showNoData();
				return;
			}
		}
		activity.loadingView.setVisibility(View.GONE);
		activity.giftAdapter.getItems().addAll(list);
		activity.giftAdapter.notifyDataSetChanged();
		// loadedPages one past currentPage marks this page as answered, which lets the scroll
		// listener ask for the next one.
		activity.loadedPages = activity.currentPage + 1;
		// extras[0] must be a decimal string. Example: with a total of "25", page 0 adds 20 rows
		// and 20 < 25 keeps the footer; page 1 adds 5, 25 >= 25 ends paging and removes the
		// footer.
		if (list.isEmpty() || activity.giftAdapter.getItems().size() >= Integer.parseInt((String) extras[0])) {
			activity.loadFinished = true;
			activity.giftListView.removeFooterView(activity.loadMoreFooter);
		}
	}
}
