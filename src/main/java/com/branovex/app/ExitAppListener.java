package com.branovex.app;

import android.content.DialogInterface;

/**
 * Network error button action; it finishes the splash activity.
 */
class ExitAppListener implements DialogInterface.OnClickListener {
    final FlashScreenActivity activity;
    ExitAppListener(FlashScreenActivity activity2) {
        activity = activity2;
    }
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

        activity.finish();
    }
}
