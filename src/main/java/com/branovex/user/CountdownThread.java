/*
 * Drives the resend countdown in the background while the activity's active flag stays set. Once
 * per second it posts a value to the activity's countdown handler, and it stops when the
 * activity's timer value passes 60.
 */
package com.branovex.user;

class CountdownThread extends Thread {
    
    final EgameRegisterActivity activity;

    CountdownThread(EgameRegisterActivity egameRegisterActivity, String threadName) {
        super(threadName);
        this.activity = egameRegisterActivity;
    }

    @Override
    public void run() {
        while (this.activity.activityActive) {
            int remainingSeconds = this.activity.getRemainingSeconds();
            // Posts 60 minus the value, so 45 gives 15 and exactly 60 gives 0, which shows the
            // send-code text again.
            if (remainingSeconds <= 60) {
                this.activity.countdownHelper.sendEmptyMessage(60 - remainingSeconds);
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // Clears the shared flag before posting 0, so this loop ends and a later start
                // sees the countdown as finished.
                this.activity.activityActive = false;
                this.activity.countdownHelper.sendEmptyMessage(0);
                return;
            }
        }
    }
}
