/*
 * Drives a three-step flow whose calls must come in order. checkPhone copies the user name into
 * params and asks AuthApi for a code; verifyCode checks a code for that phone and keeps it;
 * registerWithPassword sends the phone, code and password to the register URL. The first two steps
 * report through StepCallback and the last through RegisterResponseHandler, all to the caller's
 * ResetCallback.
 */
package cn.egame.terminal.register;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.NameValuePair;

import java.util.Iterator;
import java.util.List;

import cn.egame.terminal.account.api.ServerConfig;
import cn.egame.terminal.auth.AuthApi;
import cn.egame.terminal.net.util.QueryBuilder;
import cn.egame.terminal.network.RequestSender;
import cn.egame.terminal.password.ResetCallback;

/**
 * 手机号注册：检查手机号未注册并请求验证码、校验验证码、设置密码完成注册
 */
public class PhoneRegister {
	/**
	 * The same code type goes to AuthApi for both requesting and verifying, so both steps refer to
	 * the same code.
	 */
	private static final int TYPE_REGISTER = 102;

	private final String clientId;
	private final String clientSecret;
	private final String from;
	private final RegisterParams params = new RegisterParams();
	private final AccountInfo accountInfo = new AccountInfo();
	private String checkCode;
	private String registerUrl = null;

	public PhoneRegister(Context context, String clientId, String clientSecret, String phoneNum, String from) {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.from = from;
		accountInfo.userName = phoneNum;
	}

	public RegisterParams getParams() {
		return params;
	}

	public AccountInfo getAccountInfo() {
		return accountInfo;
	}

	public void setCheckAccountUrl(String url) {
		// Passed straight to the static AuthApi.setAccountUrl; this object keeps no copy.
		AuthApi.setAccountUrl(url);
	}

	public void setRegisterUrl(String url) {
		registerUrl = url;
	}

	/**
	 * 检查手机号（账号名）未注册，然后请求验证码
	 */
	public void checkPhone(ResetCallback listener) {
		// Until this runs, params.phoneNum keeps its initial value, and that value is what
		// verifyCode and registerWithPassword would send.
		params.phoneNum = accountInfo.userName;
		AuthApi.requestCode(params.phoneNum, TYPE_REGISTER, new StepCallback(listener));
	}

	/**
	 * 校验验证码
	 */
	public void verifyCode(String code, ResetCallback listener) {
		// Stored before the server answers, so the last code passed here is the one that
		// registration sends.
		checkCode = code;
		AuthApi.verifyCode(params.phoneNum, TYPE_REGISTER, code, new StepCallback(listener));
	}

	/**
	 * 设置密码完成注册
	 */
	public void registerWithPassword(String password, ResetCallback listener) {
		accountInfo.password = password;
		QueryBuilder builder = new QueryBuilder();
		builder.addIfPresent("client_id", clientId);
		builder.addIfPresent("client_secret", clientSecret);
		builder.addIfPresent("phone", params.phoneNum);
		builder.addIfPresent("check_code", checkCode);
		builder.addIfPresent("password", password);
		builder.addIfPresent("fromer", from);
		// Extra pairs follow the fixed fields in list order, with params.extraParams before
		// accountInfo.params.
		addPairs(builder, params.extraParams);
		addPairs(builder, accountInfo.params);
		// A non-empty custom URL replaces the default built from ServerConfig.getHttpsUrl(). The
		// query is appended directly, so a custom URL must already end where parameters can
		// follow, for example with '?'.
		String url = !TextUtils.isEmpty(registerUrl) ? registerUrl
				: ServerConfig.getHttpsUrl() + "/api/v1/user/register.json?";
		RequestSender.send(url + builder.toString(), new RegisterResponseHandler(listener));
	}

	private static void addPairs(QueryBuilder builder, List pairs) {
		if (pairs != null) {
			for (Iterator i = pairs.iterator(); i.hasNext();) {
				NameValuePair pair = (NameValuePair) i.next();
				builder.addIfPresent(pair.getName(), pair.getValue());
			}
		}
	}
}
