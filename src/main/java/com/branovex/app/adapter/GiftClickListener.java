/*
 * Opens EgameGiftDetailActivity for one gift of its owning GiftAdapter2, passing the gift id and a
 * request code chosen by the adapter's type, and starts it with the adapter's context.
 */
package com.branovex.app.adapter;

import android.content.Intent;
import android.view.View;

import com.branovex.app.activity.EgameGiftDetailActivity;
import com.branovex.beans.GiftInfo;
import com.branovex.utils.common.SourceUtils;

class GiftClickListener implements View.OnClickListener {

    private final GiftInfo gift;

    GiftClickListener(GiftAdapter2 owner, GiftInfo gift) {
        this.owner = owner;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, EgameGiftDetailActivity.class);
        intent.putExtra("gift_id", gift.giftId);
        // Type 1 uses the code for "1"; every other type gets the code for "2".
        intent.putExtra("reqCode", owner.type == 1 ? SourceUtils
                .getMyGiftCode(String.valueOf(1)) : SourceUtils
                .getMyGiftCode(String.valueOf(2)));
        owner.context.startActivity(intent);
    }
    final GiftAdapter2 owner;

}
