/*
 * Fetches the user's coin totals from the server and reads the cached values back. requestCoinInfo
 * sends the request, UserCoinCallback writes the response into preferences, and the getters read
 * those preferences and log each value. Until a request succeeds, the getters return whatever
 * PreferenceUtil already holds. encryptUrl DES-encrypts a url after wrapping it as JSON.
 */
package com.branovex.utils;

import android.content.Context;

import com.branovex.app.task.ServerResponseHandler;
import com.branovex.config.ApiUrls;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.SourceUtils;

import org.json.JSONObject;

public class CoinUtil {

	/**
	 * The url is wrapped as a JSON object under the key url before encryption. If any step throws,
	 * the stack trace is printed and null is returned.
	 */
	public static String encryptUrl(String url) {
		JSONObject jo = new JSONObject();
		String encryptString = null;
		try {
			jo.put("url", url);
			encryptString = DesCrypto.encryptDes(jo.toString(), "YOUR_DES_KEY");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptString;
	}

	public static void requestCoinInfo(Context appContext) {
		String url = ApiUrls.getMyCoinUrl(SourceUtils.version);
		RequestHelper.requestWithCallback(appContext, url, new ServerResponseHandler(appContext,
				new UserCoinCallback(appContext), 75, 0, new String[] { "" }));
	}

	/***
	 * 获取xml中的总金币数
	 * 
	 * @param appContext
	 * @return
	 */
	public static int getTotalCoins(Context appContext) {
		int totalCoinNum = PreferenceUtil.getTotalCoinNum(appContext);
		L.d("coin", "xml中的总金币数:" + totalCoinNum);
		return totalCoinNum;
	}

	/***
	 * 获取xml中的未领取金币数
	 * 
	 * @param appContext
	 * @return
	 */
	public static int getUnrewardedCoins(Context appContext) {
		int completedUnrewardNum = PreferenceUtil.getCompletedUnrewardNum(appContext);
		L.d("coin", "xml中的未领取金币数:" + completedUnrewardNum);
		return completedUnrewardNum;
	}

	/**
	 * xml中是否存在可做任务
	 * 
	 * @param appContext
	 * @return
	 */
	public static boolean hasUndoTask(Context appContext) {
		int res = PreferenceUtil.getTaskUndo(appContext);
		L.d("coin", "xml中的可做任务:" + res);
		// Only a stored value of exactly 1 counts as true; 0 or any other number gives false.
		return res == 1;
	}

}
