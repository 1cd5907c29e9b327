/*
 * Handles a click on an alert dialog button by dismissing the dialog and then finishing the
 * AlertActivity that owns it, so the screen closes together with its dialog.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;

/**
 * dismiss Alert 的对话框并关闭 AlertActivity
 */
class AlertDismissListener implements DialogInterface.OnClickListener {
    final AlertActivity alertActivity;

    AlertDismissListener(AlertActivity alertActivity) {
        this.alertActivity = alertActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        alertActivity.finish();

    }
}
