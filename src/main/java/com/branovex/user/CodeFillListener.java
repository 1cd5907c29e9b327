/*
 * Receives the code from a ValidateCodeListener source and writes it into the EditText given at
 * construction.
 */
package com.branovex.user;

import android.widget.EditText;

import com.branovex.app.receivers.ValidateCodeListener;

/**
 * Puts the code that arrived by SMS into the code dialog's field.
 */
class CodeFillListener implements ValidateCodeListener {

    private final EditText codeEdit;

    CodeFillListener(EditText codeEdit) {
        this.codeEdit = codeEdit;
    }

    @Override
    public void onValidateCode(String code) {
        // setText replaces anything already typed.
        codeEdit.setText(code);
    }
}
