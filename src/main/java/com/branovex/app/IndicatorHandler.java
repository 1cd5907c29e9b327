/*
 * Animates a three-dot indicator on the splash activity: each message turns all dots off and then
 * lights the one at msg.what modulo 3. A message whose what is 4 also marks the data ready and
 * asks the activity to try starting its main screen.
 */
package com.branovex.app;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.branovex.R;

/**
 * Indicator
 */
@SuppressLint("HandlerLeak")
class IndicatorHandler extends Handler {

    final FlashScreenActivity activity;

    IndicatorHandler(FlashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            activity.imageViews[0].setBackgroundResource(R.drawable.egame_indicate_point_off);
            activity.imageViews[1].setBackgroundResource(R.drawable.egame_indicate_point_off);
            activity.imageViews[2].setBackgroundResource(R.drawable.egame_indicate_point_off);
            // For example, what 4 lights dot 1.
            activity.imageViews[msg.what % 3].setBackgroundResource(R.drawable.egame_indicate_point_on);
            if (msg.what == 4) {
                activity.dataReady = true;
                activity.tryStartMain();
            }
        }
    }
}
