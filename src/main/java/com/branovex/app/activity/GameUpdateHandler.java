/*
 * Handler bound to the creating thread's looper. A message with what 15 starts a new
 * GameUpdateLoadTask through TaskExecutor to rebuild the update list; other codes are ignored.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;

import com.branovex.utils.TaskExecutor;

class GameUpdateHandler extends Handler {
    final GameUpdateActivity activity;

    GameUpdateHandler(GameUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 15) {
            TaskExecutor.executeStringTask(new GameUpdateLoadTask(activity), "");
        }
    }
}
