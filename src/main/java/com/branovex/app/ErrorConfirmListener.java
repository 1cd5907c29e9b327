/*
 * Finishes the activity when the user confirms the download-failure dialog, reaching the activity
 * through the task's field.
 */
package com.branovex.app;

import android.content.DialogInterface;

/**
 * 下载失败确认
 */
class ErrorConfirmListener implements DialogInterface.OnClickListener{

    final ApkDownloadTask downloadTask;

    ErrorConfirmListener(ApkDownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        downloadTask.activity.finish();
    }

}
