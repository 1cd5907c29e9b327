/*
 * Handler that, on message code 301, switches the home tab host to the tab tagged classification
 * and hides the floating icon. Null messages and other codes are ignored, and any exception is
 * printed.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;

class TabSwitchHandler extends Handler {
    final EgameHomeNewActivity activity;
    TabSwitchHandler(EgameHomeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null)
            try {
                if (msg.what == 301) {
                    activity.tabHost.setCurrentTabByTag("classification");
                    activity.hideFloatIcon();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
