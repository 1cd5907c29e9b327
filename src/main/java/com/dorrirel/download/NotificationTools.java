/*
 * Posts status-bar notifications for downloaded apps waiting to be installed, through the
 * application context's NotificationManager. The constructor counts which of four related packages
 * are installed. pkg_cur records the rank of the last one found in a fixed check order, and pkg_my
 * records the running package's rank; isPkgShow compares the two. showInstallNotify scans
 * completed downloads and posts one summary notification. showNeedInstallNoti posts one
 * notification per download, and tapping it broadcasts ACTION_DOWNNOTI with the file path.
 */
package com.dorrirel.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.Html;

import com.dorrirel.base.HfbBaseActivity;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.R;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;
import com.garvinex.lib.hfb.util.ApkUtility;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class NotificationTools {
    /**
     * Action of the broadcast sent when a per-download notification is tapped; the intent carries
     * the "file_path" extra.
     */
    public static final String ACTION_DOWNNOTI = "com.dorrirel.appstore.action.downinstall";

    public static final String PKG_HFB = "com.garvinex.aclient.dorrirel";
    public static final String PKG_WXCS = "com.kerui.aclient";
    public static final String PKG_LLDZT = "com.mivatec.wxcs";
    public static final String PKG_116114 = "com.neusoft.td.android.wo116114";

    /**
     * How many of the four checked packages are installed, from 0 to 4.
     */
    public int pkg_num = 0;//已安装个数
    /**
     * Rank from 1 to 4 of the last installed package in check order, which is the highest
     * installed rank; 0 when none is installed.
     */
    public int pkg_cur = 0;//当前
    /**
     * Rank of this app's own package if it is one of the four, otherwise 0.
     */
    public int pkg_my = 0;//是哪个？

    protected NotificationTools() {
        Context mContext = HfbApplication.getInstance().getAppContext();
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String cpkg = mContext.getPackageName();
        pkg_num = 0;
        pkg_cur = 0;
        pkg_my = 0;
        // The check order is WXCS = 1, LLDZT = 2, 116114 = 3, HFB = 4. Each later match overwrites
        // pkg_cur.
        if (ApkUtility.isPackageExists(mContext, PKG_WXCS)) {
            pkg_num++;
            pkg_cur = 1;
            if (PKG_WXCS.equals(cpkg)) {
                pkg_my = pkg_cur;
            }
        }
        if (ApkUtility.isPackageExists(mContext, PKG_LLDZT)) {
            pkg_num++;
            pkg_cur = 2;
            if (PKG_LLDZT.equals(cpkg)) {
                pkg_my = pkg_cur;
            }
        }

        if (ApkUtility.isPackageExists(mContext, PKG_116114)) {
            pkg_num++;
            pkg_cur = 3;
            if (PKG_116114.equals(cpkg)) {
                pkg_my = pkg_cur;
            }
        }

        if (ApkUtility.isPackageExists(mContext, PKG_HFB)) {
            pkg_num++;
            pkg_cur = 4;
            if (PKG_HFB.equals(cpkg)) {
                pkg_my = pkg_cur;
            }
        }

    }

    private final int notifyId = 100091;
    /**
     * Id of the summary notification, so each new post replaces the previous one.
     */
    private final int nofifyId2 = 100092;
    /**
     * Raw map from notification id to Notification, looked up with a boxed id in
     * showNeedInstallNoti.
     */
    private final Map mDownNotifications = new HashMap();
    /**
     * Cleared at the start of each showInstallNotify and set again only when at least one app
     * qualifies.
     */
    public boolean mCanInstall = true;
    private final NotificationManager mNotificationManager;
    private Notification mNotification;
    private Notification mNotification2;
    private Vibrator mVibrator01;

    private void createNoti() {
        int icon = R.drawable.icon;
        CharSequence tickerText = "发现可更新应用";
        long when = System.currentTimeMillis();
        mNotification = new Notification(icon, tickerText, when);
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
    }

    private void showInstallNoti(String name, String apps) {
        // The summary notification is built once and reused; each call only refreshes its time,
        // intent and text.
        if (mNotification2 == null) {
            int icon = R.drawable.icon;
            CharSequence tickerText = "有可安装应用";
            long when = System.currentTimeMillis();
            mNotification2 = new Notification(icon, tickerText, when);
            mNotification2.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        Context mContext = HfbApplication.getInstance().getAppContext();
        if (mContext != null) {
            mNotification2.when = System.currentTimeMillis();
            Intent notificationIntent = new Intent(mContext,
                    HfbBaseActivity.class);
            notificationIntent.putExtra(HfbBaseActivity.HFB_URL,
                    "com.mivatec.aclient.hfb.Main.Action.download");
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notificationIntent.putExtra("formnotify", true);
            // The request code is drawn from 0 to 9999, so each post usually gets its own
            // PendingIntent instead of an earlier one being updated.
            PendingIntent contentIntent = PendingIntent.getActivity(
                    mContext,
                    (int) (Math.random() * 10000),
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mNotification2.contentIntent = contentIntent;
            // The count message is parsed with Html.fromHtml as the title, and the joined app
            // names are the body text.
            mNotification2.setLatestEventInfo(mContext, Html.fromHtml(name),
                    apps, contentIntent);
            mNotificationManager.notify(nofifyId2, mNotification2);
        }
    }

    public boolean isPkgShow() {
        // True when at most one of the packages is installed, or when this app's rank is at least
        // the highest installed rank. For example, with ranks 1 and 4 installed, the rank-4 app
        // gets true and the rank-1 app gets false.
        if (pkg_num <= 1 || pkg_cur <= pkg_my) {
            return true;
        } else {
            return false;
        }
    }

    public void removeInstallNoti(int notifyId) {
        mNotificationManager.cancel(notifyId);
    }

    public void showInstallNotify(Context context) {
        Collection apps = DBAppinfoDao.getInstance(context).queryDownComplete();
        String appname = "";
        int i = 0, j = 0;
        mCanInstall = false;
        if (apps != null && apps.size() > 0) {
            for (AppInfoBean app : (Collection<AppInfoBean>) apps) {
                // An installed app counts in j only when it needs an update. An app that is not
                // installed counts in i only when its APK file exists. Both cases add the name
                // followed by "、".
                if (ApkUtility.isPackageExists(context, app.getApk())) {
                    if (ApkUtility.isNeedUpdate(context, app.getApk(), app
                            .getVersionCode(), app.getVersionName())) {
                        j++;
                        appname += app.getAppname() + "、";
                    }
                } else {
                    if (ApkUtility.isAPKExists2(app.getAppcode(),
                            app.getVersionCode(), app.getVersionName())) {
                        i++;
                        appname += app.getAppname() + "、";
                    }
                }
            }
            // Drops the trailing separator; an empty name string is left as it is.
            if (appname.length() > 1) {
                appname = appname.substring(0, appname.length() - 1);
            }
        }
        if (i > 0 || j > 0) {
            mCanInstall = true;
            String updateMessages = "";
            // The message is the total i + j followed by fixed text.
            updateMessages = updateMessages + (i + j) + "款应用可免流量安装";
            // Saves the current time in milliseconds under "time_installnofi".
            HfbApplication.getInstance().setSaveString("time_installnofi",
                    System.currentTimeMillis() + "");
            showInstallNoti(updateMessages, appname);
        }
    }

    /**
     * 显示待安装状态栏
     */
    public void showNeedInstallNoti(int notiId, String name, String filepath) {
        Notification noti = (Notification) mDownNotifications.get(notiId);
        if (noti == null) {
            int icon = R.drawable.icon;
            CharSequence tickerText = "有可安装应用";
            long when = System.currentTimeMillis();
            noti = new Notification(icon, tickerText, when);
            noti.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        Context mContext = HfbApplication.getInstance().getAppContext();
        if (mContext != null) {
            noti.when = System.currentTimeMillis();
            Intent notificationIntent = new Intent();
            // The broadcast has no target component, so it reaches any receiver registered for
            // ACTION_DOWNNOTI.
            notificationIntent.setAction(ACTION_DOWNNOTI);
            notificationIntent.putExtra("file_path", filepath);
            PendingIntent contentIntent = PendingIntent.getBroadcast(
                    mContext,
                    (int) (Math.random() * 10000),
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            noti.contentIntent = contentIntent;
            noti.setLatestEventInfo(mContext, name + "下载完成", "点击安装",
                    contentIntent);
            // Posted under notiId, so each download keeps its own entry, and posting the same id
            // again replaces it.
            mNotificationManager.notify(notiId, noti);
        }
    }
}
