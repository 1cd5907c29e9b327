/*
 * Background task that loads the favorites screen. onPreExecute shows the loading view.
 * doInBackground reads every collected game from the favorites database into a sorted list.
 * onPostExecute fills the adapter and publishes the count. The count is forwarded under key 107
 * with what 4 and cached as the favorites number.
 */
package com.branovex.app.activity;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.beans.GameInfo;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;

class GameFavLoadTask extends AsyncTask<String, Integer, ArrayList<GameInfo>> {
	final GameFavActivity activity;

	public GameFavLoadTask(GameFavActivity activity) {
		this.activity = activity;
	}

	protected ArrayList<GameInfo> loadFavorites(String... params) {
		ArrayList<GameInfo> infos = new ArrayList<GameInfo>();
		Cursor cursor = null;
		// The database is only queried when favDb exists and openDatabase() returns an open
		// database. Otherwise the result is an empty list, which leads to the no-data view.
		if (activity.favDb != null && activity.favDb.openDatabase().isOpen()) {
			cursor = activity.favDb.queryCollectList();
		}
		if (cursor != null && cursor.getCount() > 0) {
			L.d("收藏");
			while (cursor.moveToNext()) {
				GameInfo info = new GameInfo(cursor);
				infos.add(info);
			}
		}
		if (cursor != null) {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Sorting uses GameInfo's natural ordering, so GameInfo must implement Comparable.
		Collections.sort(infos);
		return infos;
	}

	protected void showFavorites(ArrayList<GameInfo> result) {
		// Clearing first means a reload replaces the entries instead of appending to them.
		activity.adapter.getList().clear();
		if (result != null) {
			int size = result.size();
			Message msg = new Message();
			msg.what = 4;
			if (size > 0) {
				activity.loadingView.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				activity.adapter.getList().addAll(result);
				activity.listView.setAdapter(activity.adapter);
				msg.obj = "(" + size + ")";
			} else if (size == 0) {
				// 收藏为空,加载默认显示
				msg.obj = "";
				activity.loadingView.showNoData();
				((TextView) activity
						.findViewById(R.id.tv_noData))
						.setText(R.string.egame_manage_collect_no);

				activity.adapter.notifyDataSetChanged();
			}
			// The count is forwarded both for a filled list and for an empty one; only a null
			// result skips it.
			HandlerRegistry.forward(107,
					msg);
			PreferenceUtil.setFavNum(activity,
					"" + msg.obj);
		} else {
			// A null result shows the error view, and neither the forward nor the cached count
			// runs.
			activity.loadingView.showError();
		}

		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.loadingView.showLoading();
		super.onPreExecute();
	}

	@Override
	protected ArrayList<GameInfo> doInBackground(String... params) {
		return loadFavorites(params);
	}

	@Override
	protected void onPostExecute(ArrayList<GameInfo> result) {
		showFavorites(result);
	}
}
