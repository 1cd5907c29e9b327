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
	public void onCallback(ArrayList list, int resultCode, Object... extra) {
		if (resultCode == 0) {
			ContentDetailBean bean = (ContentDetailBean) list.get(0);
			L.d("coin","UserCoinBean是否为空:" + (bean == null));
			if (bean!=null) {
				PreferenceUtil.setTotalCoinNum(appContext, bean.totalCoinNum);
				PreferenceUtil.setTodayCoinNum(appContext, bean.todayCoinNum);
				PreferenceUtil.setCompletedUnrewardNum(appContext, bean.completedUnrewardNum);
				PreferenceUtil.setTaskUndo(appContext, bean.taskUndo);
				HandlerRegistry.broadcast(201, 2);
			}
		}
	}
}
