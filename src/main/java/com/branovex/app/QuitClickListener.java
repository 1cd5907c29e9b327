/*
 * Finishes the activity when the user picks quit on the download-complete dialog instead of
 * installing the package.
 */
package com.branovex.app;

import android.content.DialogInterface;

/**
 * 退出
 */
class QuitClickListener implements DialogInterface.OnClickListener{

    final ApkDownloadTask downloadTask;

    QuitClickListener(ApkDownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        downloadTask.activity.finish();
    }

}
