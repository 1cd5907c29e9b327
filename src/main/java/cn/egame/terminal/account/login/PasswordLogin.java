/*
 * Runs a password-grant login. It checks and stores the client credentials, then builds and sends
 * the token request. LoginCallback then stores the token, fetches the profile and notifies the
 * LoginListener. URL overrides for the token and profile requests are read only when login runs
 * and its callback follows.
 */
package cn.egame.terminal.account.login;

import android.content.Context;
import android.text.TextUtils;

import cn.egame.terminal.net.util.QueryBuilder;
import cn.egame.terminal.account.api.ServerConfig;
import cn.egame.terminal.network.RequestSender;
import cn.egame.terminal.storage.PrefStore;
import cn.egame.terminal.storage.SessionManager;

public class PasswordLogin {

	Context context = null;
	LoginParams loginParams = null;
	
	// 可选：自定义的token请求url和用户信息请求url
	private String customTokenUrl = null;
	private String userInfoUrl = null;

	/**
	 * Delegates with null user name, password and from; such a login stores the high-level flag as
	 * false.
	 */
	public PasswordLogin(Context context, String cid, String secret) {
		this(context, cid, secret, null, null, null);
	}

	public PasswordLogin(Context context, String cid, String secret,
			String userName, String password, String from) {
		if (context == null||TextUtils.isEmpty(cid)||TextUtils.isEmpty(secret)){
			throw new IllegalArgumentException("Context or clientId/clientSecret is null or empty.");
		}

		this.context = context;
		loginParams = new LoginParams();
		loginParams.clientId = cid;
		loginParams.clientSecret = secret;
		// The device id from SessionManager is sent as the imsi parameter.
		loginParams.imsi = SessionManager.getDeviceId(context);
		loginParams.userName = userName;
		loginParams.password = password;
		loginParams.from = from;
	}
	
	private String getTokenUrl() {
		if(!TextUtils.isEmpty(customTokenUrl)){
			return customTokenUrl;
		}else{
			return ServerConfig.getHttpsUrl() + "/oauth/access_token?";
		}
	}
	
	/**
	 * May return null, in which case the profile request uses its default URL.
	 */
	final String getUserInfoUrl() {
		return userInfoUrl;
	}
	
	public void setCustomTokenUrl(String url){
		this.customTokenUrl = url;
	}
	
	public void setUserInfoUrl(String url){
		this.userInfoUrl = url;
	}

	public void login(LoginListener listener) {
		// Without a listener nothing is stored or sent.
		if(listener == null){
			return ;
		}
		
		// The source, client id and secret are persisted before the request, whatever its outcome.
		PrefStore.setFrom(context, loginParams.from);
		PrefStore.setCid(context, loginParams.clientId);
		PrefStore.setClientSecret(context, loginParams.clientSecret);
		
		QueryBuilder builder = new QueryBuilder();
		builder.addIfPresent("grant_type", "password");
		builder.addIfPresent("client_id", loginParams.clientId);
		builder.addIfPresent("client_secret", loginParams.clientSecret);
		builder.addIfPresent("username", loginParams.userName);
		builder.addIfPresent("password", loginParams.password);
		builder.addIfPresent("imsi", loginParams.imsi);
		builder.addIfPresent("fromer", loginParams.from);
		
		RequestSender.send(
				getTokenUrl() + builder.toString(),
				new LoginCallback(this, listener));
	}

}
