/*
 * Handler that maps message code 21 to showing the first-download mask on the home activity; any
 * other code is ignored.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;

class CommandHandler extends Handler {
    final EgameHomeNewActivity activity;
    CommandHandler(EgameHomeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 21:
                activity.showFirstDownloadMask();
                break;
        }
    }
}
