/*
 * Toggles the action panel of a download row, using PageHost.expandedView as the shared record of
 * the panel most recently opened.
 */
package com.branovex.app.adapter;

import android.view.View;

class DownloadExpandListener implements View.OnClickListener {
    final PageHost adapter;
    private final GameViewHolder holder;
    private final int position;

    DownloadExpandListener(PageHost adapter, GameViewHolder holder, int position)
    {
        this.adapter = adapter;        this.holder = holder;
        this.position = position;
    }

    public void onClick(View v)
    {
        // A tap on the row that owns the recorded panel flips that panel; on showing it,
        // ensureVisible scrolls so the panel is not cut off at the bottom.
        if(holder.contentLayout.equals(adapter.expandedView))
        {
            if(adapter.expandedView.getVisibility() == View.GONE)
            {
                adapter.expandedView.setVisibility(View.VISIBLE);
                adapter.ensureVisible(position);
            } else
            {
                adapter.expandedView.setVisibility(View.GONE);
            }
        } else
        {
            // A different row: hide the previously recorded panel (none before the first
            // expansion), open this one and record it.
            if(adapter.expandedView != null)
                adapter.expandedView.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            adapter.expandedView = holder.contentLayout;
            adapter.ensureVisible(position);
        }
    }
}
