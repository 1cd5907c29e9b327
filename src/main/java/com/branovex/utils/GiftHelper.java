/*
 * Claims a gift or reward for the signed-in user. requestGift checks for a session token, shows a
 * progress dialog and sends the claim request. The response arrives in GiftRequestCallback, which
 * passes it back to handleGiftResult. That method reports the result code to the GiftCallback and
 * then shows the matching dialog or toast, or starts a new login.
 */
package com.branovex.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import cn.egame.terminal.storage.SessionManager;
import cn.egame.terminal.device.ToastUtils;

import com.branovex.R;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.beans.GiftResultBean;
import com.branovex.config.ApiUrls;
import com.branovex.utils.common.DialogUtil;

public class GiftHelper {
	/**
	 * Without a token nothing is shown or sent. The dialog created here stays open until
	 * GiftRequestCallback dismisses it.
	 */
	public static void requestGift(Activity activity, int rewardId, int rewardType, GiftCallback callback) {
		if (checkImsi(activity, rewardType)) {
			ProgressDialog dialog = DialogUtil.getProgressDialog(activity);
			dialog.show();
			String url = ApiUrls.getClaimGiftUrl(rewardId, rewardType);
			RequestHelper.requestWithCallback(activity, url,
					new ServerResponseHandler(activity, new GiftRequestCallback(dialog, callback, activity, rewardType),
							81, 1, new String[] { "" }));
		}
	}

	/**
	 * Reads the session token from SessionManager. An empty token shows a toast and the login
	 * dialog and returns false.
	 */
	private static boolean checkImsi(Activity activity, int rewardType) {
		String imsi = SessionManager.getToken(activity);
		if (TextUtils.isEmpty(imsi)) {
			ToastUtils.showToast(activity, R.string.egame_none_imsi);
			DialogUtil.userLoginDialog(activity);
			return false;
		}
		return true;
	}

	/**
	 * context must be an Activity, because code 0 casts it for the gift dialog. The callback
	 * always runs before any UI step. Code 0 passes rewardType != 1 to the dialog, so rewardType 1
	 * passes false. Codes -11 and -17 log out and start a new login, and unknown codes report -1
	 * with no toast.
	 */
	static void handleGiftResult(final Context context, final int rewardType, final GiftResultBean bean,
			GiftCallback callback) {
		switch (bean.resultCode) {
		case 0:
			callback.onSuccess(bean);
			DialogUtil.showGiftGetDialog((Activity) context, rewardType != 1, bean.activateCode);
			break;
		case -11:
			callback.onError(-11);
			AccountManager.logoutAndNotify(context);
			AccountManager.login(context, null);
			ToastUtils.showToast(context, R.string.egame_gift_get_fail);
			break;
		case -12:
			callback.onError(-12);
			ToastUtils.showToast(context, R.string.egame_random_get_frequently);
			break;
		case -13:
			callback.onError(-13);
			ToastUtils.showToast(context, R.string.egame_get_outdate);
			break;
		case -14:
			callback.onError(-14);
			ToastUtils.showToast(context, R.string.egame_get_none_num);
			break;
		case -15:
			callback.onError(-15);
			ToastUtils.showToast(context, R.string.egame_gift_got);
			break;
		case -16:
			callback.onError(-16);
			ToastUtils.showToast(context, R.string.egame_random_get_outdate);
			break;
		case -17:
			callback.onError(-17);
			AccountManager.logoutAndNotify(context);
			AccountManager.login(context, null);
			ToastUtils.showToast(context, R.string.egame_gift_random_get_fail);
			break;
		default:
			callback.onError(-1);
			break;
		}
	}
}
