/*
 * Checks for an app upgrade. The background step gathers device details, queries the upgrade
 * endpoint and stores the reply on the activity and on AppConfig; the UI step then decides what
 * startup does next. checkUpgrade returns an empty string for a reply with code 0, and null for
 * any other code or any exception. showUpdateDialog treats null as permission to continue loading.
 * The reply's upgrade_status, kept in retryCount, picks the branch: 0 continues, 1 offers an
 * optional update, 2 shows the download dialog, and any other value continues.
 */
package com.branovex.app;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.config.AppConfig;
import com.branovex.config.ApiUrls;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.HttpConnect;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.json.JSONObject;

import cn.egame.terminal.device.MemoryUtils;

/**
 * 检查升级异步请求
 */
class UpgradeCheckTask extends AsyncTask {

    /**
     * Shared with the upgrade dialog listeners, which reach the activity through this field.
     */
    final FlashScreenActivity activity;

    UpgradeCheckTask(FlashScreenActivity activity) {
        this.activity = activity;
    }

    protected String checkUpgrade(String... values) {
        try {
            // Stays 0 if the package lookup fails, and 0 is then sent as the installed version.
            int firstAppVersionCode = 0;
            try {
                PackageInfo pi = activity.getPackageManager()
                        .getPackageInfo(
                                activity.getApplicationInfo().packageName, 0);
                firstAppVersionCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            String oModel = Build.MODEL;
            // The model name is URL-encoded because it goes into the request URL.
            String model = URLEncoder.encode(oModel);
            L.d("model(encode)=" + model + "||model=" + oModel);
            // 子渠道号从系统文件读取
            String subChannelId = "";
            // Any failure, such as a missing file, leaves the sub-channel empty. An empty file
            // makes readLine return null, and that null is stored as it is.
            try {
                @SuppressWarnings("resource")
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(new FileInputStream("system/etc/egame_uid.txt")));
                subChannelId = reader.readLine();
                reader.close();
            } catch (Exception e) {
                subChannelId = "";
            }
            PreferenceUtil.setSubChannelId(activity, subChannelId);
            String channelId = "";
            // The channel comes from the first line of the bundled channel.txt asset, and it stays
            // empty on an IOException.
            try {
                InputStream input = activity.getResources().getAssets()
                        .open("channel.txt");
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(input));
                channelId = reader.readLine();
                reader.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

            // Only an empty stored channel is replaced, so the first value saved stays in place on
            // later launches.
            if (TextUtils.isEmpty(PreferenceUtil
                    .getChannelId(activity))) {
                PreferenceUtil.setChannelId(activity,
                        channelId);
            }
            // 获取屏幕宽度
            int displayWidth = 0;
            displayWidth = activity.getWindowManager()
                    .getDefaultDisplay().getWidth();// 获取屏幕的宽
            // Width buckets: 320 or less is small, 321 to 480 is middle, and anything wider sets
            // both flags false. For example, 480 gives small false and middle true.
            if (displayWidth <= 320) {
                PreferenceUtil.setSmallScreen(
                        activity.getApplicationContext(), true);
            } else {
                PreferenceUtil.setSmallScreen(
                        activity.getApplicationContext(), false);
            }
            if (displayWidth <= 480 && displayWidth > 320) {
                PreferenceUtil.setMiddleScreen(
                        activity.getApplicationContext(), true);
            } else {
                PreferenceUtil.setMiddleScreen(
                        activity.getApplicationContext(), false);
            }
            int height = activity.getWindowManager()
                    .getDefaultDisplay().getHeight();
            String resolution = new StringBuilder().append(displayWidth)
                    .append("*").append(height).toString();
            int memorySize = CommonUtil.getRoughlyMemory(MemoryUtils
                    .getTotalMemory(activity.getApplicationContext()));
            int sdkInt = Build.VERSION.SDK_INT;
            L.d("Flash", "API系统版本:" + sdkInt + "--系统内存"
                    + memorySize);
            String upgradeUrl = ApiUrls.getUpgradeCheckUrl(
                    model, resolution, memorySize, firstAppVersionCode,
                    sdkInt);
            String result = HttpConnect.getHttpString(upgradeUrl,
                    RequestHelper.buildLogParams(
                            activity.getApplicationContext(), ""));
            L.d("检查升级接口：" + result);
            // A null or malformed reply throws here, and the outer catch turns that into a null
            // result.
            JSONObject json = new JSONObject(result);
            int code = json.optInt("code");
            if (0 == code) {
                // If ext is missing, jsonObj is null and the optString call below throws, which
                // also ends in a null result.
                JSONObject jsonObj = json.optJSONObject("ext");
                activity.saveUrlsFromJson(jsonObj);
                String terminalId = jsonObj.optString("terminal_id");// 终端号
                CommonUtil
                        .setTerminalId(activity.getApplicationContext(),
                                terminalId);
                // Reply fields are stored under other names: file_size in
                // AppConfig.lastUpdateTime, upgrade_status in retryCount, new_version in
                // tickDelay, download_url in lastUrl and AppConfig.emptyText, and upgrade_alert in
                // lastSource.
                AppConfig.lastUpdateTime = jsonObj
                        .optLong("file_size");
                activity.retryCount = jsonObj.optInt("upgrade_status");
                AppConfig.retryCount =activity.retryCount;
                activity.tickDelay = jsonObj.optInt("new_version");
                activity.lastUrl = jsonObj.optString("download_url");
                AppConfig.emptyText = activity.lastUrl;
                activity.lastSource = jsonObj
                        .optString("upgrade_alert");
                // Example: a stored version of 5 with an installed code of 6 cancels the earlier
                // package download, while a stored 7 keeps it.
                if (PreferenceUtil.getNewVersion(activity
                        .getApplicationContext()) <= firstAppVersionCode) {
                    GameDownloadUtil.cancelDownload(
                            activity.getApplicationContext(),
                            "com.branovex");
                }
                L.d("=====upgradeStatus", activity.retryCount + "");
                return "";
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs on the UI thread with the background result, and does nothing once the activity is
     * finishing.
     */
    protected void showUpdateDialog(String result) {
        super.onPostExecute(result);
        if (activity.isFinishing()) {
            return;
        }
        if (result != null) {
            // The view is built for every non-null result, though only statuses 1 and 2 show it;
            // its text includes lastSource.
            View view = LayoutInflater.from(activity).inflate(
                    R.layout.egame_software_update, null);
            TextView remark = (TextView) view.findViewById(R.id.remark);
            remark.setText(activity.getString(R.string.egame_update_tip,
                    activity.lastSource));

            if (activity.retryCount == 0) {// 不需要升级
               L.d("=====upgradeStatus不需要升级", activity.retryCount + "");
               AppConfig.defaultValue = "0";
               activity.setLoadFinished(true);
            }else if (activity.retryCount == 1) {// 可选择升级
                activity.loadingLayout.setVisibility(View.GONE);
                L.d("=====upgradeStatus可选择升级", activity.retryCount
                        + "");
                AppConfig.defaultValue = "1";
                final AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                        .setView(view)
                        .setTitle(R.string.egame_soft_update);
                dialog.setCancelable(false);
                dialog.setPositiveButton(R.string.egame_update, new UpdateConfirmListener(this));
                dialog.setNegativeButton(R.string.egame_cancel,
                        new SkipUpdateListener(this));
                dialog.show();// 显示对话框
            } else if (activity.retryCount == 2) {// 升级
                activity.loadingLayout.setVisibility(View.GONE);
                // Example: tickDelay 703 gives 703.apk. ApkDownloadTask writes that name and
                // InstallClickListener opens it, so it must be set before the download starts.
                activity.lastAction = activity.tickDelay + ".apk";
                L.d("=====upgradeStatus升级", activity.retryCount
                        + "--升级文件名:" + activity.lastAction);
                // Unlike the other branches, this dialog offers only download or quit and never
                // calls setLoadFinished.
                activity.appDialog.setView(view);
                activity.appDialog.setButton(activity.getResources().getString(
                        R.string.egame_update), new StartDownloadListener(this));
                activity.appDialog.setButton2(activity.getResources().getString(
                        R.string.quit), new ExitAppListener2(this));
                activity.appDialog.show();
            } else {
                activity.setLoadFinished(true);
            }
        } else {
            // A failed check also continues startup, so an unreachable server never blocks the
            // app.
            activity.setLoadFinished(true);
        }
    }

    /**
     * Only the returned value matters, because checkUpgrade never reads its parameters.
     */
    @Override
    protected Object doInBackground(Object... params) {
        return checkUpgrade((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showUpdateDialog((String) result);
    }

}
