/*
 * Handles the send-code reply by reading the top-level code field. A value of 0 becomes
 * onResult(0), any other value is passed to onError unchanged, and transport failures become
 * -100002.
 */
package cn.egame.terminal.auth;

import org.json.JSONException;
import org.json.JSONObject;

import cn.egame.terminal.net.exception.ApiException;
import cn.egame.terminal.net.callback.BytesCallback;

class VerifyCodeCallback implements BytesCallback {
  private final AuthCallback callback;

  VerifyCodeCallback(AuthCallback callback) {
    this.callback = callback;
  }

  @Override
  public Integer parse(Object input) throws JSONException {
    final String rawString = (String) input;
    return parseCode(rawString);
  }

  public Integer parseCode(final String rawString) throws JSONException {
    JSONObject jsonObject = new JSONObject(rawString);
    // A missing code field yields -1000, which handleCode reports as an error.
    return jsonObject.optInt("code", -1000);
  }

  @Override
  public void onError(ApiException apiException) {
    callback.onError(-100002);
  }

  public void handleCode(Integer code) {
    if (code == 0) {
      callback.onResult(0);
    } else {
      callback.onError(code);
    }
  }

  @Override
  public void onSuccess(Object output) {
    handleCode((Integer) output);
  }
}
