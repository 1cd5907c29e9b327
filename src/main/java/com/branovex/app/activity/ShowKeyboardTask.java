/*
 * Timer task that opens the soft keyboard for the comment edit text. It runs on the Timer's thread
 * and asks the InputMethodManager, taken from the edit text's context, to show input for that
 * field with no flags.
 */
package com.branovex.app.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final GamePublishCommentActivity activity;

    ShowKeyboardTask(GamePublishCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) activity.editText
                .getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(activity.editText, 0);
    }
}
