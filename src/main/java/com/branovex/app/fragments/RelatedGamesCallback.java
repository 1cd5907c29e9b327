/*
 * Receives one related-games list response. The type given at construction tells which section it
 * fills: 1 for the developer's games, anything else for liked games.
 */
package com.branovex.app.fragments;

import android.view.View;

import com.branovex.R;
import com.branovex.beans.GameListBean;
import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.L;

import java.util.ArrayList;
import java.util.List;

class RelatedGamesCallback implements ResultCallback {

    final GameDetailInfoFragment fragment;
    
    private final int type;
    
    RelatedGamesCallback(GameDetailInfoFragment fragment, final int type){
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onResult(ArrayList list, int status, Object... objects) {
        L.d("gamedetail", "resultCode=" + status);
        // On a failing status or an empty list, the matching placeholder text (tv_noDev or
        // tv_noLike) is shown instead and no rows are added.
        if (status != 0 || list == null || list.isEmpty()) {
            L.d("gamedetail", "resultList=" + list);
            View tv_show =
                    fragment.rootView.findViewById((type == 1) ? R.id.tv_noDev : R.id.tv_noLike);
            tv_show.setVisibility(View.VISIBLE);
            return;
        }
        
        List<GameListBean> resultList = new ArrayList<GameListBean>();
        // The cast is unchecked, so nothing is verified here; fillGameItems reads every element as
        // a GameListBean.
        resultList.addAll((List<GameListBean>) list);

        fragment.fillGameItems(resultList, type);
    }
}
