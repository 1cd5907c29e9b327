/*
 * Closes a registration dialog and finishes the activity when Back is pressed. A flag chosen at
 * construction decides whether the shared 108/1203 broadcast is sent first.
 */
package com.branovex.user;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.branovex.utils.HandlerRegistry;

class KeyDismissListener implements DialogInterface.OnKeyListener {
    
    final EgameRegisterActivity activity;
    private boolean exitOnBack;

    public KeyDismissListener(EgameRegisterActivity egameRegisterActivity, boolean exitOnBack) {
        this.activity = egameRegisterActivity;
        this.exitOnBack = exitOnBack;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Keys other than Back, and calls with no dialog, are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && dialogInterface != null) {
            if (this.exitOnBack) {
                HandlerRegistry.broadcast(108, 1203);
            }
            dialogInterface.dismiss();
            this.activity.finish();
        }
        // Returns false in every case, so the key is reported as not consumed.
        return false;
    }
}
