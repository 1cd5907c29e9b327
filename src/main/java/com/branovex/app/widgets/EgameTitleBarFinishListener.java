/*
 * Click handler that finishes the Activity it was given, doing nothing when that activity is null
 * or already finishing, so repeated clicks never call finish twice.
 */
package com.branovex.app.widgets;

import android.app.Activity;
import android.view.View;

class EgameTitleBarFinishListener implements android.view.View.OnClickListener {

    final EgameTitleBar titleBar;
    
    private final Activity activity;

    EgameTitleBarFinishListener(EgameTitleBar titlebar, Activity activity) {
        titleBar = titlebar;
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
    
}
