/*
 * Calls an open-capability endpoint for a game package and acts on the reply. Each start command
 * stores packageName, actionType, chargeCode (read only for action 3) and the stored appId for
 * that package in fields, then runs run() on a new thread. The thread requests only on the first
 * run or after more than two hours since the last run. When the reply's "ext" object holds an
 * app_id that is neither empty nor "null", it saves the package-to-appId mapping and shows a
 * notification. It then posts app_id and package_name to the emp-info URL. The fields are shared
 * between start commands and threads, so a new start can overwrite values a running thread still
 * reads.
 */
package com.branovex.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.branovex.R;
import com.branovex.beans.OpenMessage;
import com.branovex.config.ApiUrls;
import com.branovex.utils.common.HttpConnect;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class OpenGameService extends Service implements Runnable {
    String packageName;
    String chargeCode;
    int actionType;
    String appId;

    /**
     * 1000*60*60*2 = 7,200,000 ms, two hours.
     */
    private static long runIntervalMs = 1000 * 60 * 60 * 2;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            packageName = intent.getStringExtra("packageName");
            actionType = intent.getIntExtra("actionType", 0);

            // For other action types, chargeCode keeps its previous value, null on a fresh
            // instance.
            if (3 == actionType)
                chargeCode = intent.getStringExtra("chargeCode");

            appId = PreferenceUtil.getAppIdPackageName(this, packageName);

            new Thread(this).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Uses fixed request code and notification id 100, so each new open message replaces the last
     * one and its link. ClientUpdateService's progress notification also uses id 100, so the two
     * replace each other too.
     */
    private void showOpenNotification(OpenMessage openMessage) {

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification();

        notification.when = System.currentTimeMillis();

        notification.flags = Notification.FLAG_AUTO_CANCEL;

        notification.icon = R.drawable.egame_icon;

        Intent backRunIntent = new Intent(getApplicationContext(), EgameNotifyEnterService.class);

        // Type 2 reaches FlashScreenActivity through EgameNotifyEnterService unless isInHotel() is
        // true.
        backRunIntent.putExtra("type", 2);
        backRunIntent.putExtra("link", openMessage.link);

        PendingIntent pi = PendingIntent.getService(getApplicationContext(), 100, backRunIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        notification.setLatestEventInfo(getApplicationContext(), openMessage.title, openMessage.content, pi);

        notificationManager.notify(100, notification);

    }

    @Override
    public void run() {
        // Both figures use integer division by 3,600,000, so they log whole hours rounded down.
        L.d("open", "运行时间差：" + ((System.currentTimeMillis() - PreferenceUtil.getOpenLastRunTime(this)) / 3600000)
                + "小时;规定时间间隔为：" + (PreferenceUtil.getOpenPeriod(this) / 3600000));

        // Stays null when the interval check skips the request or it throws, and then nothing
        // below runs.
        String result = null;

        // Example: last run 3 hours ago gives 10,800,000 > 7,200,000, so the request is sent.
        if (PreferenceUtil.getOpenLastRunTime(this) == 0 || (System.currentTimeMillis() - PreferenceUtil.getOpenLastRunTime(this)) > (runIntervalMs)) {
            try {

                L.d("open", "开放接口调用类型：" + actionType);

                result = HttpConnect.getHttpString(
                        ApiUrls.getOpenCapabilityUrl(appId, packageName, chargeCode), null);

                // The run time is stored only after the request returns without an exception, so a
                // failed call can be retried on the next start.
                PreferenceUtil.setOpenLastRunTime(this, System.currentTimeMillis());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        if (!TextUtils.isEmpty(result)) {

            L.d("open", "开放接口请求结果（爱游戏）:" + result);

            try {
                JSONObject object = new JSONObject(result);
                // A reply without "ext" yields null; the next line then throws into the outer
                // catch.
                JSONObject extObject = object.optJSONObject("ext");

                // These replace the start-command values with the server's values for everything
                // that follows.
                appId = extObject.optString("app_id");
                packageName = extObject.optString("package_name");

                L.d("open", "返回的appid：" + appId + "---包名：" + packageName);

                // Both an empty string and the literal text "null" count as no app id.
                if (!TextUtils.isEmpty(appId) && !"null".equals(appId)) {

                    //将 appid 填入本地缓存 和 packageName 相匹配
                    PreferenceUtil.setPackageNameAppid(this, packageName, appId);

                    L.d("open", "包名：" + packageName + "--应用id：" + appId);

                    //通知栏弹出消息

                    OpenMessage openMessage = new OpenMessage(2, extObject.optString("msg_title"),
                            extObject.optString("msg_content"), extObject.optInt("recommend_gid") + "", 0);

                    showOpenNotification(openMessage);

                    L.d("open", "准备调用集团接口");

                    // 向集团接口提交应用id和包名
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("app_id", appId));
                    params.add(new BasicNameValuePair("package_name", packageName));

                    String empResult;
                    try {
                        // The reply is only logged. Its failure has its own catch, so the saved
                        // mapping and notification above still stand.
                        empResult = HttpConnect.postHttpString(ApiUrls.getEmpInfoUrl(), params);
                        L.d("open", "集团的返回结果" + empResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
