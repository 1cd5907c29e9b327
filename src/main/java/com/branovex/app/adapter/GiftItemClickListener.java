/*
 * Row click handler that opens the gift detail activity for one gift.
 */
package com.branovex.app.adapter;

import android.content.Intent;
import android.view.View;

import com.branovex.app.activity.EgameGiftDetailActivity;
import com.branovex.beans.GiftInfo;

class GiftItemClickListener implements View.OnClickListener
{
    private final GiftInfo gift;
    final GiftAdapter adapter;

    GiftItemClickListener(GiftAdapter adapter, GiftInfo gift)
    {
        this.adapter = adapter;
        this.gift = gift;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, EgameGiftDetailActivity.class);
        // The detail screen receives the gift id under "gift_id" and the adapter's request code
        // under "reqCode". It is started directly from the adapter's context.
        intent.putExtra("gift_id", gift.giftId);
        intent.putExtra("reqCode", adapter.requestCode);
        adapter.context.startActivity(intent);
    }
}
