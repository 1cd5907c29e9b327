/*
 * Behaves like DownloadButtonClickListener but is bound to the small game slots. It stores the
 * start page once per package, then hands the game to GameDownloadUtil.handleGameAction with the
 * adapter's source.
 */
package com.branovex.app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.branovex.beans.GameListBean;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.common.PreferenceUtil;

class DownloadClickListener2 implements View.OnClickListener {
	final GameListAdapter adapter;//外部类引用
	private final GameListBean gameBean;//子项对象

	DownloadClickListener2(GameListAdapter gameListAdapter, GameListBean gameBean) {
		adapter = gameListAdapter;
		this.gameBean = gameBean;
	}

	@Override
	public void onClick(View v) {
		String pagePosition = PreferenceUtil.getDownloadGameInfo(adapter.context, gameBean.packageName);
		// downAction is set only together with this first record, so a game whose package already
		// has an entry keeps its earlier downAction.
		if(TextUtils.isEmpty(pagePosition)){
			 pagePosition = "pre_page=&curr_page="+adapter.pageCode+"&gameId="+gameBean.gameId;
			PreferenceUtil.setDownloadGameInfo(adapter.context, gameBean.packageName, pagePosition);
			gameBean.downAction = adapter.pageCode;
		}
		GameDownloadUtil.handleGameAction(adapter.context, gameBean, adapter.source);
	}
}
