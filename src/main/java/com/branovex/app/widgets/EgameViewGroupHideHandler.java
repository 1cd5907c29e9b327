package com.branovex.app.widgets;

import android.os.Handler;
import android.os.Message;

class EgameViewGroupHideHandler extends Handler  {

    final EgameViewGroup viewGroup;

    EgameViewGroupHideHandler(EgameViewGroup egamelistview) {
        viewGroup = egamelistview;
    }

    /**
     * 8 is View.GONE; any exception while hiding the hint is swallowed.
     */
    public void handleMessage(Message message) {
        super.handleMessage(message);
        try {
            viewGroup.flipScreen.hintView.setVisibility(8);
        } catch (Exception e) {
        }
    }
    
}
