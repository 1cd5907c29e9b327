/*
 * Refreshes each game's download or install state in the background, then refreshes the adapter on
 * the UI thread. A task row matching the package name supplies the state. Without one, an
 * installed package gets 4 when EgameApplication holds a bean under that package name and 3
 * otherwise; anything else gets 0. Progress is not computed here.
 */
package com.branovex.utils.common;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import cn.egame.terminal.device.InstallChecker;
import cn.egame.terminal.download.model.DownItem;
import cn.egame.terminal.download.model.DownItemFactory;

import com.branovex.app.EgameApplication;
import com.branovex.app.adapter.base.BaseListAdapter;
import com.branovex.beans.GameListBean;
import com.branovex.utils.GameDownloadUtil;

import java.util.Iterator;
import java.util.List;

class InstallStateTask extends AsyncTask<String, Void, String> {
	private final List games;
	private final Context context;
	private final BaseListAdapter adapter;

	InstallStateTask(List item, Context context, BaseListAdapter adapter) {
		this.games = item;
		this.context = context;
		this.adapter = adapter;
	}

	protected String loadStates(String... params) {
		for (Iterator iterator = games.iterator(); iterator.hasNext();) {
			GameListBean item = (GameListBean) iterator.next();
			int state = 0;
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(GameDownloadUtil.taskUri, null, "k_name=?", new String[] { String.valueOf(item.packageName) }, null);

				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					DownItem downItem = DownItemFactory.fromCursor(cursor);
					state = downItem.state;
				} else if (InstallChecker.isInstalled(context, item.packageName)) {
					if (EgameApplication.getInstance().hasBeanWithCode(item.packageName)) {
						state = 4;
					} else {
						state = 3;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				// This runs in finally, so each visited item is updated even when an exception
				// makes the method return null. The failing item then keeps the state reached
				// before the exception.
				item.updateStatus(state, item.position);
				if (cursor != null) {
					try {
						cursor.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		return "";
	}

	protected void onStatesLoaded(String result) {
		super.onPostExecute(result);
		// A null result marks a failed load, and the adapter is then left unrefreshed.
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
