/*
 * Main-thread handler that, on message code 2, refreshes the title badge and then the badge count.
 * Null messages and any other code are ignored.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;

import com.branovex.utils.common.L;

class CoinRefreshHandler extends Handler {
    final EgameHomeNewActivity activity;
    CoinRefreshHandler(EgameHomeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if ((msg != null) && (msg.what == 2)) {
            L.d("首页金币按钮刷新");
            activity.refreshTitleBadge();
            activity.updateBadge();
        }
    }
}
