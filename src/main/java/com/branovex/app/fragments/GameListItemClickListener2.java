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

	GameListItemClickListener2(RecommendFragment recommendfragment) {
		fragment = recommendfragment;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		GameBean bean;
		Bundle buildArgsFromBean;
		try {
			// The click position includes the ad header, so it is shifted back by one to index the
			// adapter's list.
			if (fragment.listView.getHeaderViewsCount() > 0) {
				L.d("chuan", (new StringBuilder()).append(fragment.listView.getHeaderViewsCount()).toString());
				i--;
			}
			if (i < fragment.gameListAdapter.getItems().size()) {
				bean = (GameBean) fragment.gameListAdapter.getItems().get(i);
				// Click logging covers only the first 20 positions.
				if (i < 20) {
					RecordLogUtil.recordRcmmndPageClick(fragment.getActivity(), SourceUtils.getRecomClick(), "", SourceUtils.getListCode("701"), (new StringBuilder()).append(i).toString());
				}
				buildArgsFromBean = GameDetailFragmentActivity.buildArgsFromBean((GameListBean) bean, SourceUtils.getListCode("701"), "721");
				fragment.startActivity((new Intent(fragment.getActivity(), GameDetailFragmentActivity.class)).putExtras(buildArgsFromBean));
			}
		} catch (Exception exception1) {
			exception1.printStackTrace();
		}
	}
}
