/*
 * Click handler that flips the owning ArrowLabel between OPEN and CLOSE through setStatus, then
 * passes the new status to the label's listener when one is set.
 */
package com.branovex.app.widgets;

import android.view.View;

class ArrowLabelClickListener implements View.OnClickListener {

    final ArrowLabel label;

    ArrowLabelClickListener(ArrowLabel arrowLabel) {
        label = arrowLabel;
    }

    public void onClick(View v) {
        label.setStatus(label.status == DrawerState.CLOSE ? DrawerState.OPEN
                : DrawerState.CLOSE);
        if (label.listener != null){
            label.listener.onResult(label.status);
        }
    }
}
