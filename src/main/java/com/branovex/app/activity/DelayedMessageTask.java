/*
 * Timer task that, when it fires, sends an empty message with code 0 to the given
 * PopupDismissHandler, which dismisses its popup. A null handler means nothing is sent.
 */
package com.branovex.app.activity;

import java.util.TimerTask;

class DelayedMessageTask extends TimerTask {
    private final PopupDismissHandler handler;
    final EgameHomeNewActivity activity;
    DelayedMessageTask(EgameHomeNewActivity activity, PopupDismissHandler pPopupDismissHandler) {
        this.activity = activity;
        handler = pPopupDismissHandler;
    }
    @Override
    public void run() {
        if (handler != null)
            handler.sendEmptyMessage(0);
    }
}
