/*
 * Click handler that starts the download of one game. The first time a package is seen, it first
 * records which page the download came from.
 */
package com.branovex.app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.branovex.beans.GameListBean;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.common.PreferenceUtil;

class GameDownloadClickListener implements View.OnClickListener {
    private final GameListBean game;
    final TopicDetailAdapter adapter;

    GameDownloadClickListener(TopicDetailAdapter adapter, GameListBean gameListBean) {
        this.adapter = adapter;
        this.game = gameListBean;
    }

    public void onClick(View view) {
        // Info is stored only when none exists yet for the package, so later clicks keep the first
        // record and do not set downAction again.
        if (TextUtils.isEmpty(PreferenceUtil.getDownloadGameInfo(adapter.context, game.packageName))){
			// pre_page is left empty. For example, page "topic" and game id 12 give
			// "pre_page=&curr_page=topic&gameId=12".
			String downloadGameInfo = "pre_page=&curr_page=" + adapter.pageName + "&gameId=" + game.gameId;
			PreferenceUtil.setDownloadGameInfo(adapter.context,game.packageName,downloadGameInfo);
			game.downAction = adapter.pageName;
		}
		GameDownloadUtil.startGameDownload(adapter.context,game,adapter.source);
    }
}
