/*
 * Asks the system to view the downloaded file with the APK MIME type, then finishes the activity.
 * The file URI is the files directory plus lastAction, which is where ApkDownloadTask writes
 * through openFileOutput, so both must keep using the same name.
 */
package com.branovex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 打开安装界面
 */
class InstallClickListener implements DialogInterface.OnClickListener{

    final ApkDownloadTask downloadTask;

    InstallClickListener(ApkDownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.parse("file://"
                + downloadTask.activity.getFilesDir().getPath() + File.separator
                + downloadTask.activity.lastAction);
        String type = "application/vnd.android.package-archive";
        intent.setDataAndType(data, type);
        downloadTask.activity.startActivity(intent);
        downloadTask.activity.finish();
    }
}
