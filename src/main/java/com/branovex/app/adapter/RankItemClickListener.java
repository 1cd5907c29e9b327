/*
 * On a click, opens MoreLikeGameDetailActivity for a whole rank category. The arguments are built
 * from the category's name and subChannelUrl plus fixed codes, and the activity is started from
 * the adapter's activity.
 */
package com.branovex.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branovex.app.activity.MoreLikeGameDetailActivity;
import com.branovex.beans.GameListItemBean;
import com.branovex.utils.common.SourceUtils;

class RankItemClickListener implements View.OnClickListener {

	final RankListAdapter adapter;
	private final GameListItemBean item;
	
	RankItemClickListener(RankListAdapter rankListAdapter, GameListItemBean gameItem) {
		adapter = rankListAdapter;
		item = gameItem;
	}

	public void onClick(View v) {
		Bundle bundle = (MoreLikeGameDetailActivity.buildArguments(1, item.name, item.subChannelUrl, SourceUtils.getListCode("900"), "706"));
		Intent intent = new Intent(adapter.activity, MoreLikeGameDetailActivity.class);
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}


}
