/*
 * Stores the user's coin figures from a successful response into preferences, where CoinUtil's
 * getters read them, and then notifies listeners through HandlerRegistry.
 */
package com.branovex.utils;

import android.content.Context;

import com.branovex.beans.ContentDetailBean;
import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;

import java.util.ArrayList;

class UserCoinCallback implements ResultCallback {
	
	private final Context appContext;
	
	UserCoinCallback(Context appContext){
		this.appContext = appContext;
	}
	
	@Override
	public void onResult(ArrayList list, int resultCode, Object... extra) {
		if (resultCode == 0) {
			// A zero code requires a non-empty list. A non-zero code leaves the stored values
			// unchanged.
			ContentDetailBean bean = (ContentDetailBean) list.get(0);
			L.d("coin","UserCoinBean是否为空:" + (bean == null));
			if (bean!=null) {
				PreferenceUtil.setTotalCoinNum(appContext, bean.userCoin);
				PreferenceUtil.setTodayCoinNum(appContext, bean.todayTotalCoin);
				PreferenceUtil.setCompletedUnrewardNum(appContext, bean.todayCompletedUnreward);
				PreferenceUtil.setTaskUndo(appContext, bean.isTaskUndo);
				// Sent only after all four values are saved, so listeners that read preferences
				// see the new figures.
				HandlerRegistry.broadcast(201, 2);
			}
		}
	}
}
