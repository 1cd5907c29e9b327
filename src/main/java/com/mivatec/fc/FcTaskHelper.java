/*
 * Gathers static helpers shared by the flow-center screens. They save and reload the signed-in
 * account through FSetSpref, clear cached data on logout or reset, and keep short logs of
 * bracketed ids for push messages and red-packet events. Other helpers format flow sizes, run
 * background tasks and show simple UI. Account state lives both in the settings store and in one
 * cached AccountInfo that getAccountInfo refreshes on every call, so setAccountInfo must run first
 * for it to return non-null.
 */
package com.mivatec.fc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.mivatec.common.FSetSpref;
import com.mivatec.fc.api.MainApiMgr;
import com.mivatec.fc.api.rsp.ProductClassInfoListResponse;
import com.mivatec.fc.api.rsp.ProductClassInfoResponse;
import com.mivatec.fc.base.BaseFragmentActivity;
import com.mivatec.fc.dlg.TipInfoDialog;
import com.mivatec.fc.service.FcFloatService;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FcTaskHelper {
	/**
	 * getAccountInfo hands out this single instance; anyone holding it sees later refreshes
	 * because it is updated in place.
	 */
	private static AccountInfo mAccountInfo = null;
	private static ExecutorService executorService = null;

	public static boolean checkHasLocalRecod(int id) {
		String log = FSetSpref.getInstance().getSaveString(FcConstant.ATTACH_REDPKG_LOG);
		// Ids are matched together with their brackets, so id 1 does not match a log holding only
		// "[12]".
		return !TextUtils.isEmpty(log) && log.contains("[" + id + "]");
	}

	public static boolean checkHasPushRecod(String pushId) {
		String log = FSetSpref.getInstance().getSaveString(FcConstant.ATTACH_PUSH_LOG);
		return !TextUtils.isEmpty(log) && log.contains("[" + pushId + "]");
	}

	public static void checkNoticeDlgInfo(Context context) {
		// 开启悬浮窗后，会对notice和dlg进行轮循检测
		if (FlowCenterMgr.instance().isFloatNoticeEnable() || FlowCenterMgr.instance().isFloatDlgEnable()) {
			// The service is started only when at least one float feature is on; the action string
			// tells it to run its check.
			Intent intent = new Intent(context, FcFloatService.class);
			intent.setAction("egame.app.circle.check.action");
			context.startService(intent);
		}
	}

	/**
	 * 检测设备上传情况：首次启动返回2，版本号改变返回3，否则返回1
	 */
	public static int checkUploadDeviceInfo(Context context) {
		// 存储返回的当前版本号
		String CURRENT_VERSION = MainApiMgr.getCurrentVersion();

		// Only reads the saved value; until something else stores the current version under this
		// key, later calls never return 1.
		String mmUDInfo = FSetSpref.getInstance().getSaveString(FcConstant.IS_FIRST_TIME_LAUNCH);
		if (TextUtils.isEmpty(mmUDInfo)) {
			return 2;
		} else if (!mmUDInfo.equals(CURRENT_VERSION)) {
			return 3;
		}
		return 1;
	}

	public static void clearAccountInfo() {
		// belong and operators are read before the removal because they are the suffix of the
		// per-account keys. Read afterwards, they would give the defaults 0 and -1 and miss those
		// entries.
		long belong = FSetSpref.getInstance().getSettings().getLong(FcConstant.USER_INFO_BELONG, 0);
		int operates = FSetSpref.getInstance().getSettings().getInt(FcConstant.USER_INFO_OPERATES, -1);
		// commit writes synchronously, so the keys are gone when this returns. The cached instance
		// is not reset, but getAccountInfo returns null once these keys are removed.
		FSetSpref
				.getInstance()
				.getSettings()
				.edit()
				.remove(FcConstant.USER_INFO_CASID)
				.remove(FcConstant.USER_INFO_ACCESSTOKEN)
				.remove(FcConstant.USER_INFO_BELONG)
				.remove(FcConstant.USER_INFO_NICK)
				.remove(FcConstant.USER_INFO_OPERATES)
				.remove(FcConstant.USER_INFO_USERLEVEL)
				.remove(FcConstant.FLOW_INFO_JSON)
				.remove(FcConstant.FLOW_INFO_TIME)
				.remove(FcConstant.SHARE_URL)
				.remove(FcConstant.EXERCISE_SAVE_JSON + belong + operates)
				.remove(FcConstant.EXERCISE_SAVE_TIME + belong + operates)
				.remove(FcConstant.EXERCISE_WIDGET_SAVE_JSON + belong + operates)
				.remove(FcConstant.EXERCISE_WIDGET_SAVE_TIME + belong + operates)
				.remove(FcConstant.FLOW_PRODUCT_CATE_TIME + belong + operates)
				.remove(FcConstant.FLOW_PRODUCT_CATE_JSON + belong + operates)
				.remove(FcConstant.FLOW_PRODUCT_RECOMMEND_TIME)
				.remove(FcConstant.FLOW_PRODUCT_RECOMMEND_JSON)
				.remove("GETFLOWS_LASTTIME")
				.remove("CURRENTTAOCAN")
				.remove(FcConstant.SAVE_MOBILE_NUM)
				.commit();
	}

	public static void clearAllCache() {
		// The launch-version value is read before the wipe and written back after it, so
		// checkUploadDeviceInfo does not treat a full reset as a first launch.
		String m_lj = FSetSpref.getInstance().getSaveString(FcConstant.IS_FIRST_TIME_LAUNCH);
		FSetSpref.getInstance().getSettings().edit().clear().commit();
		if (!TextUtils.isEmpty(m_lj)) {
			FSetSpref.getInstance().setSaveString(FcConstant.IS_FIRST_TIME_LAUNCH, m_lj);
		}
	}

	@SuppressLint("DefaultLocale")
	public static String formatFlowSizeMB(double huge) {
		// The input is in MB. For example, 512 gives "512\nMB", 2048 gives "2.00\nGB" and 20480
		// gives "20.0\nGB"; from 10240 MB up, only one decimal is shown.
		String str = String.format("%.0f", huge) + "\nMB";
		if (huge >= 1024 && huge < 10240) {
			str = String.format("%.2f", huge / 1024) + "\nGB";
		} else if (huge >= 10240) {
			str = String.format("%.1f", huge / 1024) + "\nGB";
		} else if (huge < 1024) {
			str = String.format("%.0f", huge) + "\nMB";
		}
		return str;
	}

	public static AccountInfo getAccountInfo() {
		String mCasid = FSetSpref.getInstance().getSettings().getString(FcConstant.USER_INFO_CASID, "");
		String mAccessToken = FSetSpref.getInstance().getSettings().getString(FcConstant.USER_INFO_ACCESSTOKEN, "");
		long mBelong = FSetSpref.getInstance().getSettings().getLong(FcConstant.USER_INFO_BELONG, 0);
		String mnick = FSetSpref.getInstance().getSettings().getString(FcConstant.USER_INFO_NICK, "");
		int mOperators = FSetSpref.getInstance().getSettings().getInt(FcConstant.USER_INFO_OPERATES, -1);
		int mUserLevel = FSetSpref.getInstance().getSettings().getInt(FcConstant.USER_INFO_USERLEVEL, 100);
		// casid, token and nick must all be non-empty; otherwise the result is null and the cached
		// instance keeps its old values.
		if (!TextUtils.isEmpty(mCasid) && !TextUtils.isEmpty(mAccessToken) && !TextUtils.isEmpty(mnick)) {
			if (mAccountInfo == null) {
				mAccountInfo = new AccountInfo(mCasid, mAccessToken, mnick, mBelong, mOperators, mUserLevel);
			} else {
				mAccountInfo.setAccountInfo(mCasid, mAccessToken, mnick, mBelong, mOperators, mUserLevel);
			}
			return mAccountInfo;
		}
		return null;
	}

	public static String getMetaData(Context context) {
		return "lib_egame";
	}

	public static ProductClassInfoResponse handleProductClassInfo(ProductClassInfoListResponse bean, int classValue) {
		if (bean != null) {
			List<ProductClassInfoResponse> mmPcir = bean.getBeans();
			// Returns the first entry whose class value matches. A non-null bean must return a
			// non-null list from getBeans.
			for (ProductClassInfoResponse mmpcir : mmPcir) {
				if (classValue == mmpcir.getClassValue()) {
					return mmpcir;
				} else {
					continue;
				}
			}
		}
		return null;
	}

	public static void handleShareWithContent(BaseFragmentActivity context, String mmContent) {
		// The fixed share link is appended only when the text does not already contain it;
		// mmContent must not be null.
		if (!mmContent.contains("http://link.example/rrrDFy")) {
			mmContent = mmContent + "http://link.example/rrrDFy";
		}
		// An smsto: URI with no recipient opens an SMS compose screen with the body filled in.
		Uri smsToUri = Uri.parse("smsto:");
		Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
		// 短信内容
		mIntent.putExtra("sms_body", mmContent);
		context.startActivity(mIntent);
	}

	private static long lastClickTime = 0;

	/**
	 * Every call stores its own time, so each check compares against the previous call, fast or
	 * not. With second 0.5, calls 300 ms apart return true and calls 600 ms apart return false. A
	 * gap of zero or less, as when the clock moves back, returns false.
	 */
	public static boolean isFastDoubleClick(float second) {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		lastClickTime = time;
		if (0 < timeD && timeD < 1000 * second) {
			return true;
		}
		return false;
	}

	public static SpannableString relativeSizeSpannableString(String str, int start, int end, float proportion) {
		SpannableString relativeSpanStr = new SpannableString(str);
		RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(proportion);
		// SPAN_INCLUSIVE_INCLUSIVE gives the new size to text inserted at either end of the range
		// as well; start and end must lie within str.
		relativeSpanStr.setSpan(relativeSizeSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return relativeSpanStr;
	}

	public static void runBackground(Runnable thread) {
		// The pool is created on first use and runs at most five tasks at once; further tasks wait
		// in its queue.
		if (executorService == null) {
			executorService = Executors.newFixedThreadPool(5);
		}
		executorService.execute(thread);
	}

	public static void savePushRecord(String baostr) {

		String log = FSetSpref.getInstance().getSaveString(FcConstant.ATTACH_PUSH_LOG);
		// Once the log passes 600 characters, its first 200 are dropped by character count, not at
		// entry boundaries, so the log stays bounded.
		if (!TextUtils.isEmpty(log) && log.length() > 600) {
			log = log.substring(200);
		}

		FSetSpref.getInstance().setSaveString(FcConstant.ATTACH_PUSH_LOG, log + "[" + baostr + "]");
	}

	public static void saveRedPkgExercise(int id) {

		String log = FSetSpref.getInstance().getSaveString(FcConstant.ATTACH_REDPKG_LOG);
		if (!TextUtils.isEmpty(log) && log.length() > 600) {
			log = log.substring(200);
		}

		FSetSpref.getInstance().setSaveString(FcConstant.ATTACH_REDPKG_LOG, log + "[" + id + "]");
	}

	public static void setAccountInfo(String casid, String accessToken, long belong, String nick, int operators, int userLevel) {
		// All six account fields go out in one commit. getAccountInfo reads the same keys, with
		// defaults 0, -1 and 100 for missing numbers.
		FSetSpref.getInstance().getSettings().edit().putString(FcConstant.USER_INFO_CASID, casid).putString(FcConstant.USER_INFO_ACCESSTOKEN, accessToken)
				.putLong(FcConstant.USER_INFO_BELONG, belong).putString(FcConstant.USER_INFO_NICK, nick).putInt(FcConstant.USER_INFO_OPERATES, operators).putInt(FcConstant.USER_INFO_USERLEVEL, userLevel).commit();
	}

	public static void shareInfo(Activity context, String share_content, String share_icon_url, String share_url) {
	}

	public static void showTipDlg(Activity activity, String tipStr, DialogInterface.OnDismissListener listener) {
		// Nothing is shown over a finishing activity, and the dismiss listener then never fires.
		if (activity.isFinishing())
			return;
		TipInfoDialog dlg = new TipInfoDialog(activity, tipStr);
		dlg.setOnDismissListener(listener);
		dlg.show();
	}
}
