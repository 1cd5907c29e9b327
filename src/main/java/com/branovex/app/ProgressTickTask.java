package com.branovex.app;

import java.util.TimerTask;

/**
 * Timer task that runs on the Timer thread, increments the activity's tick count and posts the new
 * count as an empty message.
 */
class ProgressTickTask extends TimerTask {
    final FlashScreenActivity activity;
    ProgressTickTask(FlashScreenActivity hostActivity) {
        activity = hostActivity;
        
    }
    @Override
    public void run() {
        activity.tickCount++;

        activity.handler.sendEmptyMessage(activity.tickCount);
    }
}
