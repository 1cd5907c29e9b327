/*
 * Query-button handler that asks the adapter to run a query for the gift and holder captured when
 * the row was bound.
 */
package com.branovex.app.adapter;

import android.view.View;

import com.branovex.beans.GiftInfo;

class GiftQueryClickListener
    implements android.view.View.OnClickListener
{
    private final GiftInfo gift;
    private final GiftViewHolder holder;
    final GiftAdapter adapter;

    GiftQueryClickListener(GiftAdapter adapter, GiftInfo gift, GiftViewHolder holder)
    {
        this.adapter = adapter;
        this.gift = gift;
        this.holder = holder;
    }

    public void onClick(View view)
    {
        adapter.queryGift(gift, holder);
    }
}
