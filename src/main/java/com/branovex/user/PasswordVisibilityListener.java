/*
 * Toggles the activity's own password field between hidden and visible and swaps the toggle image.
 * Unlike PasswordEditVisibilityListener, it does not move the cursor afterwards.
 */
package com.branovex.user;

import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.branovex.R;

class PasswordVisibilityListener implements View.OnClickListener {
    
    final EgameRegisterActivity activity;
    private final TextView toggleView;

    PasswordVisibilityListener(EgameRegisterActivity egameRegisterActivity, TextView textView) {
        this.activity = egameRegisterActivity;
        this.toggleView = textView;
    }

    @Override
    public void onClick(View view) {
        // 129: hidden text password, 145: visible password
        if (this.activity.passwordEdit.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            this.activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.toggleView.setBackgroundResource(R.drawable.egame_switch_on);
            // Returns early so the hide branch below runs only when the field was not hidden.
            return;
        }
        this.activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.toggleView.setBackgroundResource(R.drawable.egame_switch_off);
    }

}
