/*
 * Claim-button handler that asks the adapter to request the gift captured with its holder when the
 * row was bound.
 */
package com.branovex.app.adapter;

import android.view.View;

import com.branovex.beans.GiftInfo;

class GiftClaimClickListener
    implements android.view.View.OnClickListener
{
    private final GiftInfo gift;
    private final GiftViewHolder holder;
    final GiftAdapter adapter;

    GiftClaimClickListener(GiftAdapter adapter, GiftInfo gift, GiftViewHolder holder)
    {
        this.adapter = adapter;
        this.gift = gift;
        this.holder = holder;
    }

    public void onClick(View view)
    {
        adapter.claimGift(gift, holder);
    }
}
