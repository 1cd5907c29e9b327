/*
 * Callback for a gift query that counts each successful query on both the bean and the row's
 * counter text. Errors are ignored.
 */
package com.branovex.app.adapter;

import com.branovex.beans.GiftInfo;
import com.branovex.beans.GiftResultBean;
import com.branovex.utils.GiftCallback;

class GiftQueryCallback
    implements GiftCallback
{
    private final GiftInfo gift;
    private final GiftViewHolder holder;
    final GiftAdapter adapter;

    GiftQueryCallback(GiftAdapter adapter, GiftInfo gift, GiftViewHolder holder)
    {
        this.adapter = adapter;
        this.gift = gift;
        this.holder = holder;
    }

    @Override
    public void onError(int code)
    {
    }

    @Override
    public void onSuccess(GiftResultBean result)
    {
        // The bean's count is what markSearching resets and showSearchable displays on the next
        // bind.
        gift.searchCount = 1 + gift.searchCount;
        // The shown count is built by parsing the current text and adding one, so "2" becomes "3",
        // rather than being read from the bean.
        holder.getTimes.setText((new StringBuilder()).append(Integer.parseInt(String.valueOf(holder.getTimes.getText())) + 1).toString());
    }
}
