/*
 * Receives an asynchronously computed package size, stores it formatted on the game entry, and
 * asks the adapter's handler to refresh the list so the next bind shows the cached text.
 */
package com.branovex.app.adapter;

import com.branovex.beans.GameInfo;
import com.branovex.utils.common.CommonUtil;

import cn.egame.terminal.device.FormatUtils;

class AppSizeCallback implements CommonUtil.AppSizeListener {

	private final GameInfo gameInfo;

	final GameManageAdapter adapter;

	AppSizeCallback(GameManageAdapter adapter, GameInfo gameInfo) {
		this.adapter = adapter;
		this.gameInfo = gameInfo;
	}

	@Override
	public void onComputeSizeSuccess(long pkgSize) {
		gameInfo.sizeText = FormatUtils.formatFileSize(adapter.activity,
				pkgSize);
		adapter.handler.sendEmptyMessage(0);
	}

}
