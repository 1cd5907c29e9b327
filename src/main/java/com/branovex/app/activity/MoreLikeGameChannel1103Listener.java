/*
 * Sort option click handler for 1103: saves it in defaultSort, marks it selected, closes the
 * dialog, then applies "1103" and calls loadData.
 */
package com.branovex.app.activity;

import android.app.Dialog;
import android.view.View;

class MoreLikeGameChannel1103Listener implements View.OnClickListener {
    final MoreLikeGameDetailActivity activity;
    private final Dialog dialog;

    MoreLikeGameChannel1103Listener(MoreLikeGameDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.activity.defaultSort = 1103;
        this.activity.updateSortSelection(1103);
        this.dialog.dismiss();
        this.activity.applySortOrder("1103");
        this.activity.loadData();
    }
}
