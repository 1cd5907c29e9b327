/*
 * Wraps the account SDK's PasswordLogin and SessionManager. Device and account logins both go
 * through setUrls, so both use the token and user info URLs from PreferenceUtil. sendSmsCode posts
 * a registration request whose answer QuickRegisterHandler reads and, on success, turns into an
 * account login with the same password. autoLogin starts a device login only when no token is
 * stored, and SDK requests made after initSdk go to BASE_URL's host.
 */
package com.branovex.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.SourceUtils;

import org.json.JSONObject;

import java.net.URLEncoder;

import cn.egame.terminal.account.api.ServerConfig;
import cn.egame.terminal.account.login.LoginListener;
import cn.egame.terminal.account.login.PasswordLogin;
import cn.egame.terminal.net.callback.BytesCallback;
import cn.egame.terminal.net.exception.ApiException;
import cn.egame.terminal.network.RequestSender;
import cn.egame.terminal.password.ResetCallback;
import cn.egame.terminal.sdk.account.error.AccountException;
import cn.egame.terminal.storage.SessionManager;

/**
 * The app's side of the account SDK: the account server, device (IMSI) and password login,
 * logout and the quick registration of a SIM's number.
 */
public class AccountManager {

	/** The account server; PreferenceUtil's account URLs default to paths on it. */
	public static String BASE_URL = ServerConfig.getHttpUrl();

	/**
	 * Client credentials given to every PasswordLogin; FROM is also sent as the registration's
	 * fromer value.
	 */
	private static final String CLIENT_ID = "YOUR_CLIENT_ID";
	private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
	private static final String FROM = "10010107";

	/** Points the SDK's own account requests at the account server of BASE_URL. */
	public static void initSdk() {
		// getEncodedAuthority keeps the host with any port and user info, dropping scheme and
		// path.
		ServerConfig.setHost(Uri.parse(BASE_URL).getEncodedAuthority());
	}

	/** With no session yet, logs the device in by its IMSI. */
	public static void autoLogin(Context context) {
		// isEmpty is true for a null token as well as an empty one.
		if (TextUtils.isEmpty(SessionManager.getToken(context))) {
			login(context, null);
		}
	}

	/** True when a user has logged in with account and password. */
	public static boolean isLoggedIn(Context context) {
		return SessionManager.isHighLevelFlag(context);
	}

	/** Device login by IMSI; listener may be null. */
	public static void login(Context context, LoginListener listener) {
		PasswordLogin login = new PasswordLogin(context, CLIENT_ID, CLIENT_SECRET);
		setUrls(context, login);
		// Without a listener, SessionListener handles the result.
		login.login(listener != null ? listener : new SessionListener(context));
	}

	public static void loginWithAccount(Activity activity, String account, String password,
			LoginListener listener) {
		PasswordLogin login = new PasswordLogin(activity, CLIENT_ID, CLIENT_SECRET, account, password, FROM);
		setUrls(activity, login);
		login.login(listener);
	}

	private static void setUrls(Context context, PasswordLogin login) {
		// The token URL already carries device_no and ends in &, and the user info URL ends in ?,
		// so anything appended continues the query string; a null meid becomes the text null.
		login.setCustomTokenUrl(PreferenceUtil.getOauthUrl(context) + "?device_no=" + SourceUtils.meid + "&");
		login.setUserInfoUrl(PreferenceUtil.getUserInfoUrl(context) + "?");
	}

	/** Ends the session and tells the screens that the account changed (108/1203). */
	public static void logoutAndNotify(Context context) {
		// The session is cleared before the broadcast, so screens reacting to it already see no
		// login.
		SessionManager.clearSession(context);
		HandlerRegistry.broadcast(108, 1203);
	}

	/**
	 * Quick registration of the SIM's number with password: the account server registers the
	 * device's IMSI (code 0, or -202 when it has an account already), then the account is logged
	 * in and callback gets the code; failures go to callback.onError.
	 */
	public static void sendSmsCode(Activity activity, String password, ResetCallback callback) {
		// Each value is URL-encoded; String.valueOf turns a null device id or meid into the text
		// null.
		String url = PreferenceUtil.getUserRegisterUrl(activity) + "?client_id=8888007&imsi="
				+ URLEncoder.encode(String.valueOf(SessionManager.getDeviceId(activity))) + "&password="
				+ URLEncoder.encode(password) + "&fromer=" + FROM + "&device_no="
				+ URLEncoder.encode(String.valueOf(SourceUtils.meid));
		RequestSender.send(url, new QuickRegisterHandler(activity, password, callback));
	}

	/** Answer of the quick registration: logs the registered account in. */
	static class QuickRegisterHandler implements BytesCallback {
		private final Activity activity;
		private final String password;
		private final ResetCallback callback;

		QuickRegisterHandler(Activity activity, String password, ResetCallback callback) {
			this.activity = activity;
			this.password = password;
			this.callback = callback;
		}

		@Override
		public Object parse(Object body) throws org.json.JSONException {
			return new JSONObject((String) body);
		}

		@Override
		public void onSuccess(Object result) {
			JSONObject json = (JSONObject) result;
			// A missing code reads as -1 and is reported as an error; 0 and -202 both go on to
			// login.
			final int code = json.optInt("code", -1);
			if (code != 0 && code != -202) {
				callback.onError(code, json.optString("msg"));
				return;
			}
			JSONObject ext = json.optJSONObject("ext");
			// Without ext the login is tried with an empty account name.
			String account = ext == null ? "" : ext.optString("user_name");
			loginWithAccount(activity, account, password, new LoginListener() {
				@Override
				public void onComplete() {
					// The caller gets the registration code, not a login code, so it can tell 0
					// from -202.
					callback.onSuccess(code);
				}

				@Override
				public void onError(AccountException e, int errorCode) {
					// String.valueOf keeps a null message from becoming a null argument.
					callback.onError(errorCode, String.valueOf(e.getLocalizedMessage()));
				}
			});
		}

		@Override
		public void onError(ApiException e) {
			// Network or API failures pass the SDK's error code straight to the caller.
			callback.onError(e.getErrorCode(), String.valueOf(e.getLocalizedMessage()));
		}
	}

	/** Result of a device login started without a listener: refreshes the log parameters. */
	static class SessionListener implements LoginListener {
		private final Context context;

		SessionListener(Context context) {
			this.context = context;
		}

		@Override
		public void onComplete() {
			SourceUtils.initLogParams(context);
		}

		@Override
		public void onError(AccountException e, int errorCode) {
			// Only logged; nothing is retried and no caller is told.
			L.e("user", "device login failed: " + errorCode);
		}
	}
}
