/*
 * Handles the verify-code reply. parse reads the boolean ext.main, and onSuccess reports
 * onResult(0) when it is true and onError(-100005) otherwise. Transport failures become -100002.
 */
package cn.egame.terminal.auth;

import org.json.JSONException;
import org.json.JSONObject;

import cn.egame.terminal.net.exception.ApiException;
import cn.egame.terminal.net.callback.BytesCallback;

class MainAccountCallback implements BytesCallback {
  private final AuthCallback callback;

  MainAccountCallback(AuthCallback callback) {
    this.callback = callback;
  }

  @Override
  public Boolean parse(Object input) throws JSONException {
    final String rawString = (String) input;
    return parseMain(rawString);
  }

  public Boolean parseMain(final String rawString) throws JSONException {
    JSONObject jsonObject = new JSONObject(rawString);
    JSONObject extJO = jsonObject.getJSONObject("ext");
    // Unlike is_exist in CheckAccountCallback, a missing main field throws JSONException rather
    // than taking a default.
    return extJO.getBoolean("main");
  }

  @Override
  public void onError(ApiException apiException) {
    callback.onError(-100002);
  }

  public void handleMain(Boolean isMainAccount) {
    if (isMainAccount) {
      callback.onResult(0);
    } else {
      callback.onError(-100005);
    }
  }

  @Override
  public void onSuccess(Object output) {
    handleMain((Boolean) output);
  }
}
