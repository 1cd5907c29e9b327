/*
 * Steps the quick-registration progress text on a background thread until the activity's busy flag
 * is set. It posts message codes 0, 1 and 2 to the activity's handler, waiting 5 seconds after the
 * first and 3 seconds after each later one.
 */
package com.branovex.user;

class SmsPollThread extends Thread {
    
    final EgameRegisterActivity activity;

    SmsPollThread(EgameRegisterActivity egameRegisterActivity, String threadName) {
        super(threadName);
        this.activity = egameRegisterActivity;
    }

    @Override
    public void run() {
        int i = 0;
        while (!this.activity.busy) {
            // After the third message nothing more is posted, but the loop keeps sleeping every 3
            // seconds until busy is true, so the thread lives until RegisterCallback sets it.
            if (i < 3) {
                this.activity.handler.sendEmptyMessage(i);
            }
            try {
                if (i == 0) {
                    sleep(5000);
                } else {
                    sleep(3000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The counter keeps rising past 3 while no messages are sent.
            i++;
        }
    }
}
