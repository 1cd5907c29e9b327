/*
 * Handles the collection card response, which must hold exactly six ChooseGameBean entries. Entry
 * 0 carries the card's ad and entries 1 to 5 carry games. The card is bound through bindCardGames
 * only when each of those five yields a first game. In every other case, failure included,
 * collectCard is hidden and gameAdapter refreshed.
 */
package com.branovex.app.fragments;

import android.view.View;

import com.branovex.callback.ResultCallback;
import com.branovex.beans.ChooseGameBean;
import com.branovex.beans.GameListBean;
import com.branovex.utils.common.L;

import java.util.ArrayList;
import java.util.List;

class CardDataCallback implements ResultCallback {
    final RecommendFragment2 fragment;

    CardDataCallback(RecommendFragment2 recommendFragment2) {
        fragment = recommendFragment2;
    }

    @Override
    public void onResult(ArrayList resultList, int code, Object... objInfo) {
        if(code == -1 || resultList == null)
        {
            L.d("ad", "推荐卡牌网络读取错误或者解析错误");
            fragment.collectCard.setVisibility(View.GONE);
            fragment.gameAdapter.notifyDataSetChanged();
            return;
        }
        if (!resultList.isEmpty() && resultList.size() == 6)
        {
            L.d("ad", "推荐卡牌..数据获取成功");
            List cardList = (List)resultList;
            List games = new ArrayList();

            // Index 0 is skipped because its ad, not its games, is read later by bindCardGames.
            for (int j = 0; j < cardList.size(); j++) {
                if (j != 0) {
                    ChooseGameBean gameItem = (ChooseGameBean) cardList.get(j);
                    if (gameItem.games != null && gameItem.games.size() > 0)
                        games.add((GameListBean) gameItem.games.get(0));
                }
            }

            // objInfo must hold at least four entries; indices 1 to 3 are read as strings. A null
            // text leaves the view's current text, and cardCode feeds the source codes used on
            // card clicks.
            if (games == null || games.size() == 5) {
                String cardTip = (String) objInfo[1];
                String cardTitle = (String) objInfo[2];
                fragment.cardCode = (String) objInfo[3];
                if (cardTip != null) {
                    fragment.collectTitle.setText(cardTip);
                }
                if (cardTitle != null) {
                    fragment.collectTip.setText(cardTitle);
                }
                fragment.bindCardGames(cardList);
            } else {
                fragment.collectCard.setVisibility(View.GONE);
                fragment.gameAdapter.notifyDataSetChanged();
            }


        } else {
            L.d("ad", "推荐卡牌..数据有问题");
            fragment.collectCard.setVisibility(View.GONE);
            fragment.gameAdapter.notifyDataSetChanged();
        }
    }
}
