/*
 * Handles package install and removal broadcasts. On install it cancels the notification tagged
 * with the package name and asks the download library to cancel any remaining task for that
 * package. It then notifies handler slots 2 and 400, records the install and runs
 * DownloadTipChecker on a new thread. On removal it forwards status 1050 with the package name to
 * slots 2 and 400. Slot 2 thus receives the same code that DownloadStatusReceiver forwards when a
 * download is deleted.
 */
package com.branovex.app.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import cn.egame.terminal.download.DownloadConfig;
import cn.egame.terminal.download.model.DownItem;
import cn.egame.terminal.download.model.DownItemFactory;

import com.branovex.beans.GameInfo;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.L;
import com.branovex.utils.common.RecordLogUtil;

public class EgamePackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                String dataStr = intent.getDataString();
                L.d("PackageReceiver", "android.intent.action.PACKAGE_ADDED: " + dataStr);
                // The data string has the form "package:<name>", so "package:com.example.game"
                // becomes "com.example.game".
                final String packageName = dataStr.replace("package:", "");// 得到安装的包名
                
                // This block has its own try, so a failure cancelling the notification or task
                // does not stop the handler updates below.
                try {
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                            .cancel(packageName, 0);
                    // The cancel broadcast is sent only when a download task exists, and its
                    // DownItem is keyed by the package name.
                    if (GameDownloadUtil.hasDownloadTask(context, packageName)) {
                        DownItem downItem = DownItemFactory
                                .createKeyed(packageName + "");
                        Intent delIntent = new Intent(
                                "cn.egame.terminal.download.Cancel");
                        delIntent.putExtra("extra_params",
                                downItem);
                        // extra_is_feedback is true only when the installed package is
                        // "com.branovex".
                        if (packageName.equals("com.branovex")) {
                            delIntent
                                    .putExtra("extra_is_feedback", true);
                        } else {
                            delIntent
                                    .putExtra("extra_is_feedback", false);
                        }
                        delIntent.putExtra("extra_source",
                                DownloadConfig.getSource());
                        context.sendBroadcast(delIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    GameInfo result = new GameInfo();
                    result.packageName = packageName;
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = packageName;
                    // Slot 2 gets what 3 with the package name as obj.
                    HandlerRegistry.forward(2,
                            msg);

                    // Slot 400 receives only the value 3, not the package name.
                    HandlerRegistry.broadcast(400, msg.what);
                    L.d("chuan", packageName);

                    RecordLogUtil.recordGameInstallSuccess(context, packageName);
                    // The task query runs off the receiver's thread, and onReceive returns without
                    // waiting for it.
                    startDownloadTipCheck(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                // The prefix is kept for the log line and stripped only when it is stored in
                // msg.obj.
                String uninstallAppPkgName = intent.getDataString();
                cn.egame.terminal.device.LogUtils.debug("PackageReceiver", "android.intent.action.PACKAGE_REMOVED: " + uninstallAppPkgName);

                Message msg = new Message();
                msg.what = 1050;
                msg.obj = uninstallAppPkgName.replace("package:", "");
                HandlerRegistry.forward(2, msg);
                // The same Message instance goes to slots 2 and 400.
                HandlerRegistry.forward(400, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new, unpooled thread is started for every install broadcast.
     */
    private void startDownloadTipCheck(final Context context) {
        new Thread(new DownloadTipChecker(this, context)).start();
    }
}
