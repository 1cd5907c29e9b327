/*
 * Handles a tap on a developer-game row (type 1) or a liked-game row (any other type). When the
 * fragment's reqCode has the wap code prefix, it hands the tapped bean to EgameNotifyEnterService
 * and finishes the current activity. Otherwise it opens a new GameDetailFragmentActivity for the
 * bean.
 */
package com.branovex.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.branovex.app.activity.GameDetailFragmentActivity;
import com.branovex.app.service.EgameNotifyEnterService;
import com.branovex.beans.GameListBean;
import com.branovex.utils.common.L;
import com.branovex.utils.common.SourceUtils;

class RelatedGameClickListener implements OnClickListener {

    final GameDetailInfoFragment fragment;
    
    private final GameListBean bean;
    
    private final int type;
    
    RelatedGameClickListener(GameDetailInfoFragment fragment, final int type, final GameListBean bean){
        this.fragment = fragment;
        this.type = type;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The code and referer are chosen by type. Type 1 gives the detail code and "717", and any
        // other type gives the guess-like code and "718". Only the in-app branch uses them.
        String code = type == 1 ? SourceUtils.getDetailCode(String.valueOf(fragment.gameId))
                : SourceUtils.getGuessLikevCode(String.valueOf(fragment.gameId));

        String referer = type == 1 ? "717" : "718";
        if (fragment.reqCode.startsWith(SourceUtils.getWapCodePrefix())) {

            Intent intent = new Intent(fragment.activity, EgameNotifyEnterService.class);

            Bundle bundle = new Bundle();
            bundle.putParcelable("gameListBean", bean);
            bundle.putInt("type", 1);
            L.d("start", "DetailInfoFragment initDevelopAndLikeGameData reqCode="+fragment.reqCode);
            if (fragment.reqCode.startsWith(SourceUtils.getWapCodePrefix())) {
                // startSource carries the incoming reqCode on to the service.
                bundle.putString("startSource", fragment.reqCode);
            }
            intent.putExtras(bundle);
            fragment.activity.startService(intent);
            fragment.activity.finish();

        } else {
            // The new detail screen receives the tapped bean with this list's source code and
            // referer.
            Bundle bundle = GameDetailFragmentActivity.buildArgsFromBean(bean, code, referer);

            Intent intent = new Intent(fragment.activity, GameDetailFragmentActivity.class);

            intent.putExtras(bundle);

            fragment.startActivity(intent);
        }

    }

}
