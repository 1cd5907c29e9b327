/*
 * Handles the update button of the optional-upgrade dialog. It starts ClientUpdateService,
 * requests a package download for lastUrl through GameDownloadUtil, and then lets startup
 * continue. Before that, it compares a stored version number with tickDelay, which holds the
 * reply's new_version.
 */
package com.branovex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.branovex.R;
import com.branovex.app.service.ClientUpdateService;
import com.branovex.config.AppConfig;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;

/**
 * 更新游戏的监听
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener{

    final UpgradeCheckTask checkTask;

    UpdateConfirmListener(UpgradeCheckTask checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Example: a stored 5 with tickDelay 6 cancels the download for that package name and
        // stores 6, and a stored 0 just stores 6. A stored 6 or higher skips this block.
        if (PreferenceUtil.getNewVersion(checkTask.activity
                .getApplicationContext()) < checkTask.activity.tickDelay) {// 删除旧
            if (PreferenceUtil.getNewVersion(checkTask.activity
                    .getApplicationContext()) != 0) {
                GameDownloadUtil.cancelDownload(checkTask.activity
                        .getApplicationContext(),
                        "com.branovex");
            }
            PreferenceUtil.setNewVersion(
                    checkTask.activity.getApplicationContext(),
                    checkTask.activity.tickDelay);
            L.d("update", "删除旧版本安装包");
        }
        Intent intent = new Intent();
        intent.setClass(checkTask.activity, ClientUpdateService.class);
        // The bundle is built from AppConfig.lastUpdateTime, which UpgradeCheckTask fills from the
        // reply's file_size.
        Bundle bundle = ClientUpdateService
                .createSizeBundle(AppConfig.lastUpdateTime);
        intent.putExtras(bundle);
        checkTask.activity.startService(intent);
        GameDownloadUtil.startDownload(checkTask.activity
                        .getApplicationContext(),
                AppConfig.maxRetry,
                checkTask.activity.getPackageName(),
                checkTask.activity.lastUrl,
                checkTask.activity.getResources()
                        .getString(R.string.app_name),
                AppConfig.iconUrl, AppConfig.lastUpdateTime, "",
                "", "", "801", false);

        // Loading is marked finished right after the download request, so startup does not wait
        // for the download.
        checkTask.activity.setLoadFinished(true);

    }
}
