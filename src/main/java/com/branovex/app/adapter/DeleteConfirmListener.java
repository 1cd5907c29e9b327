/*
 * Runs after the user confirms a deletion. It dismisses the dialog, hides whichever panel PageHost
 * has recorded as expanded, cancels the download named by the item's keyName, and overwrites the
 * stored source info for that key with an empty string.
 */
package com.branovex.app.adapter;

import android.content.DialogInterface;
import android.view.View;

import cn.egame.terminal.download.model.DownItem;

import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.common.PreferenceUtil;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;
    private final DownItem item;

    DeleteConfirmListener(DeleteClickListener deleteClickListener, DownItem item) {
        parent = deleteClickListener;
        this.item = item;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // expandedView stays null until some row has been expanded, so the check avoids a null
        // dereference.
        if(parent.adapter.expandedView != null)
            parent.adapter.expandedView.setVisibility(View.GONE);
        GameDownloadUtil.cancelDownload(parent.adapter.context, item.keyName);
        PreferenceUtil.setDownloadGameInfo(parent.adapter.context, item.keyName, "");
    }
}
