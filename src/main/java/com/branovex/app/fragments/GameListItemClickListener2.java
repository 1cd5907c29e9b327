/*
 * Opens the game detail screen for a tapped row of the recommended list. The row position counts
 * the ad header, so it is shifted back to an adapter index first. Clicks on the footer, or past
 * the loaded items, are ignored, and exceptions are printed and swallowed. Only taps on the first
 * 20 items are also logged.
 */
package com.branovex.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.branovex.app.activity.GameDetailFragmentActivity;
import com.branovex.beans.GameBean;
import com.branovex.beans.GameListBean;
import com.branovex.utils.common.L;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;

class GameListItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {
	final RecommendFragment fragment;

	GameListItemClickListener2(RecommendFragment recommendFragment) {
		fragment = recommendFragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		GameBean bean;
		Bundle buildArgsFromBean;
		try {
			if (fragment.listView.getHeaderViewsCount() > 0) {
				L.d("chuan", (new StringBuilder()).append(fragment.listView.getHeaderViewsCount()).toString());
				// The fragment adds a single header, so one is subtracted. For example, row 3 maps
				// to item 2.
				position--;
			}
			// A footer click yields an index equal to the item count, so it fails this check and
			// nothing opens.
			if (position < fragment.gameListAdapter.getItems().size()) {
				bean = (GameBean) fragment.gameListAdapter.getItems().get(position);
				// Only indices 0 to 19, the first page of 20, are logged.
				if (position < 20) {
					RecordLogUtil.recordRcmmndPageClick(fragment.getActivity(), SourceUtils.getRecomClick(), "", SourceUtils.getListCode("701"), (new StringBuilder()).append(position).toString());
				}
				buildArgsFromBean = GameDetailFragmentActivity.buildArgsFromBean((GameListBean) bean, SourceUtils.getListCode("701"), "721");
				fragment.startActivity((new Intent(fragment.getActivity(), GameDetailFragmentActivity.class)).putExtras(buildArgsFromBean));
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
