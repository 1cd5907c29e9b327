/*
 * Sits between the account check and sending the code. It reads the existence result and,
 * depending on the last two digits of requestType, either sends the code or reports an error.
 */
package cn.egame.terminal.auth;

class RetryCallback implements AuthCallback {
  private final int requestType;
  private final String phone;
  private final AuthCallback callback;

  RetryCallback(int requestType, String phone, AuthCallback callback) {
    this.requestType = requestType;
    this.phone = phone;
    this.callback = callback;
  }

  @Override
  public void onResult(int result) {
    // result: 1 账号已存在, 2 账号不存在
    switch (requestType % 100) {
      case 2:
        if (result == 2) {
          AuthApi.sendCode(phone, requestType, callback);
        } else {
          callback.onError(-100003);
        }
        break;
      case 3:
        if (result == 1) {
          AuthApi.sendCode(phone, requestType, callback);
        } else {
          callback.onError(-100004);
        }
        break;
      default:
        onError(-100001);
        break;
    }
  }

  @Override
  public void onError(int error) {
    callback.onError(error);
  }
}
