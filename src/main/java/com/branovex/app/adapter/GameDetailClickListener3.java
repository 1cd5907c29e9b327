/*
 * Click handler for the featured game card. It starts GameDetailFragmentActivity through
 * InstallChecker.startActivity, using arguments built from the game, the adapter's page code and
 * its source.
 */
package com.branovex.app.adapter;

import android.view.View;

import cn.egame.terminal.device.InstallChecker;
import com.branovex.app.activity.GameDetailFragmentActivity;
import com.branovex.beans.GameListBean;

class GameDetailClickListener3 implements View.OnClickListener {
	final GameListAdapter adapter;//外部类引用
	private final GameListBean gameBean;// 游戏每个子项对象item

	GameDetailClickListener3(GameListAdapter gameListAdapter, GameListBean gameBean) {
		adapter = gameListAdapter;
		this.gameBean = gameBean;
	}

	@Override
	public void onClick(View v) {
		// Makes the same call as GameItemClickListener; GameListAdapter attaches this one to the
		// card layout.
		InstallChecker.startActivity(adapter.context, GameDetailFragmentActivity.class, GameDetailFragmentActivity.buildArgsFromBean(gameBean, adapter.pageCode, adapter.source));
	}
}
