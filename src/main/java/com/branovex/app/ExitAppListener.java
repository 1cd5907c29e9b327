/*
 * Dialog button listener that finishes its splash activity whichever button is pressed; the
 * network-error dialog uses it.
 */
package com.branovex.app;

import android.content.DialogInterface;

class ExitAppListener implements DialogInterface.OnClickListener {
    final FlashScreenActivity activity;
    ExitAppListener(FlashScreenActivity hostActivity) {
        activity = hostActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

        activity.finish();
    }
}
