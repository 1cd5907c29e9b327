/*
 * Timer task that, on each run, sends a message with what = 1 to the gallery's handler, passing
 * the tick from the timer thread to that handler's thread.
 */
package com.branovex.app.widgets;

import android.os.Message;

import java.util.TimerTask;

class FlingGalleryTimerTask extends TimerTask {

    final FlingGallery gallery;

    FlingGalleryTimerTask(FlingGallery gallery) {
        this.gallery = gallery;
    }

    public void run() {
        Message m = new Message();
        m.what = 1;
        gallery.handler.sendMessage(m);
    }
}
