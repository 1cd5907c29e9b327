/*
 * Refreshes the download and install state of each game in a list in the background, then
 * refreshes the adapter on the UI thread. For every GameListBean it looks up a download task row
 * by package name, and a found row supplies the state and progress. Without a row, an installed
 * package gets state 4 if CommonUtil reports an update and 3 if not; anything else stays 0. An
 * exception stops the loop and returns null, which skips notifyDataSetChanged.
 */
package com.branovex.utils.common;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import cn.egame.terminal.device.InstallChecker;
import cn.egame.terminal.download.model.DownItem;
import cn.egame.terminal.download.model.DownItemFactory;

import com.branovex.beans.GameListBean;
import com.branovex.utils.GameDownloadUtil;

import java.util.Iterator;
import java.util.List;

class GameStateLoadTask extends AsyncTask<String, Void, String> {
	private final List games;
	private final Context context;
	private final BaseAdapter adapter;
	
	GameStateLoadTask(List listChildGames, Context context, BaseAdapter adapter) {
		this.games = listChildGames;
		this.context = context;
		this.adapter = adapter;
	}
	
	protected String loadStates(String... params) {
		for (Iterator iterator = games.iterator(); iterator.hasNext();) {
			GameListBean childGame = (GameListBean) iterator.next();
			DownItem downItem = null;
			int state = 0;
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(GameDownloadUtil.taskUri, null,
						"k_name=?", new String[] { String.valueOf(childGame.packageName) }, null);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					downItem = DownItemFactory.fromCursor(cursor);
					state = downItem.state;
				} else if (InstallChecker.isInstalled(context, childGame.packageName)) {
					if (CommonUtil.isUpdateLocal(context, childGame.packageName)) {
						state = 4;
					} else {
						state = 3;
					}
				}
				float progress = 0.0f;
				if (downItem != null && downItem.totalSize > 0L) {
					// Integer percentage: 30 of 120 bytes gives 100*30/120 = 25. The long division
					// truncates before the float cast, and values over 100 are clamped.
					progress = (float) (100L * downItem.downloadedSize / downItem.totalSize);
					if (progress > 100.0f) {
						progress = 100.0f;
					}
				}
				
				// downloading is true whenever a task row exists, whatever its state.
				childGame.downloading = downItem != null;
				childGame.progress = progress;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				// updateStatus runs even after an exception, with the state reached so far.
				childGame.updateStatus(state, childGame.position);
				if (cursor != null) {
					try {
						cursor.close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		return "";
	}
	
	protected void onStatesLoaded(String result) {
		super.onPostExecute(result);
		if (result != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return loadStates(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onStatesLoaded(result);
	}
}
