/*
 * Receives the gift-list response. A failing status or an empty list hides the fragment's gift
 * section. Otherwise the section is shown and the raw list is copied into a typed list for
 * showGifts, which relies on at least one element being present.
 */
package com.branovex.app.fragments;

import android.view.View;

import com.branovex.beans.GiftInfo;
import com.branovex.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class GiftListCallback implements ResultCallback {

    final GameDetailInfoFragment fragment;
    
    GiftListCallback(GameDetailInfoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onResult(ArrayList list, int status, Object... objects) {

        if (status != 0 || list == null || list.isEmpty()) {
            fragment.giftLayout.setVisibility(View.GONE);
            return;
        }

        fragment.giftLayout.setVisibility(View.VISIBLE);
        
        List<GiftInfo> giftList = new ArrayList<GiftInfo>();
        giftList.addAll((List<GiftInfo>) list);

        fragment.showGifts(giftList);
    }

}
