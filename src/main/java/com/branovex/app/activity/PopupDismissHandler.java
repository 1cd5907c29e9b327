/*
 * Handler that dismisses its popup window on any message; DelayedMessageTask sends it one when its
 * timer fires. A null popup is skipped, and errors from dismiss are ignored.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.PopupWindow;

class PopupDismissHandler extends Handler {
    final EgameHomeNewActivity activity;
    private PopupWindow popupWindow;

    public PopupDismissHandler(EgameHomeNewActivity activity, PopupWindow pPopupWindow) {
        this.activity = activity;
        popupWindow = pPopupWindow;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (popupWindow != null)
            try {
                popupWindow.dismiss();
            } catch (Exception ex) {
            }
    }
}
