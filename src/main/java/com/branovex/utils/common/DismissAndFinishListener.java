/*
 * Dialog button handler that dismisses the dialog and then finishes the hosting activity; which
 * button was pressed is ignored.
 */
package com.branovex.utils.common;

import android.app.Activity;
import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    DismissAndFinishListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
