/*
 * Starts upgrading one game from the update list, then drops it from that list as
 * IgnoreUpdateListener does: it deletes the upgrade record and notification, tells handlers,
 * removes the row and publishes the remaining count. All of this runs only when the database
 * opens. Any exception is printed and swallowed, but the update and pause notifications are
 * removed in either case.
 */
package com.branovex.app.adapter;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.branovex.R;
import com.branovex.beans.GameInfo;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.SourceUtils;

import java.util.List;

import cn.egame.terminal.device.ToastUtils;

class UpgradeListener implements View.OnClickListener {

	private final GameInfo gameInfo;

	final GameManageAdapter adapter;

	UpgradeListener(GameManageAdapter adapter, GameInfo gameInfo) {
		this.adapter = adapter;
		this.gameInfo = gameInfo;
	}

	@Override
	public void onClick(View v) {
		try {
			if (adapter.downloadService != null
					&& adapter.downloadService.openDatabase().isOpen()) {
				// 记录下载信息
				String preDownloadGamesInfo = PreferenceUtil
						.getDownloadGameInfo(adapter.activity, gameInfo.packageName);
				// Source info is recorded only for a package's first download; an existing entry
				// is kept unchanged.
				if (TextUtils.isEmpty(preDownloadGamesInfo)) {
					preDownloadGamesInfo = String.format(
							"pre_page=%s&curr_page=%s&gameId=%s", "",
							SourceUtils.getSmUpdate(), gameInfo.gameId);
					PreferenceUtil.setDownloadGameInfo(adapter.activity,
							gameInfo.packageName, preDownloadGamesInfo);
				}

				GameDownloadUtil.startDownload(adapter.activity, gameInfo.gameId, gameInfo.packageName,
						gameInfo.downloadUrl, "", String.valueOf(gameInfo.versionCode), gameInfo.size,
						gameInfo.packageName, "", SourceUtils.getSmUpdate(), "800", true);
				adapter.downloadService.deleteUpgradeGame(gameInfo.packageName);
				CommonUtil.removeUpdateGameNotify(adapter.activity, gameInfo.gameId);
				adapter.sendUpdateMessage(gameInfo.packageName);
				// As in IgnoreUpdateListener, the loop stops at the first match so the for-each
				// never goes on over the modified list.
				for (GameInfo tempInfo : (List<GameInfo>) adapter.gameList) {
					if (gameInfo.packageName.equals(tempInfo.packageName)) {
						adapter.gameList.remove(tempInfo);
						adapter.notifyDataSetChanged();
						break;
					}
				}
				if (adapter.gameList.size() == 0) {
					HandlerRegistry.broadcast(15, 15);
				}
				ToastUtils.showToast(adapter.activity,
						R.string.egame_upgrade_upgrading);

				Message message = Message.obtain();
				message.what = 3;
				int size = adapter.gameList.size();
				// e.g. two updates left publishes "(2)", none publishes an empty string; the same
				// text is stored as the update count.
				if (size > 0) {
					message.obj = "(" + size + ")";
				} else {
					message.obj = "";
				}

				HandlerRegistry.forward(107, message);
				PreferenceUtil.setUpdateNum(adapter.activity, message.obj + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		CommonUtil.removeUpdateAndPauseNotif(adapter.activity);
	}
}
