/*
 * Starts an ApkDownloadTask for the activity's lastUrl when the update button is pressed on the
 * status-2 upgrade dialog; the task shows its own progress and result dialogs.
 */
package com.branovex.app;

import android.content.DialogInterface;

import com.branovex.utils.TaskExecutor;

/**
 * 下载apk-监听
 */
class StartDownloadListener implements DialogInterface.OnClickListener{

    final UpgradeCheckTask checkTask;

    StartDownloadListener(UpgradeCheckTask checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TaskExecutor.executeStringTask(new ApkDownloadTask(checkTask.activity), checkTask.activity.lastUrl);
    }

}
