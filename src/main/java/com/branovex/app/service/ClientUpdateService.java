/*
 * Shows the client-update progress notification and starts a DownloadProgressPoller thread. Each
 * start command reads the expected file size from the "totalSize" extra built by createSizeBundle.
 * It then posts an ongoing notification at 0% under the static notificationId, 100, and starts the
 * poller only if this instance has none yet. progressPercent and notificationId are static, so any
 * code in the process can read them.
 */
package com.branovex.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.branovex.R;
import com.branovex.utils.common.L;

/**
 * 客户端自动更新服务类
 */
public class ClientUpdateService extends Service {


    /**
     * Set once per service instance; the null check keeps later start commands from launching a
     * second poller.
     */
    private Thread updateThread = null;

    boolean downloadStarted = false;
    String updateUrl = null;
    Notification notification;
    NotificationManager notificationManager;
    String appName;
    public static String progressPercent = "0";//进度条百分比
    public static int notificationId = 100;//进度条notification ID
    /**
     * Stays 0 when the start intent carries no extras.
     */
    long totalSize;//文件总大小

    /**
     * 创建包含文件总大小的 bundle
     */
    public static Bundle createSizeBundle(long size) {

        Bundle bundle = new Bundle();

        bundle.putLong("totalSize", size);

        return bundle;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        appName = getResources().getString(R.string.app_name);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null intent throws here and is caught, so no notification is posted and no poller
            // starts.
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                totalSize = bundle.getLong("totalSize");
                L.d("update", "总大小:" + totalSize);
            }


            notification = new Notification(R.drawable.egame_logo_38x38, "爱游戏开始更新", System.currentTimeMillis());

            notification.icon = R.drawable.egame_logo_38x38;

            // Ongoing flag: the user cannot swipe the notification away while the update runs.
            notification.flags = notification.FLAG_ONGOING_EVENT;

            // The content intent wraps an empty Intent, so tapping has no target component.
            Intent emptyIntent = new Intent();

            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, emptyIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            notification.setLatestEventInfo(getApplicationContext(), appName, "爱游戏更新中...0%", contentIntent);

            // Later notify calls with the same id, 100, replace this notification in place.
            notificationManager.notify(notificationId, notification);


            if (updateThread == null) {
                updateThread = new Thread(new DownloadProgressPoller(this));
                updateThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent,flags,startId);

    }

}
