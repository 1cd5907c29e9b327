/*
 * Finishes an update notification once its game icon has loaded or failed. Each outcome sets the
 * icon in the RemoteViews, attaches the views and the PendingIntent to the Notification, and posts
 * it under the game's id. A loaded bitmap becomes the icon, while a null bitmap, a cancel or a
 * failure uses the bundled egame_icon drawable. onLoadingStarted only logs.
 */
package com.branovex.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.branovex.R;
import com.branovex.beans.AdvertBean;
import com.branovex.utils.common.L;

class NotificationIconListener implements ImageLoadingListener {

	/**
	 * The listener holds everything needed to post the notification, because the image loader
	 * calls back with only the URI, the view and the result.
	 */
	private final RemoteViews views;
	private final Notification notification;
	private final NotificationManager manager;
	private final PendingIntent pendingIntent;
	final GameUpdateService service;
	private final AdvertBean gameInfo;

	NotificationIconListener(GameUpdateService service, RemoteViews views, Notification notification, PendingIntent pendingIntent, NotificationManager manager, AdvertBean gameInfo) {
		this.service = service;
		this.views = views;
		this.notification = notification;
		this.pendingIntent = pendingIntent;
		this.manager = manager;
		this.gameInfo = gameInfo;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		L.d("egameupdate", "下载图片取消");
		views.setImageViewResource(R.id.icon, R.drawable.egame_icon);
		notification.contentView = views;
		notification.contentIntent = pendingIntent;
		// The game id is used as the notification id, so each game gets its own notification, and
		// a later post for the same game replaces the earlier one.
		manager.notify(gameInfo.gameListBean.gameId, notification);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		L.d("egameupdate", "成功下载图片--" + bitmap);
		// A completed load can still return null, and that case gets the same default icon as a
		// failure.
		if (bitmap != null) {
			views.setImageViewBitmap(R.id.icon, bitmap);
			notification.contentView = views;
			notification.contentIntent = pendingIntent;
			manager.notify(gameInfo.gameListBean.gameId, notification);
		} else {
			views.setImageViewResource(R.id.icon, R.drawable.egame_icon);
			notification.contentView = views;
			notification.contentIntent = pendingIntent;
			manager.notify(gameInfo.gameListBean.gameId, notification);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		L.d("egameupdate", "下载图片失败--" + failReason);
		views.setImageViewResource(R.id.icon, R.drawable.egame_icon);
		notification.contentView = views;
		notification.contentIntent = pendingIntent;
		manager.notify(gameInfo.gameListBean.gameId, notification);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// Nothing is posted here; the notification appears only from the complete, failed or
		// cancelled callbacks.
		L.d("egameupdate", "开始下载图片--" + imageUri);
	}

}
