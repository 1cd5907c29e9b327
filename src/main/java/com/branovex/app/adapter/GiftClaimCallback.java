/*
 * Receives the result of one gift's claim request and hands it to the adapter, which updates the
 * bean and redraws the row's holder.
 */
package com.branovex.app.adapter;

import com.branovex.beans.GiftInfo;
import com.branovex.beans.GiftResultBean;
import com.branovex.utils.GiftCallback;

class GiftClaimCallback
    implements GiftCallback
{
    private final GiftInfo gift;
    private final GiftViewHolder holder;
    final GiftAdapter adapter;

    GiftClaimCallback(GiftAdapter adapter, GiftInfo gift, GiftViewHolder holder)
    {
        this.adapter = adapter;
        this.gift = gift;
        this.holder = holder;
    }

    @Override
    public void onError(int code)
    {
        // Error code -14 leads to the same searchable state as result code 1. Every other error
        // leaves the row unchanged.
        if (code == -14) {
			adapter.markSearching(gift, holder);
        }
    }

    @Override
    public void onSuccess(GiftResultBean result)
    {
        adapter.onGiftClaimed(gift, holder, result.resultCode);
    }
}
