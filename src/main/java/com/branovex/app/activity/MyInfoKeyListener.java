/*
 * Key handler for the birthday dialog. Back sets the activity's birthdaySet flag, dismisses the
 * dialog and consumes the key; any other key passes through.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.branovex.app.widgets.BirthdayDialog;

class MyInfoKeyListener implements DialogInterface.OnKeyListener {
    private final BirthdayDialog birthdayDialog;
    final EgameMyInfoActivity activity;
    MyInfoKeyListener(EgameMyInfoActivity activity, BirthdayDialog dialog) {
        this.activity = activity;
        birthdayDialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        // The key action is not checked, so both the press and the release of Back reach this
        // branch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.birthdaySet = true;
            this.birthdayDialog.dismiss();
            return true;
        }
        return false;
    }
}
