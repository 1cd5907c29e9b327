/*
 * On creation, checks whether more than four hours have passed since the stored last update-check
 * time. If so, it starts an AppInfoUploader thread, shows a type-4 notification through CommonUtil
 * unless that check reports the app on top, and runs a PackageReportTask; the service then stops
 * itself either way. uploadAppList posts a list to the check-version URL with an
 * UpdateCheckCallback. buildContentValues turns GameInfo items into ContentValues rows and adds
 * each app's installed version, found by package name in the static installedApps list, which must
 * be filled before it is called.
 */
package com.branovex.app.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.branovex.beans.GameInfo;
import com.branovex.config.ApiUrls;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.TaskExecutor;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测本地已安装应用是否有更新版本
 */
public class AppUpdateCheckService extends Service {

    /**
     * Static, so every instance shares it; buildContentValues expects GameInfo elements and scans
     * it once per item.
     */
    static java.util.List installedApps;

    /**
     * 检测更新
     */
    private void startCheckThread(final Context context) {
        // The work runs on its own thread because onCreate runs on the main thread.
        new Thread(new AppInfoUploader(this, context)).start();
    }

    /**
     * 上传应用包名与版本及其他信息
     */
    final void uploadAppList(List appList) {

        UpdateCheckCallback callback = new UpdateCheckCallback(AppUpdateCheckService.this);

        // The whole list goes as request parameters, and the response is handled by the
        // UpdateCheckCallback built above.
        RequestHelper.postWithParams(this, ApiUrls.getCheckVersionUrl(), callback, appList);

    }

    /**
     * 将更新信息转换为 ContentValues 列表
     */
    public List buildContentValues(java.util.List appList) {

        // Gets one ContentValues per input item that converted without an exception, in input
        // order.
        List dataList = new ArrayList();

        for (int i = 0; i < appList.size(); i++) {
            // An exception on one item, such as a non-GameInfo element or a null package name, is
            // printed and only that item is skipped.
            try {
                ContentValues itemValue = new ContentValues();

                GameInfo app = (GameInfo) appList.get(i);

                GameInfo installed;

                // Linear scan where the first package-name match wins; with no match "baks" is
                // simply absent. Example: remote com.a at 2.0, installed com.a at 1.5, gives
                // baks=1.5 and version_name=2.0.
                for (int j = 0; j < installedApps.size(); j++) {
                    installed = (GameInfo) installedApps.get(j);
                    if (installed.packageName.equals(app.packageName)) {
                        itemValue.put("baks", installed.versionName);
                        break;
                    }
                }

                itemValue.put("name", app.name);
                itemValue.put("item_id", app.gameId);
                itemValue.put("package_name", app.packageName);
                itemValue.put("version_name", app.versionName);
                itemValue.put("size", app.size);
                itemValue.put("icon_url", app.iconUrl);
                itemValue.put("type_code", app.gameType);
                itemValue.put("detailurl", app.detailUrl);
                itemValue.put("class_name", app.className);
                itemValue.put("download_url", app.downloadUrl);
                L.d("AppUpdateCheckService有数据",
                        "" + app.name);

                dataList.add(itemValue);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return dataList;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; it cannot be bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        L.d("chuan", "启动AppUpdateCheckService");

        try {
            long lastTime = PreferenceUtil.getLastTimeUpdateAppTime(this);

            long now = System.currentTimeMillis();

            //超过4小时轮询
            if (now - lastTime > 1000 * 60 * 60 * 4) {
                startCheckThread(this);

                Context context = this;

                if (!CommonUtil.isEgameRuningOnTop(context)) {
                    CommonUtil.showDownloadingNotif(context, 4, null);
                }

                TaskExecutor.executeStringTask(new PackageReportTask(this), "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stopping here does not end the thread or task already started; they keep running in the
        // process.
        this.stopSelf();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.d("AppUpdateCheckService onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }


}
