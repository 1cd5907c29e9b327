/*
 * Checks in the background whether a game can be downloaded, then acts on the answer on the UI
 * thread. doInBackground asks CommonUtil.canDownload for the game's package and returns the result
 * as a string. onPostExecute parses that string back to an int and either starts the download or
 * shows an installed or already-downloading toast. In every branch the callback's onError(0, "")
 * runs first.
 */
package com.branovex.utils.common;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.egame.terminal.device.ToastUtils;
import cn.egame.terminal.password.ResetCallback;

import com.branovex.R;
import com.branovex.beans.GameInfo2;
import com.branovex.utils.GameDownloadUtil;

class DownloadCheckTask extends AsyncTask<String, Void, String> {
	private final Context context;
	private final GameInfo2 game;
	private final ResetCallback callback;
	
	DownloadCheckTask(Context context, GameInfo2 game, ResetCallback callback) {
		this.context = context;
		this.game = game;
		this.callback = callback;
	}
	
	protected String queryDownloadable(String... ids) {
		return String.valueOf(CommonUtil.canDownload(context, game.packageName));
	}
	
	protected void onDownloadCheckResult(String result) {
		int downloadState = Integer.parseInt(result);
		// State 0 starts the download. If no download info is stored for this game yet, the
		// analysis string and the source and track codes are recorded before the download begins.
		if (downloadState == 0) {
			String oldInfo = PreferenceUtil.getDownloadGameInfo(context, game.getKeyName());
			if (TextUtils.isEmpty(oldInfo)) {
				String code = SourceUtils.getDetailCode(String.valueOf(game.gameId));
				String analysis = "pre_page=" + SourceUtils.getEgameBrowser() + "&curr_page=" + code + "&gameId=" + game.gameId;
				PreferenceUtil.setDownloadGameInfo(context, game.getKeyName(), analysis);
				game.setSourceCode(code);
				game.setTrackCode("714");
			}
			
			callback.onError(0, "");
			GameDownloadUtil.downloadGame(context, game);
			return;
		}
		
		if (downloadState == 3) {
			callback.onError(0, "");
			ToastUtils.showToast(context, R.string.egame_manage_has_installed);
			return;
		}
		
		// Any state other than 0 and 3 is reported as already downloading.
		callback.onError(0, "");
		ToastUtils.showToast(context, R.string.egame_manage_already_downloading);
	}
	
	@Override
	protected String doInBackground(String... params) {
		return queryDownloadable(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		onDownloadCheckResult(result);
	}
}
