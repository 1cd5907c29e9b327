/*
 * Result callback for the installed-apps check. On a successful, non-empty reply (type 0) it keeps
 * only the installed games whose package names appear in the returned items, in the returned
 * order. Any other reply shows every installed app. It then reveals the list, forwards the count
 * under key 107 with what 2, and caches it as the install number.
 */
package com.branovex.app.activity;

import android.os.Message;
import android.view.View;

import com.branovex.beans.AppSortItem;
import com.branovex.beans.GameInfo;
import com.branovex.callback.ResultCallback;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

class GameInstalledCallback implements ResultCallback {
	final GameInstalledLoadTask task;
	private final List installedApps;

	GameInstalledCallback(GameInstalledLoadTask task, List installedApps) {
		this.task = task;
		this.installedApps = installedApps;
	}

	@Override
	public void onResult(ArrayList list, int type, Object... args) {
		if (type == 0 && null != list && !list.isEmpty()) {
			task.activity.adapter.getList().clear();

			// Each returned item adds at most one game, the first match, and returned names with
			// no installed game are skipped. For example, returned packages B and A against
			// installed A, B and C give B, then A.
			for (AppSortItem item : (ArrayList<AppSortItem>) list) {
				for (GameInfo gameInfo : (List<GameInfo>) installedApps) {
					if (gameInfo.packageName.equals(item.packageName)) {
						task.activity.adapter.getList().add(gameInfo);
						break;
					}
				}
			}

			task.activity.adapter.notifyDataSetChanged();

		} else {
			task.activity.adapter.getList().clear();
			task.activity.adapter.getList().addAll(installedApps);
			task.activity.adapter.notifyDataSetChanged();
		}
		task.activity.loadingView.setVisibility(View.GONE);
		task.activity.listView.setVisibility(View.VISIBLE);
		final int nums = task.activity.adapter.getList().size();

		L.d("大小=" + nums);

		Message msg = Message.obtain();
		msg.what = 2;
		msg.obj = "(" + nums + ")";
		HandlerRegistry.forward(107,
				msg);
		PreferenceUtil.setInstallNum(task.activity,
				"" + msg.obj);
	}
}
