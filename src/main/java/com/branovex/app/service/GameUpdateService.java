/*
 * Checks for updated games and shows update notifications. A start command sends a request only
 * when two hours or more have passed since the stored last single-update time. The request URL
 * carries the terminal id and the last request time, and the response goes through UpdateCallback
 * to GameUpdateCallback. showUpdateNotification posts a notification whose tap opens
 * EgameNotifyEnterService with type 14. On API 11 and above, its layout adds an update_now button
 * that sends an "egame.game.update" broadcast carrying the game's package name. Rich-style
 * notifications go through loadIconAndNotify, which fills the text and leaves posting to
 * NotificationIconListener. It posts itself only if starting the image load throws.
 */
package com.branovex.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.branovex.R;
import com.branovex.app.task.UpdateCallback;
import com.branovex.beans.AdvertBean;
import com.branovex.config.ApiUrls;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;

/**
 * 更新信息提供Service
 *
 */
public class GameUpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.d("update", "GameUpdateService oncreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        long lastUpdateTime = PreferenceUtil.getLastSingleUpdateTime(this);

        long currentTime = System.currentTimeMillis();

        // 7,200,000 ms is two hours. Example: last update 1.5 hours ago gives 5,400,000 <
        // 7,200,000, so nothing is requested.
        if ((currentTime - lastUpdateTime) < 7200000L) {
            L.d("update", "重点游戏更新时间未超过2小时");
        } else {

            L.d("egameupdate", "重点游戏更新时间大于2小时");

            UpdateCallback updateCallback = new UpdateCallback(this, new GameUpdateCallback(this));

            String terminalId = CommonUtil.getTerminalId(getApplicationContext());

            // The stored last request time is sent so the server can reply relative to it.
            long lastRequestTime = PreferenceUtil.getLastReqTime(this);

            String updatedGameUrl = ApiUrls.getUpdatedGamesUrl(terminalId, lastRequestTime);

            RequestHelper.requestWithCallback(this, updatedGameUrl, updateCallback);

        }
        return super.onStartCommand(intent, flags, startId);

    }

    /**
     * 创建更新指定游戏的广播 Intent
     */
    private Intent buildUpdateIntent(String packageName) {

        // The package name in the broadcast identifies which game's update_now button was pressed.
        Intent updateIntent = new Intent();

        updateIntent.setAction("egame.game.update");

        updateIntent
                .putExtra("packageName", packageName);

        return updateIntent;
    }

    /**
     * 显示更新通知
     */
    @SuppressWarnings("deprecation")
    void showUpdateNotification(AdvertBean advertBean) {

        // Receipt is recorded before building, so it is logged even if the notification fails.
        RecordLogUtil.recordSingleUpdateReceived(this, advertBean.id + "");

        try {

            int sdkInfo = Integer.valueOf(android.os.Build.VERSION.SDK_INT);

            NotificationManager notificationManager = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = new Notification();

            notification.when = System.currentTimeMillis();

            notification.flags = Notification.FLAG_AUTO_CANCEL;

            notification.icon = R.drawable.egame_icon;

            Intent backRunIntent = new Intent(this, EgameNotifyEnterService.class);

            backRunIntent.putExtra("gameListBean", advertBean.gameListBean);
            // Type is forced to 14 regardless of the advert, so the tap always reaches
            // EgameHomeNewActivity.
            backRunIntent.putExtra("type", 14);
            backRunIntent.putExtra("id", advertBean.id);
            backRunIntent.putExtra("link", advertBean.link);
            backRunIntent.putExtra("title", advertBean.title);
            backRunIntent.putExtra("code", advertBean.id + "");

            // The request code is the advert id, so different adverts keep separate tap intents,
            // while a repeat id replaces the extras.
            PendingIntent pi = PendingIntent.getService(this, advertBean.id, backRunIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            if (advertBean.displayStyle == 1) {// 富文本
                try {
                    RemoteViews notificationView;

                    if (advertBean.msgType == 2) {// 消息类型，
                        // Below API 11 the plain layouts without the update button are used.
                        if (sdkInfo < Build.VERSION_CODES.HONEYCOMB) {// 低于sdk11
                            notificationView = new RemoteViews(getPackageName(),
                                    R.layout.egame_notification_first_layout);
                            loadIconAndNotify(notificationView, advertBean, notificationManager, notification, pi);
                        } else {
                            notificationView = new RemoteViews(getPackageName(),
                                    R.layout.egame_update_notification_with_button);
                            // This broadcast PendingIntent also uses the advert id, but it is a
                            // different kind from the getService one, so the two do not collide. A
                            // null gameListBean throws here and the inner catch skips this
                            // notification.
                            notificationView.setOnClickPendingIntent(R.id.update_now,
                                    PendingIntent.getBroadcast(this, advertBean.id,
                                    buildUpdateIntent(advertBean.gameListBean.packageName),
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                            loadIconAndNotify(notificationView, advertBean, notificationManager, notification, pi);
                        }
                    } else {// 推送类型
                        if (sdkInfo < Build.VERSION_CODES.HONEYCOMB) {
                            notificationView = new RemoteViews(getPackageName(),
                                    R.layout.egame_notification_second_layout);
                            loadIconAndNotify(notificationView, advertBean, notificationManager, notification, pi);

                        } else {// android 3.0以上版本的系统样式
                            notificationView = new RemoteViews(getPackageName(),
                                    R.layout.egame_update_notification_button_second);
                            notificationView.setOnClickPendingIntent(R.id.update_now,
                                    PendingIntent.getBroadcast(this, advertBean.id,
                                    buildUpdateIntent(advertBean.gameListBean.packageName),
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                            loadIconAndNotify(notificationView, advertBean, notificationManager, notification, pi);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // Non-rich style: a standard notification below API 11, a button layout without
                // background at API 11 and above.
                if (sdkInfo < Build.VERSION_CODES.HONEYCOMB) {
                    notification.setLatestEventInfo(this, advertBean.title, advertBean.content, pi);
                    // The notification id is the game id while the tap intent is keyed by advert
                    // id, so two adverts for one game replace each other on screen.
                    notificationManager.notify(advertBean.gameListBean.gameId, notification);
                } else {// 3.0以上系统
                    RemoteViews notificationView = new RemoteViews(getPackageName(),
                            R.layout.egame_update_notification_no_bg);
                    notificationView.setOnClickPendingIntent(R.id.update_now,
                            PendingIntent.getBroadcast(this, advertBean.id,
                            buildUpdateIntent(advertBean.gameListBean.packageName),
                            PendingIntent.FLAG_UPDATE_CURRENT));

                    String timeShow = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME);
                    notificationView.setTextViewText(R.id.title, advertBean.title);
                    notificationView.setTextViewText(R.id.content, advertBean.content);
                    notificationView.setTextViewText(R.id.time, timeShow);

                    notification.contentView = notificationView;
                    notification.contentIntent = pi;
                    notificationManager.notify(advertBean.gameListBean.gameId, notification);
                }

            }

        }catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 加载图片并显示通知
     */
    private void loadIconAndNotify(RemoteViews notificationView, final AdvertBean advertBean,
                                   NotificationManager notificationManager, Notification notification, PendingIntent pi) {

        // The text is filled before loading starts, so whichever path posts the notification shows
        // title, content and time.
        fillNotificationViews(notificationView, advertBean);

        try {
            // loadImage is asynchronous; NotificationIconListener receives the view, notification,
            // intent and manager so it can post once the image result arrives.
            ImageLoader.getInstance().loadImage(advertBean.iconUrl,
                    new NotificationIconListener(this, notificationView, notification, pi, notificationManager, advertBean));
        } catch (Exception e) {
            e.printStackTrace();
            // This fallback runs only when loadImage throws at call time; it posts with the
            // default icon.
            notificationView.setImageViewResource(R.id.icon, R.drawable.egame_icon);
            notification.contentView = notificationView;
            notification.contentIntent = pi;

            notificationManager.notify(advertBean.gameListBean.gameId, notification);
        }
    }

    /**
     * 填充通知栏里的内容：标题，内容，时间
     */
    public void fillNotificationViews(RemoteViews notificationView, AdvertBean advertBean) {

        // The time shown is when the notification is built, formatted as a time of day only.
        String timeShow = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
        notificationView.setTextViewText(R.id.title, advertBean.title);
        notificationView.setTextViewText(R.id.content, advertBean.content);
        notificationView.setTextViewText(R.id.time, timeShow);
        notificationView.setImageViewResource(R.id.memory_bg, R.drawable.egame_list_background_shape);
    }

}
