/*
 * Handles a tap on a game entry of a MoreLikeGameAdapter list by passing the game to
 * GameDownloadUtil.handleGameAction, with the adapter's subtitle. If nothing is stored yet for the
 * game's package, it first records where the download came from. When rankVisible is set the
 * action always proceeds. Otherwise it proceeds only when downloadStatus is neither 0 nor 1050,
 * and shows a not-ordered toast in those two cases.
 */
package com.branovex.app.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.egame.terminal.device.ToastUtils;

import com.branovex.R;
import com.branovex.beans.GameListBean;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;

class GameItemClickListener2 implements View.OnClickListener {
	private final GameListBean game;
	final MoreLikeGameAdapter adapter;

	GameItemClickListener2(MoreLikeGameAdapter adapter, GameListBean game) {
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public void onClick(View view) {
		L.d("rowan", "adapter onclick:fromer="
				+ adapter.subtitle);
		if (adapter.rankVisible) {
			// The source string is written only once per package; a non-empty stored value is
			// kept. Example: title "Hot" and gameId 12 give "pre_page=&curr_page=Hot&gameId=12".
			if (TextUtils.isEmpty(PreferenceUtil.getDownloadGameInfo(
					adapter.context, game.packageName))) {
				String gameFrom = "pre_page=&curr_page="
						+ adapter.title + "&gameId="
						+ game.gameId;
				PreferenceUtil.setDownloadGameInfo(adapter.context,
						game.packageName, gameFrom);
				game.downAction = adapter.title;
			}
			GameDownloadUtil.handleGameAction(
					adapter.context, game, adapter.subtitle);
		} else {
			// Same recording and action as the rankVisible branch, but gated on the download
			// status.
			if (game.downloadStatus != 0 && game.downloadStatus != 1050) {
				if (TextUtils.isEmpty(PreferenceUtil.getDownloadGameInfo(
						adapter.context, game.packageName))) {
					String gameFrom = "pre_page=&curr_page="
							+ adapter.title + "&gameId="
							+ game.gameId;
					PreferenceUtil.setDownloadGameInfo(adapter.context,
							game.packageName, gameFrom);
					game.downAction = adapter.title;
				}
				GameDownloadUtil.handleGameAction(
						adapter.context, game, adapter.subtitle);
			} else {
				ToastUtils.showToast(adapter.context,
						R.string.egame_package_not_ordered);
			}
		}

	}
}
