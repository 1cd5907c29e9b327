/*
 * Result callback that adds a strategy page to the detail screen when the load returns items. It
 * sets adShown, reveals the strategy tab, appends a strategy fragment built from the game name,
 * and refreshes the pager.
 */
package com.branovex.app.activity;

import android.os.Bundle;
import android.view.View;

import com.branovex.app.fragments.GameStrategyFragment;
import com.branovex.callback.ResultCallback;

import java.util.ArrayList;

class GameDetailLoadCallback implements ResultCallback {
	final GameDetailFragmentActivity activity;

	GameDetailLoadCallback(GameDetailFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ArrayList list, int type, Object... args) {
		// 返回结果不为空，显示游戏攻略
		if (!list.isEmpty()) {
			activity.adShown = true;
			activity.strategyTab.setVisibility(View.VISIBLE);
			Bundle strategyArgs = GameStrategyFragment.buildArguments(activity.gameName);
			activity.fragmentList.add(GameStrategyFragment.newInstance(strategyArgs));
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}
}
