/*
 * Bridge object exposed to a WebView's JavaScript. Methods marked @JavascriptInterface are called
 * from the page and answer by loading javascript: URLs that call page functions such as
 * setDeviceParams. The constructor takes a snapshot of device, app and user values in
 * package-private fields that the helper tasks in this package read later. Data requests run as
 * AsyncTasks or on a thread and post back on the UI thread; other methods show toasts or dialogs
 * or start activities.
 */
package com.branovex.config;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.branovex.R;
import com.branovex.app.activity.EgameShareActivity;
import com.branovex.app.activity.GameDetailFragmentActivity;
import com.branovex.app.activity.GameTopicDetailActivity;
import com.branovex.app.activity.MoreLikeGameDetailActivity;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.SourceUtils;
import com.branovex.utils.sms.SmsSendTask;

import cn.egame.terminal.device.InstallChecker;
import cn.egame.terminal.device.ToastUtils;
import cn.egame.terminal.storage.SessionManager;

import java.util.regex.Pattern;

public class JsCallAndroid {
	public static final String SENT = "cn.egame.sent";
	Activity activity;
	WebView webView;
	/**
	 * Reassigned on every downloadGame call; DismissDialogCallback closes whatever dialog is held
	 * here when a lookup ends, so overlapping calls close only the latest one.
	 */
	ProgressDialog progressDialog;
	// 用户ID
	String userId = "0";
	// 电话号码
	String phoneNumber = "00000000000";

	/**
	 * Filled once in the constructor and read later by the parameter tasks; they are never
	 * refreshed.
	 */
	String imsi;
	String imei;
	String screenSize;
	String versionName;
	int versionCode;
	String model;
	String brand;
	int sdkVersion;
	String packageName;

	public JsCallAndroid(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
		TelephonyManager tm = (TelephonyManager) this.activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// String.valueOf turns a null subscriber id into the text "null", so imsi itself is never
		// null.
		this.imsi = new StringBuilder(String.valueOf(tm.getSubscriberId()))
				.toString();
		this.imei = tm.getDeviceId();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(dm);

		// Example: a 1080 by 1920 display gives "1080*1920".
		this.screenSize = dm.widthPixels + "*" + dm.heightPixels;

		// If this lookup throws, versionName stays null and versionCode stays 0.
		try {
			PackageInfo info = this.activity.getPackageManager().getPackageInfo(
					this.activity.getApplicationInfo().packageName, 0);
			this.versionName = info.versionName;
			this.versionCode = info.versionCode;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		this.phoneNumber = CommonUtil.getPhoneNum(this.activity);
		this.model = Build.MODEL;
		this.brand = Build.BRAND;
		this.sdkVersion = android.os.Build.VERSION.SDK_INT;
		this.packageName = this.activity.getPackageName();

		// Replaces the "0" default with the user id stored in the session.
		userId = SessionManager.getUserId(activity);
	}

	// 转义反斜杠和单引号，使数据能安全放入 js 单引号字符串
	static String escapeJs(String s) {
		// Backslashes are doubled first so the backslashes added before quotes are not doubled
		// again; e.g. it's becomes it\'s and a\b becomes a\\b.
		return s.replace("\\", "\\\\").replace("'", "\\'");
	}

	// 调用
	@JavascriptInterface
	public void call(String requestId) {
		try {
			// Request ids 0 to 4 map onto the getters; other numbers do nothing, and a non-numeric
			// id throws NumberFormatException, which the catch swallows.
			switch (Integer.parseInt(requestId)) {
			case DeviceParamsID: {
				this.getDeviceParams();
				break;
			}
			case AppParamsID: {
				this.getAppParams();
				break;
			}
			case UserParamsID: {
				this.getUserParams();
				break;
			}
			case InstalledListID: {
				this.getInstalledList();
				break;
			}
			case InstalledStatusID: {
				// Here the status is asked for the host app's own package, not for one named by
				// the page.
				this.getInstalledStatus(activity.getPackageName());
				break;
			}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Page types accepted by openDetailPage, compared as strings.
	 */
	private static String TYPE_GAME_DETAIL = "0";
	private static String TYPE_MORE_LIKE_LIST = "1";

	private static String TYPE_MORE_LIKE_DETAIL = "2";

	private static String TYPE_TPPIC_DETAIL = "3";

	/**
	 * Matches only strings made entirely of the digits 0-9; the * also lets an empty string match.
	 */
	private boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * 根据游戏id下载游戏
	 * 
	 * @param id
	 */
	@JavascriptInterface
	public void downloadGame(String id) {

		// Empty or non-digit ids get a toast and return before any dialog is shown.
		if (TextUtils.isEmpty(id) || !isNumeric(id)) {
			ToastUtils.showToast(activity,
					R.string.egame_callandroid_gameid_invalidate);
			return;
		}
		// Kept in the field so DismissDialogCallback can close it once getGameDetail reports back.
		progressDialog = DialogUtil.getProgressDialog(activity, "");
		DialogUtil.showDialog(progressDialog,
				activity.getString(R.string.egame_callandroid_query_detail));
		CommonUtil.getGameDetail(activity, Integer.parseInt(id),
				new DismissDialogCallback(this));
	}

	/**
	 * 获取应用信息
	 */
	@JavascriptInterface
	public void getAppParams() {
		// The one-element array is only cast in doInBackground; the task reads its real data from
		// this bridge.
		new AppParamsTask(this)
				.execute(new String[] { "" });
	}

	/**
	 * 获取终端信息
	 */
	@JavascriptInterface
	public void getDeviceParams() {
		new DeviceParamsTask(this)
				.execute(new String[] { "" });
	}

	/**
	 * 根据url连接获取到客户端code 返回给js
	 * 
	 * @param url
	 */
	@JavascriptInterface
	public void getCheckClientCode(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// Adds client_id, client_code and imei_code, joined with & when the URL already contains
		// '=' and with ? otherwise; e.g. a.do?x=1 becomes a.do?x=1&client_id=1&..., while a.do
		// becomes a.do?client_id=1&....
		url = url.contains("=") ? url + "&client_id=" + "1" + "&client_code="
				+ "ANDROID-CLIENT-MARK" + "&imei_code=" + imei : url
				+ "?client_id=" + "1" + "&client_code=" + "ANDROID-CLIENT-MARK"
				+ "&imei_code=" + imei;
		// The fetch runs on a new thread; CheckClientRunnable posts the reply back to the UI
		// thread itself.
		Thread t = new Thread(new CheckClientRunnable(this,url));
		t.start();
	}

	/**
	 * 获取安装列表
	 */
	@JavascriptInterface
	public void getInstalledList() {
		new InstalledListTask(this).execute(new String[] { "" });
	}

	/**
	 * 获取安装状态
	 */
	@JavascriptInterface
	public void getInstalledStatus(String packageName) {
		new InstalledStatusTask(this,packageName).execute(new String[] { "" });
	}

	/**
	 * call() switches on these values.
	 */
	private static final int DeviceParamsID = 0;
	private static final int AppParamsID = 1;
	private static final int UserParamsID = 2;
	private static final int InstalledListID = 3;
	private static final int InstalledStatusID = 4;

	/**
	 * 获取用户信息
	 */
	@JavascriptInterface
	public void getUserParams() {
		new UserParamsTask(this).execute(new String[] { "" });
	}

	/**
	 * 跳转到详情页
	 * 
	 * @param type
	 *            页面类型 0 -游戏详情 1-更多好玩游戏列表 2-更多好玩游戏详情 3-专题详情
	 * 
	 * @param id
	 */
	@JavascriptInterface
	public void openDetailPage(String type, String id) {
		// Only the type's emptiness and the id's digits are checked here; an empty id passes
		// isNumeric, then fails parseInt, which leaves intId at -1.
		if (TextUtils.isEmpty(type) || !isNumeric(id)) {
			ToastUtils.showToast(activity, R.string.egame_get_data_fail);
			return;
		}
		// -1 marks a failed parse, and each branch checks for it before building arguments.
		int intId = -1;
		// Type "0" opens game detail with the game detail URL for this id and the terminal id.
		if (type.equals(TYPE_GAME_DETAIL)) {
			try {
				intId = Integer.parseInt(id);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (intId == -1) {
				ToastUtils.showToast(activity, R.string.egame_get_data_fail);
				return;
			}
			Bundle bundle = GameDetailFragmentActivity.buildArgs(
					intId,
					"",
					ApiUrls.getGameDetailUrl(intId,
							CommonUtil.getTerminalId(activity)),
					SourceUtils.getEgameBrowser(), "714");
			InstallChecker.startActivity(activity,
					GameDetailFragmentActivity.class, bundle);

		} else if (type.equals(TYPE_MORE_LIKE_LIST)) {
			try {
				intId = Integer.parseInt(id);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (intId == -1) {
				ToastUtils.showToast(activity, R.string.egame_get_data_fail);
				return;
			}
			// Types "1" and "2" both open MoreLikeGameDetailActivity with the channel detail URL
			// and differ only in the first argument, 2 versus 1.
			Bundle bundle = MoreLikeGameDetailActivity.buildArguments(
					2,
					"",
					ApiUrls.getChannelDetailUrl(intId,
							CommonUtil.getTerminalId(activity)),
					SourceUtils.getEgameBrowser(), "714");
			InstallChecker.startActivity(activity,
					MoreLikeGameDetailActivity.class, bundle);

		} else if (type.equals(TYPE_MORE_LIKE_DETAIL)) {
			try {
				intId = Integer.parseInt(id);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (intId == -1) {
				ToastUtils.showToast(activity, R.string.egame_get_data_fail);
				return;
			}
			Bundle bundle = MoreLikeGameDetailActivity.buildArguments(
					1,
					"",
					ApiUrls.getChannelDetailUrl(intId,
							CommonUtil.getTerminalId(activity)),
					SourceUtils.getEgameBrowser(), "714");
			InstallChecker.startActivity(activity,
					MoreLikeGameDetailActivity.class, bundle);

		} else if (type.equals(TYPE_TPPIC_DETAIL)) {
			try {
				intId = Integer.parseInt(id);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (intId == -1) {
				ToastUtils.showToast(activity, R.string.egame_get_data_fail);
				return;
			}
			// Type "3" opens the topic detail page; any other type does nothing.
			Bundle bundle = GameTopicDetailActivity.createArguments(
					"",
					ApiUrls.getChannelDetailUrl(intId,
							CommonUtil.getTerminalId(activity)),
					SourceUtils.getEgameBrowser(), "714");
			InstallChecker.startActivity(activity,
					GameTopicDetailActivity.class, bundle);
		}
	}

	// 发送短信，未插手机卡时给出提示
	@JavascriptInterface
	public void sendSms(String psm, String phoneNumber, String successMsg,
			String failMsg) {
		// Reads the IMSI afresh rather than using the constructor's field; both an empty value and
		// the literal text "null" count as no SIM.
		String imsi = CommonUtil.getImsi(activity);
		if (TextUtils.isEmpty(imsi) || "null".equals(imsi)) {
			ToastUtils.showToast(activity, "请安装手机卡");
			return;
		}
		// A null or empty message body sends nothing and shows no dialog.
		if (psm != null && psm.length() > 0) {
			ProgressDialog dialog = DialogUtil.getProgressDialog(activity);
			DialogUtil.showProgressDialog(dialog);

			// SmsSendCallback closes this dialog and then shows the page's success or failure
			// text.
			new SmsSendTask(activity,psm,
					new SmsSendCallback(this,dialog,successMsg,failMsg),phoneNumber).execute(new String[] { "" });
		}

	}

	/**
	 * 分享当前的网页
	 * 
	 * @param title
	 * @param url
	 */
	@JavascriptInterface
	public void shareCurrentPage(String title, String url) {
		// Passes the page's URL and title to the share screen under the extras keys shareurl and
		// title.
		Intent intent = new Intent(activity, EgameShareActivity.class);
		intent.putExtra("shareurl", url);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}
}
