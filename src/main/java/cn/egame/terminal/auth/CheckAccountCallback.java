/*
 * Adapts the account-check reply to AuthCallback. parse reads ext.is_exist from the JSON body, and
 * onSuccess turns it into result 1 (exists) or 2 (absent), which RetryCallback then acts on.
 * Transport failures map to -100002.
 */
package cn.egame.terminal.auth;

import org.json.JSONException;
import org.json.JSONObject;

import cn.egame.terminal.net.exception.ApiException;
import cn.egame.terminal.net.callback.BytesCallback;

class CheckAccountCallback implements BytesCallback {
  private final AuthCallback callback;

  CheckAccountCallback(AuthCallback callback) {
    this.callback = callback;
  }

  @Override
  public Boolean parse(Object input) throws JSONException {
    // Expects the network layer to hand over the body as a String; any other type fails the cast.
    final String rawString = (String) input;
    return parseExists(rawString);
  }

  public Boolean parseExists(final String rawString) throws JSONException {
    JSONObject jsonObject = new JSONObject(rawString);
    JSONObject extJO = jsonObject.getJSONObject("ext");
    // A missing is_exist counts as 0, meaning absent. A missing ext object throws JSONException
    // instead.
    return extJO.optInt("is_exist", 0) == 1 ? true : false;
  }

  @Override
  public void onError(ApiException apiException) {
    callback.onError(-100002);
  }

  public void handleExists(Boolean exists) {
    if (exists) {
      callback.onResult(1);
    } else {
      callback.onResult(2);
    }
  }

  @Override
  public void onSuccess(Object output) {
    handleExists((Boolean) output);
  }
}
