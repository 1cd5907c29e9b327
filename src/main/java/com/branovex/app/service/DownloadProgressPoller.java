/*
 * Polls the download task row named com.branovex once a second on a worker thread and drives the
 * ClientUpdateService notification from its state. It shares downloadStarted, totalSize,
 * updateUrl, appName, notification and notificationManager with the service. State 1010 refreshes
 * the progress text, 1040 posts an error notice, and 1000 posts an install notice for the package
 * path. A missing row cancels the notification, and any other state just polls again.
 */
package com.branovex.app.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.branovex.R;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.common.L;

/**
 * Polls the download task whose k_name is com.branovex and mirrors its progress into the service's
 * notification; the loop ends only once downloadStarted is set.
 */
class DownloadProgressPoller implements Runnable {

	final ClientUpdateService service;

	DownloadProgressPoller(ClientUpdateService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// poll the client's download task once a second until it has finished or failed
		while (!service.downloadStarted) {
			try {
				// The sleep comes first, so the first query runs one second after start. An
				// interrupt is printed and ignored.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Cursor cursor = null;
			try {
				cursor = service.getContentResolver().query(GameDownloadUtil.taskUri, null, "k_name='com.branovex'", null, null);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					int state = cursor.getInt(cursor.getColumnIndex("state"));
					if (state == 1010) {
						long size_d = cursor.getLong(cursor.getColumnIndex("size_d"));
						float percent = 0;
						if (service.totalSize > 0) {
							// size_d*100/totalSize is a long division done before the float
							// conversion, so the percent is a whole number. For example, 512 of
							// 2048 bytes gives 25.0, and a size_d larger than totalSize is clamped
							// to 100.
							percent = (size_d * 100) / service.totalSize;
							if (percent > 100) {
								percent = 100;
							}
						} else {
							// A totalSize of zero or less shows 0 instead of dividing by zero.
							percent = 0;
						}
						if (service.notification != null && service.notificationManager != null) {

							Intent taskIntent = new Intent();
							// The PendingIntent wraps an empty Intent, so the notification has a
							// content intent that names no activity.
							PendingIntent intent = PendingIntent.getActivity(service, 0, taskIntent, PendingIntent.FLAG_UPDATE_CURRENT);

							service.notification.setLatestEventInfo(service.getApplicationContext(), service.appName, "爱游戏更新中..." + percent + "%", intent);
							service.notificationManager.notify(ClientUpdateService.notificationId, service.notification);
						}
					} else if (state == 1040) {
						// A new Notification replaces the progress one under the same
						// notificationId, and FLAG_AUTO_CANCEL removes it when it is tapped.
						service.notification = new Notification(R.drawable.egame_logo_38x38, "爱游戏更新出错", System.currentTimeMillis());
						service.notification.icon = R.drawable.egame_logo_38x38;
						service.notification.flags = Notification.FLAG_AUTO_CANCEL;
						Intent updateIntent = new Intent();
						PendingIntent updatePendingIntent = PendingIntent.getActivity(service, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						service.notification.setLatestEventInfo(service, service.appName, "爱游戏更新出错,请重新更新", updatePendingIntent);
						service.notificationManager.notify(ClientUpdateService.notificationId, service.notification);
						// Setting this flag ends the while loop after this pass; stopSelf alone
						// does not stop this thread.
						service.downloadStarted = true;
						service.stopSelf();
					}

					else if (state == 1000) {
						// An updateUrl already set on the service is used first, and the row's
						// store_path is read only when updateUrl is empty.
						if (TextUtils.isEmpty(service.updateUrl)) {
							service.updateUrl = cursor.getString(cursor.getColumnIndex("store_path"));
						}
						L.d("update", "安装包路径:" + service.updateUrl);
						// If both are empty, nothing is posted and the loop keeps polling.
						if (!TextUtils.isEmpty(service.updateUrl)) {
							Intent installIntent = new Intent(Intent.ACTION_VIEW);
							installIntent.setDataAndType(Uri.parse("file://" + service.updateUrl), "application/vnd.android.package-archive");
							service.notification = new Notification(R.drawable.egame_logo_38x38, "爱游戏更新完成,点击安装", System.currentTimeMillis());
							service.notification.icon = R.drawable.egame_logo_38x38;
							service.notification.flags = Notification.FLAG_AUTO_CANCEL;
							PendingIntent installPendingIntent = PendingIntent.getActivity(service, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
							service.notification.setLatestEventInfo(service, service.appName, "爱游戏更新完成,点击安装", installPendingIntent);
							service.notificationManager.notify(ClientUpdateService.notificationId, service.notification);
							service.downloadStarted = true;
							service.stopSelf();
						}
					}
				} else {
					// When no row matches, the notification is cancelled and polling ends.
					service.downloadStarted = true;
					service.notificationManager.cancel(ClientUpdateService.notificationId);
					service.stopSelf();
				}

			} catch (Exception e) {
				// Errors from the query or from posting are printed, and the loop tries again on
				// the next pass.
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					try {
						cursor.close();
					} catch (Exception enew) {
					}
				}
			}
		}

	}
}
