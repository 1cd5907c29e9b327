/*
 * Click handler that tells the user, with a short toast, that the share was cancelled, and then
 * dismisses the given dialog.
 */
package com.branovex.app.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class CancelShareClickListener implements View.OnClickListener {
    private final Context context;
    private final Dialog dialog;

    CancelShareClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(context, "您取消了分享操作", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
