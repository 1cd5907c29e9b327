/*
 * Handler that hides the hint view of the group's flipScreen for any message it receives. Any
 * exception thrown while reaching or hiding that view is swallowed, so the message is simply
 * dropped.
 */
package com.branovex.app.widgets;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class EgameViewGroupHideHandler extends Handler  {

    final EgameViewGroup viewGroup;

    EgameViewGroupHideHandler(EgameViewGroup egamelistview) {
        viewGroup = egamelistview;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        try {
            viewGroup.flipScreen.hintView.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }
    
}
