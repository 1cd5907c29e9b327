/*
 * Click handler that opens the game detail screen for one game. The arguments are built from the
 * game bean plus the topic adapter's page name and source.
 */
package com.branovex.app.adapter;

import android.view.View;

import cn.egame.terminal.device.InstallChecker;

import com.branovex.app.activity.GameDetailFragmentActivity;
import com.branovex.beans.GameListBean;

class GameDetailClickListener2 implements View.OnClickListener {
    private final GameListBean game;
    final TopicDetailAdapter adapter;

    GameDetailClickListener2(TopicDetailAdapter adapter, GameListBean gameListBean) {
        this.adapter = adapter;
        this.game = gameListBean;
    }

    public void onClick(View view) {
        // Page name and source are read from the adapter on each click, so the values current at
        // click time are passed.
        InstallChecker.startActivity(this.adapter.context, GameDetailFragmentActivity.class,
                GameDetailFragmentActivity.buildArgsFromBean(this.game, this.adapter.pageName, this.adapter.source));
    }
}
