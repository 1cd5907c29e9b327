/*
 * Filters a candidate game list in the background, dropping games that have a download task or are
 * installed. On the UI thread it then adds the rest to the activity's recommendations and loads
 * them.
 */
package com.branovex.app.activity;

import android.database.Cursor;
import android.os.AsyncTask;

import com.branovex.beans.GameListBean;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;
import cn.egame.terminal.download.model.DownItemFactory;
import cn.egame.terminal.device.InstallChecker;

import java.util.ArrayList;
import java.util.List;

class HomeInstalledFilterTask extends AsyncTask {

	final EgameHomeActivity activity;
	/**
	 * result is filled and returned, while games is the caller's list and is trimmed in place.
	 */
	private final ArrayList result;
	private final List games;

	HomeInstalledFilterTask(EgameHomeActivity egameHomeActivity, List list, ArrayList resultList) {
		activity = egameHomeActivity;
		games = list;
		result = resultList;
	}

	/**
	 * Walks the list backwards so that remove(i) does not shift indexes not yet visited. A game
	 * that has a download task, or is installed, is dropped. Any exception returns null, which
	 * publishResults does not add.
	 */
	protected ArrayList filterInstalled(String params[]) {
		for (int i = games.size() - 1; i >= 0; i--) {
			GameListBean bean = (GameListBean) games.get(i);
			Cursor cursor = null;
			int state = 0;
			try {
				cursor = activity.getContentResolver().query(GameDownloadUtil.taskUri, null, "k_name=?",
						new String[] { String.valueOf(bean.packageName) }, null);
				// When a task row exists, the state comes from the first row; a task whose state
				// is 0 keeps the game.
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					state = DownItemFactory.fromCursor(cursor).state;
				} else if (InstallChecker.isInstalled(activity, bean.packageName)) {
					// An installed game gets state 4 when CommonUtil.isUpdateLocal is true and 3
					// otherwise; either way the game is removed.
					if (CommonUtil.isUpdateLocal(activity, bean.packageName))
						state = 4;
					else
						state = 3;
				} else {
					state = 0;
				}
				if (state != 0) {
					L.d("\u5df2\u5b89\u88c5\u6216\u5728\u4e0b\u8f7d\u4efb\u52a1\u4e2d", "state" + state + "name" + bean.gameName);
					games.remove(i);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
				return null;
			} finally {
				if (cursor != null)
					try {
						cursor.close();
					} catch (Exception closeException) {
						closeException.printStackTrace();
					}
			}
		}
		// At this point games holds only the entries whose state was 0, in their original order.
		result.addAll(games);
		return result;
	}

	protected void publishResults(ArrayList games) {
		super.onPostExecute(games);
		if (games != null) {
			activity.recommendGames.addAll(games);
		}
		// loadRecommendGames runs even when filtering failed and nothing was added.
		activity.loadRecommendGames();
	}

	@Override
	protected Object doInBackground(Object params[]) {
		return filterInstalled((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		publishResults((ArrayList) result);
	}
}
