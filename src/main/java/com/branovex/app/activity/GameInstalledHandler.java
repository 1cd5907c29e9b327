/*
 * Handler for the installed-games screen. Messages with what 3 show the loading view and reload
 * the installed apps. Messages with what 1050 remove the first game whose package name equals the
 * message's string object, then update the empty view and the published count.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.beans.GameInfo;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;

import java.util.List;

class GameInstalledHandler extends Handler {
	final GameInstalledActivity activity;

	GameInstalledHandler(GameInstalledActivity activity) {
		this.activity = activity;
	}

	@Override
	public synchronized void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 3:
			// --- 用户应用刷新
			activity.listView.setVisibility(View.GONE);
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.loadingView.showLoading();
			L.e("用户应用刷新");
			activity.loadInstalledApps();
			break;
		case 1050:// 移除包
			try {
				L.d("移除包" + (String) msg.obj);
				List<GameInfo> installedGames = activity.adapter.getList();
				// size is read before any removal, so the count sent is size minus one; for
				// example, 5 games give "(4)". A null list gives size 0 and the loop does not run.
				final int size = installedGames != null ? installedGames.size() : 0;
				for (int i = 0; i < size; i++) {
					GameInfo info = installedGames.get(i);
					if (info.packageName.equals((String) msg.obj)) {
						L.d("移除包" + info.packageName);
						activity.adapter.clearExpanded();
						activity.adapter.getList().remove(i);
						activity.adapter.notifyDataSetChanged();// 通知适配器

						if (activity.adapter.getList().size() == 0) {
							activity.loadingView.showNoData();
							((TextView) activity
									.findViewById(R.id.tv_noData))
									.setText(R.string.egame_manage_install_no);

						}
						Message countMsg = Message.obtain();
						countMsg.what = 2;
						countMsg.obj = "(" + (size - 1) + ")";
						HandlerRegistry
								.forward(107,
										countMsg);
						PreferenceUtil.setInstallNum(activity,
								"" + countMsg.obj);
						// The break ends the loop right after the removal, so indices past the
						// removed one are never read.
						break;
					}
				}
			} catch (Exception e) {
				// An exception during removal is printed, and the message is otherwise dropped.
				e.printStackTrace();
			}

			break;
		default:
			break;
		}
	}
}
