/*
 * Builds the request URLs for the account-check, send-code and verify-code endpoints and passes
 * each to RequestSender with a callback that parses that endpoint's reply. requestCode chains two
 * steps. It checks the account first, and RetryCallback uses the existence result to decide
 * whether to call sendCode. verifyCode is a separate call that reports success only when the reply
 * marks the account as main. Each URL is the static override when that is non-empty, otherwise
 * ServerConfig's base URL plus a fixed path ending in '?', so query parameters are appended
 * directly.
 */
package cn.egame.terminal.auth;

import android.text.TextUtils;

import cn.egame.terminal.account.api.ServerConfig;
import cn.egame.terminal.network.RequestSender;

public class AuthApi {
    /**
     * Endpoint URL overrides. Null or empty means the ServerConfig default is used. Of the three,
     * only the account URL has a setter.
     */
    private static String codeUrlOverride = null;
    private static String verifyUrlOverride = null;

    private static String accountUrlOverride = null;

    private static String buildGetCodeUrl() {
        return !TextUtils.isEmpty(codeUrlOverride) ? codeUrlOverride : (
                ServerConfig.getHttpUrl() + "/api/v1/user/valid/get_code.json?"
        );
    }

    private static String buildVerifyCodeUrl() {
        return !TextUtils.isEmpty(verifyUrlOverride) ? verifyUrlOverride : (
                ServerConfig.getHttpUrl() + "/api/v1/user/valid/verify_code.json?"
        );
    }

    private static String buildCheckAccountUrl() {
        return !TextUtils.isEmpty(accountUrlOverride) ? accountUrlOverride : (
                ServerConfig.getHttpUrl() + "/api/v1/user/check_account.json?"
        );
    }

    public static void setAccountUrl(String url) {
        accountUrlOverride = url;
    }

    /**
     * A null or empty phone fails with -5 at once and sends no request. Otherwise the account
     * check runs first, and RetryCallback, keyed on requestType, decides whether a code is sent.
     */
    public static void requestCode(final String phone, final int requestType, final AuthCallback callback) {
        if (TextUtils.isEmpty(phone)) {
            callback.onError(-5);
        } else {
            checkAccount(phone, new RetryCallback(requestType, phone, callback));
        }
    }

    public static void checkAccount(String phone,
                                    AuthCallback callback) {
        RequestSender.send(buildCheckAccountUrl()
                        + "user_account=" + phone
                , new CheckAccountCallback(callback));
    }

    public static void sendCode(String phone, int type,
                                AuthCallback callback) {
        RequestSender.send(buildGetCodeUrl()
                        + "phone=" + phone + "&"
                        + "type=" + type
                , new VerifyCodeCallback(callback));
    }



    /**
     * An empty code fails with -5 before any request. The reply goes through MainAccountCallback,
     * so success is onResult(0) and a non-main account gives onError(-100005).
     */
    public static void verifyCode(String phone, int type, String code, AuthCallback callback) {
        if (TextUtils.isEmpty(code)) {
            callback.onError(-5);
        } else {
            RequestSender.send(buildVerifyCodeUrl()
                            + "check_code=" + code + "&"
                            + "phone=" + phone + "&"
                            + "type=" + type
                    , new MainAccountCallback(callback));
        }
    }
}
