/*
 * Publishes the typed text as a Renren status when the button is clicked. It shows a progress
 * dialog stored in the static RenrenShareHelper.progressDialog and builds the request from the
 * EditText's text. It then passes a StatusPostListener that holds the same dialog to AsyncRenren,
 * using the shared RenrenShareHelper.renren client. Finally it dismisses the input dialog.
 */
package com.branovex.app.widgets;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.branovex.R;
import com.renren.api.connect.android.AsyncRenren;
import com.renren.api.connect.android.status.StatusSetRequestParam;

class PublishStatusClickListener implements View.OnClickListener {
    private final Context context;
    private final EditText textInput;
    private final Dialog dialog;

    PublishStatusClickListener(Context context, EditText textInput, Dialog dialog) {
        this.context = context;
        this.textInput = textInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Each click replaces the static dialog, so the listener created below receives the
        // instance that is currently shown.
        RenrenShareHelper.progressDialog = new ProgressDialog(context);
        RenrenShareHelper.progressDialog.setMessage(context.getResources().getString(R.string.egame_post_status_sending));
        RenrenShareHelper.progressDialog.show();
        StatusSetRequestParam param = new StatusSetRequestParam(
                textInput.getText().toString());
        StatusPostListener listener = new StatusPostListener(context, RenrenShareHelper.progressDialog);
        try {
            new AsyncRenren(RenrenShareHelper.renren).publishStatus(param, listener, true);
        } catch (Throwable t) {
            t.getMessage();
        }
        dialog.dismiss();
    }
}
