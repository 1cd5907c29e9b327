/*
 * Click handler for the featured card's action button. It records the starting page for the game's
 * package once, then passes the game to GameDownloadUtil.handleGameAction.
 */
package com.branovex.app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.branovex.beans.GameListBean;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.common.PreferenceUtil;

class DownloadButtonClickListener implements View.OnClickListener {
	final GameListAdapter adapter;//外部类引用
	private final GameListBean gameBean;//子项对象

	DownloadButtonClickListener(GameListAdapter gameListAdapter, GameListBean gameBean) {
		adapter = gameListAdapter;
		this.gameBean = gameBean;
	}

	@Override
	public void onClick(View v) {
		String pagePosition = PreferenceUtil.getDownloadGameInfo(adapter.context, gameBean.packageName);
		// Writes a record only when nothing is stored yet for this package, so an earlier entry is
		// kept. For example, pageCode P1 and gameId 42 store pre_page=&curr_page=P1&gameId=42.
		if(TextUtils.isEmpty(pagePosition)){
			pagePosition = "pre_page=&curr_page="+adapter.pageCode+"&gameId="+gameBean.gameId;
			PreferenceUtil.setDownloadGameInfo(adapter.context, gameBean.packageName, pagePosition);
			gameBean.downAction = adapter.pageCode;
		}
		GameDownloadUtil.handleGameAction(adapter.context, gameBean, adapter.source);
	}
}
