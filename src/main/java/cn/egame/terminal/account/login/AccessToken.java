/*
 * Represents a token with its refresh token, owner uid and absolute expiry in milliseconds.
 * parseString builds it from the raw login response, with the fields under "ext". parseJsonObject
 * builds it from an object that already holds them. Both turn the server's relative expires_in
 * seconds into an absolute time through setExpiresIn, and isValid compares that time with the
 * clock.
 */
package cn.egame.terminal.account.login;

import android.text.TextUtils;

import cn.egame.terminal.net.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessToken {
	private String uid = "";
	private String accessToken = "";
	private String refreshToken = "";
	/**
	 * 0 means no expiry was set, and isValid then reports the token as invalid.
	 */
	private long expiresAt = 0; // in millisecond

	private AccessToken() {
	};

	/**
	 * Creates an access token.
	 * 
	 * @param accessToken
	 *            The access token.
	 * @param expiresAt
	 *            The expired timestamp (System.currentTimeMillis + expires_in *
	 *            1000).
	 * @param uid
	 *            The Account ID.
	 */
	public AccessToken(String accessToken, long expiresAt, String uid) {
		this.accessToken = accessToken;
		this.expiresAt = expiresAt;
		this.uid = uid;
	}

	/**
	 * Parse result
	 * 
	 * @param result
	 *            The raw token string.
	 * @return The parsed token.
	 * @throws ApiException
	 *             If the result is empty or cannot be parsed.
	 */
	public static AccessToken parseString(String result) throws ApiException {
		// Any of these ends in an ApiException carrying the raw result: a null or empty result, a
		// missing "ext" object, or a missing access_token, expires_in or refresh_token. uid is
		// optional and becomes an empty string when absent.
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);

				JSONObject ext = json.getJSONObject("ext");
				AccessToken token = new AccessToken();
				token.setUid(ext.optString("uid"));
				token.setAccessToken(ext.getString("access_token"));
				token.setExpiresIn(ext.getString("expires_in"));
				token.setRefreshToken(ext.getString("refresh_token"));
				return token;
			} catch (JSONException e) {
			}
		}

		throw new ApiException(result);
	}

	/**
	 * @Description:根据返回结果的JSONObject，生成针对的AccessToken的对象
	 * 
	 * @param json
	 */
	public static AccessToken parseJsonObject(JSONObject json) {
		// Unlike parseString, this reads the fields from the top level of the given object and
		// returns null instead of throwing.
		if (json != null) {
			try {
				AccessToken token = new AccessToken();
				token.setUid(json.optString("uid"));
				token.setAccessToken(json.getString("access_token"));
				token.setExpiresIn(json.getString("expires_in"));
				token.setRefreshToken(json.getString("refresh_token"));
				return token;
			} catch (JSONException e) {
			}
		}
		return null;
	}

	public void setExpiresAt(long at) {
		expiresAt = at;
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(accessToken)
				&& (expiresAt != 0)
				&& (System.currentTimeMillis() < expiresAt);
	}

	/**
	 * 获取uid
	 * 
	 * @return
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * 设置uid
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * accessToken获取
	 * 
	 * @return accessToken
	 */
	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * accessToken设置
	 * 
	 * @param accessToken
	 */
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public long getExpiresAt() {
		return expiresAt;
	}

	/**
	 * refreshToken设置
	 * 
	 * @param refreshToken
	 */
	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	/**
	 * Sets the expiry time from a lifetime in seconds; empty or "0" is ignored.
	 * 
	 * @param expiresIn
	 */
	public void setExpiresIn(String expiresIn) {
		if (!TextUtils.isEmpty(expiresIn) && !expiresIn.equals("0")) {
			// Example: "3600" at current time T gives T + 3,600,000. Text that is not a number
			// makes Long.parseLong throw NumberFormatException.
			setExpiresAt(System.currentTimeMillis() + Long.parseLong(expiresIn)
					* 1000);
		}
	}

	@Override
	public String toString() {
		// The value printed as expires_in is the absolute expiresAt timestamp, not a lifetime.
		return "uid: " + uid + ", " + "access_token: " + accessToken + ", "
				+ "refresh_token: " + refreshToken + ", " + "expires_in: "
				+ Long.toString(expiresAt);
	}

}
