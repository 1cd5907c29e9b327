/*
 * Handles state-change broadcasts from the download library and acts only on events whose
 * extra_source matches DownloadConfig.getSource(). Each accepted event is first forwarded to
 * handler slot 2 through HandlerRegistry, with the status and package name. Notifications are then
 * tidied according to the status. Status 1000 records the download and installs the package when
 * CommonUtil reports the app on top. Status 1040 may show a storage-full toast. Status 1050 and
 * every other status hide pause and resume notifications. The one-time cancel of notification 602
 * is guarded by a preference flag.
 */
package com.branovex.app.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import cn.egame.terminal.device.ToastUtils;
import cn.egame.terminal.download.DownloadConfig;

import com.branovex.R;
import com.branovex.app.service.ClientUpdateService;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;

public class DownloadStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (intent.getAction().equals("cn.egame.terminal.download.statechanged")) {
			    
				String packageName = intent.getStringExtra("extra_changed_key");
				// -1 is the default for a missing status, and the check below drops such
				// broadcasts.
				int status = intent.getIntExtra("extra_changed_status", -1);
				String eventSource = intent.getStringExtra("extra_source");
				// A null or different eventSource simply fails equals, so events from other
				// sources never reach the handlers.
				if (status != -1 && DownloadConfig.getSource().equals(eventSource)) {
					// what carries the raw status code and obj the package name, so slot 2 sees
					// exactly the broadcast's values.
					Message msg = new Message();
					msg.what = status;
					msg.obj = packageName;
					HandlerRegistry.forward(2, msg);

					if (status == 1000) {
					    CommonUtil.showDownloadingNotif(context, 3, packageName); // 清除正在下载的通知
						CommonUtil.showDownloadingNotif(context, 1, packageName); // 清除暂停的通知
						RecordLogUtil.recordGameDownloadSuccess(context, packageName);
						// When isEgameRuningOnTop is false, the download ends with its
						// notifications cleared but no install is started.
						if (CommonUtil.isEgameRuningOnTop(context)) {
							CommonUtil.installGames(packageName, context);
						}
					} else if (status == 1040) {
						CommonUtil.showDownloadingNotif(context, 2, packageName); // 清除继续的通知
						CommonUtil.showDownloadingNotif(context, 1, packageName); // 清除暂停的通知
						int exCode = intent.getIntExtra("extra_changed_code", 0);
						// 显示内存不足
						if (exCode == -102) {
							ToastUtils.showToast(context, R.string.egame_manageer_store_full);
						}
					} else if (status == 1050) { // 删除下载
						CommonUtil.showDownloadingNotif(context, 1, null); // 将所有的暂停通知隐藏
						CommonUtil.showDownloadingNotif(context, 2, null); // 将所有的继续通知隐藏

						NotificationManager nm = (NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE);

						// Cancels the notification tagged with the package name and id 0, the same
						// pair EgamePackageReceiver cancels on install.
						nm.cancel(packageName, 0);

						// The preference flag makes cancel(602) run only once; after it is set to
						// true, later events skip it.
						if (!PreferenceUtil.getRemovePauseNoti(context)) {
							nm.cancel(602);
							PreferenceUtil.setRemovePauseNoti(context, true);
						}

						// ClientUpdateService.notificationId is cancelled only when the deleted
						// package is "com.branovex" itself.
						if (!TextUtils.isEmpty(packageName) && packageName.equals("com.branovex")) {
							NotificationManager notificationManager = (NotificationManager) context.
									getSystemService(android.content.Context.NOTIFICATION_SERVICE);

							notificationManager.cancel(ClientUpdateService.notificationId);
						}

					} else {
						// Any other status hides the same pause and resume notifications as 1050,
						// but without the per-package cancellations.
						CommonUtil.showDownloadingNotif(context, 1, null); // 将所有的暂停通知隐藏
						CommonUtil.showDownloadingNotif(context, 2, null); // 将所有的继续通知隐藏
						
						if (!PreferenceUtil.getRemovePauseNoti(context)) {
							NotificationManager nm = (NotificationManager) context
									.getSystemService(Context.NOTIFICATION_SERVICE);
							nm.cancel(602);
							
							PreferenceUtil.setRemovePauseNoti(context, true);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
