/*
 * Dismisses the progress dialog and the share dialog after a Renren error during feed publishing.
 * It then shows a toast saying the share was either cancelled or failed, depending on the error
 * code it was given.
 */
package com.branovex.app.widgets;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

class FeedPublishErrorRunnable implements Runnable {
    final FeedPublishListener owner;
    private final int code;
    private final ProgressDialog progressDialog;
    private final Dialog dialog;
    private final Context context;

    FeedPublishErrorRunnable(FeedPublishListener owner, int code, ProgressDialog progressDialog, Dialog dialog, Context context) {
        this.owner = owner;
        this.code = code;
        this.progressDialog = progressDialog;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void run() {
        // Code -6 takes the cancel branch, as its comment says; every other code gets the failure
        // toast.
        if (code == -6) {
            // 取消发布
            progressDialog.dismiss();
            dialog.dismiss();
            Toast.makeText(context, "发布分享取消", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.dismiss();
            dialog.dismiss();
            Toast.makeText(context, "发布分享失败", Toast.LENGTH_SHORT).show();
        }
    }
}
