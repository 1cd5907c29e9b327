/*
 * Dialog subclass with only a themed constructor; its content and buttons are set on it from
 * outside.
 */
package com.branovex.app.widgets;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that ActionDialogBuilder fills with its content view and up to three buttons.
 */
public class ActionDialog extends Dialog {

    public ActionDialog(Context context, int theme) {
        super(context, theme);
    }
}
