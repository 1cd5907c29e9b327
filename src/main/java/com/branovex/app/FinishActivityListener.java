/*
 * Dialog button listener that finishes its splash activity; it is attached to the upgrade dialog's
 * cancel button.
 */
package com.branovex.app;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
    final FlashScreenActivity activity;
    FinishActivityListener(FlashScreenActivity hostActivity) {
        activity = hostActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

        activity.finish();
    }
}
