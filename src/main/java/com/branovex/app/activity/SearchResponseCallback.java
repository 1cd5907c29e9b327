/*
 * One callback class serves both search requests, chosen by the constructor flag. Suggestions
 * refill the suggestion adapter. Results append a page to the result adapter and update the page
 * counter, the count label and the footer.
 */
package com.branovex.app.activity;

import android.view.View;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.beans.GameListBean;
import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.CommonUtil;

import java.util.ArrayList;

/**
 * Search answer (type 29; values: the keyword asked, the total count): suggestions for the typed
 * text, or one page of results.
 */
class SearchResponseCallback implements ResultCallback {

	final EgameSearchActivity activity;
	private final boolean suggest;

	SearchResponseCallback(EgameSearchActivity activity, boolean suggest) {
		this.activity = activity;
		this.suggest = suggest;
	}

	@Override
	public void onResult(ArrayList list, int code, Object... extras) {
		if (suggest) {
			// Suggestions for text that has changed since are dropped.
			if (code == 0 && list != null && activity.autoListView.getVisibility() == View.VISIBLE
					&& activity.searchEdit.getText().toString().trim().equals(extras[0])) {
				// Suggestions replace the old ones, since each answer is a full list for its text.
				activity.autoAdapter.getItems().clear();
				activity.autoAdapter.getItems().addAll(list);
				activity.autoAdapter.notifyDataSetChanged();
			}
			return;
		}
		if (code != 0 || list == null) {
			// A failed result page shows the footer's retry, and rows already loaded stay.
			activity.footerView.showError();
			return;
		}
		activity.switchView(3, true);
		// An empty answer on the first page shows the no-result view; an empty later page falls
		// through and ends paging below.
		if (list.isEmpty() && activity.pageIndex == 0) {
			activity.showResultView();
			return;
		}
		activity.hideNoResult();
		for (Object item : list) {
			activity.resultAdapter.getItems().add((GameListBean) item);
		}
		CommonUtil.initAdapterStatus(activity, activity.resultAdapter, null);
		activity.resultAdapter.notifyDataSetChanged();
		// pageCount one past pageIndex marks this page as answered, which lets the scroll listener
		// ask for the next.
		activity.pageCount = activity.pageIndex + 1;
		TextView countView = (TextView) activity.findViewById(R.id.tv_num);
		countView.setText(activity.getResources().getString(R.string.egame_search_result_num, extras[1]));
		countView.setVisibility(View.VISIBLE);
		// extras[1] must be a decimal string. Example: with a total of "12", page 0 adds 10 rows
		// and the footer stays; page 1 adds 2, 12 >= 12 removes the footer and paging stops.
		if (list.isEmpty() || activity.resultAdapter.getItems().size() >= Integer.parseInt((String) extras[1])) {
			activity.resultListView.removeFooterView(activity.footerView);
		}
	}
}
