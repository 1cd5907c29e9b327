/*
 * Forwards a tap on a row's download button to PageHost.performAction, with the DownItem, position
 * and view holder captured when the row was bound.
 */
package com.branovex.app.adapter;

import android.view.View;

import cn.egame.terminal.download.model.DownItem;

class DownloadButtonListener implements View.OnClickListener {
    private final DownItem item;
    private final int position;
    private final GameViewHolder holder;
    final PageHost adapter;

    DownloadButtonListener(PageHost adapter, DownItem downItem, int position, GameViewHolder holder) {
        this.adapter = adapter;        item = downItem;
        this.position = position;
        this.holder = holder;
    }

    public void onClick(View v)
    {
        adapter.performAction(adapter.context, item, position, holder);
    }
}
