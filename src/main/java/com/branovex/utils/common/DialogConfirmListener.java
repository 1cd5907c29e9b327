/*
 * Confirm-button handler that inverts the stored show-dialog flag for its key, then dismisses the
 * dialog and finishes the activity.
 */
package com.branovex.utils.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class DialogConfirmListener implements View.OnClickListener {

    private final Activity activity;
    private final String key;
    private final Dialog dialog;

    DialogConfirmListener(Activity activity, String key, Dialog dialog) {
        this.activity = activity;
        this.key = key;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PreferenceUtil.isShowDialog(activity, key)) {
            PreferenceUtil.setShowDialog(activity, false, key);
        } else {
            PreferenceUtil.setShowDialog(activity, true, key);
        }
        // The dialog is dismissed before the activity finishes, so it is not left attached to a
        // closing window.
        dialog.dismiss();
        activity.finish();
    }

}
