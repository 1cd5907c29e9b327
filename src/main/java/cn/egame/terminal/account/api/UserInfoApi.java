/*
 * Fetches the signed-in user's profile from the account server and turns the JSON reply into a
 * UserInfo. getUserInfo sends a request to a caller-set URL or the default HTTPS path, and the
 * callback gets the raw body. parseUserInfo is static so callbacks can convert that body.
 */
package cn.egame.terminal.account.api;

import android.content.Context;
import android.text.TextUtils;

import cn.egame.terminal.net.util.Logger;
import cn.egame.terminal.account.login.AccessToken;
import cn.egame.terminal.network.RequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoApi extends ServerConfig {

	private String customUrl = null;
	
	public UserInfoApi(Context context,AccessToken token) {
		super(context,token);
	}

	public static UserInfo parseUserInfo(String jsonString) {
		UserInfo info = new UserInfo();
		try {

			JSONObject root = new JSONObject(jsonString);
			// Only the first element of the "ext" array is read; a missing "ext" or an empty array
			// throws JSONException, so null is returned.
			JSONArray ext = root.getJSONArray("ext");
			JSONObject user = ext.getJSONObject(0);
			// The opt defaults (-1 or "") let missing fields pass without failing the parse.
			info.userId = user.optInt("id", -1);
			info.nickname = user.optString("nickname", "");
			info.status = user.optInt("status", -1);
			info.phone = user.optString("phone", "");
			info.headUrl = user.optString("head_url", "");
			return info;
		} catch (JSONException e) {
			Logger.infoWithDefaultTag(e.getLocalizedMessage());
		}
		return null;
	}

	private String getUserInfoUrl() {
		// A null or empty custom URL falls back to the default endpoint.
		if(!TextUtils.isEmpty(customUrl)){
			return customUrl;
		}else{
			return getHttpsUrl() + "/api/v1/user/info.json?";
		}
	}

	public void getUserInfo(RequestCallback callback) {
		request(getUserInfoUrl(), 0, callback);
	}
	
	public void setCustomUrl(String customUrl){
		this.customUrl = customUrl;
	}
	
}
