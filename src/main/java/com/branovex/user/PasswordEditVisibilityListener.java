/*
 * Switches a given password field between hidden and visible text and changes the toggle's switch
 * image to match. Each tap flips the state.
 */
package com.branovex.user;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branovex.R;

class PasswordEditVisibilityListener implements View.OnClickListener {
    
    final EgameRegisterActivity activity;
    private final EditText passwordEdit;
    private final TextView toggleView;

    PasswordEditVisibilityListener(EgameRegisterActivity egameRegisterActivity, EditText editText,
            TextView textView) {
        this.activity = egameRegisterActivity;
        this.passwordEdit = editText;
        this.toggleView = textView;
    }

    @Override
    public void onClick(View view) {
        // 129: hidden text password, 145: visible password
        if (this.passwordEdit.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.toggleView.setBackgroundResource(R.drawable.egame_switch_on);
        } else {
            this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.toggleView.setBackgroundResource(R.drawable.egame_switch_off);
        }
        // Keeps the cursor at the end of the text after the input type changes.
        this.passwordEdit.setSelection(this.passwordEdit.getText().length());
    }
}
