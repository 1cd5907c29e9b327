/*
 * Handles the game-detail response for GameDetailInfoFragment. On a failing status or an empty
 * list it shows a toast and finishes the host activity. Otherwise it stores the first item as the
 * fragment's gameInfo and drives the rest of the page from it. The order matters: loadRelatedGames
 * reads its URLs from gameInfo, and refreshDetailViews returns early while gameInfo is null.
 */
package com.branovex.app.fragments;

import android.text.TextUtils;
import android.view.View;

import com.branovex.beans.GameInfo2;
import com.branovex.callback.ResultCallback;

import cn.egame.terminal.device.ToastUtils;

import java.util.ArrayList;

class GameDetailCallback implements ResultCallback {

    final GameDetailInfoFragment fragment;

    GameDetailCallback(GameDetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ArrayList resultList, int status, Object... objects) {
        if (status != 0 || resultList == null || resultList.isEmpty()) {
            ToastUtils.showToast(fragment.activity, "获取游戏详情失败");

            fragment.activity.finish();

            return;
        }

        fragment.gameInfo = (GameInfo2) resultList.get(0);

        if (fragment.gameInfo == null) {
            return;
        }

        fragment.gameInfo.setDetailUrl(fragment.detailUrl);

        final int cpType = fragment.gameInfo.getDetailType();

        fragment.applyDetailType(cpType);

        // Type 1 fetches the developer's games and type 2 the liked games, and each response fills
        // its own list.
        fragment.loadRelatedGames(1);
        fragment.loadRelatedGames(2);
        fragment.refreshDetailViews();

        String myGiftUrl = fragment.gameInfo.myGiftUrl;
        if (!TextUtils.isEmpty(myGiftUrl)) {
            fragment.loadGiftList(myGiftUrl);
        } else {
            fragment.giftLayout.setVisibility(View.GONE);
        }

        fragment.showServiceInfo(fragment.gameInfo);
    }

}
