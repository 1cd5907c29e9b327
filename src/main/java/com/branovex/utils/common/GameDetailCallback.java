/*
 * Handles the result of a game-detail request. On code 0 with a non-empty list, it toasts success,
 * tags the first GameInfo2 with the origin source code and passes it to CommonUtil.queryState with
 * the same reset callback. Otherwise it calls onError(0, "") and toasts a failure.
 */
package com.branovex.utils.common;

import android.content.Context;

import cn.egame.terminal.device.ToastUtils;
import cn.egame.terminal.password.ResetCallback;

import com.branovex.callback.ResultCallback;
import com.branovex.beans.GameInfo2;

import java.util.ArrayList;

class GameDetailCallback implements ResultCallback {
	private final ResetCallback callback;
	private final Context context;
	private final String sourceCode;
	
	GameDetailCallback(ResetCallback callback, Context context, String sourceCode) {
		this.callback = callback;
		this.context = context;
		this.sourceCode = sourceCode;
	}
	
	@Override
	public void onResult(ArrayList list, int code, Object... params) {
		if (code == 0 && list != null && !list.isEmpty()) {
			ToastUtils.showToast(context, "获取游戏详情成功!");
			GameInfo2 gameInfo = (GameInfo2) list.get(0);
			// If the first element is null, handling ends here and the callback is never called.
			if (gameInfo != null) {
				gameInfo.setOriginCode(sourceCode);
				CommonUtil.queryState(context, gameInfo, callback);
			}
		} else {
			callback.onError(0, "");
			ToastUtils.showToast(context, "获取游戏详情失败,无法下载!");
		}
	}
}
