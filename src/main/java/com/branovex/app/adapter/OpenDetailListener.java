/*
 * Opens the game detail screen for a row: it wraps the entry in a GameListBean, builds the
 * screen's arguments with the manage source code and "800", and starts GameDetailFragmentActivity
 * from the adapter's activity.
 */
package com.branovex.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branovex.app.activity.GameDetailFragmentActivity;
import com.branovex.beans.GameInfo;
import com.branovex.beans.GameListBean;
import com.branovex.utils.common.SourceUtils;

class OpenDetailListener implements View.OnClickListener {

	private final GameInfo gameInfo;

	final GameManageAdapter adapter;

	OpenDetailListener(GameManageAdapter adapter, GameInfo gameInfo) {
		this.adapter = adapter;
		this.gameInfo = gameInfo;
	}

	@Override
	public void onClick(View v) {
		GameListBean gameBean = new GameListBean(adapter.activity, gameInfo);
		Bundle bundle = GameDetailFragmentActivity.buildArgsFromBean(gameBean,
				SourceUtils.getManegeCode(), "800");
		Intent intent = new Intent(adapter.activity,
				GameDetailFragmentActivity.class);
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}

}
