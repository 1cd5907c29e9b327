/*
 * Runs a phone-based password reset in three steps against one stored phone and type. First a code
 * is sent (requestValidateCode or requestCodeWithPhoneCheck), then verifyValidateCode checks it
 * and stores it, then resetPassword sends the client id, phone, stored code and new password to
 * the reset URL. VerifyListener, CheckPhoneListener and ValidateResponseHandler turn the replies
 * into ResetCallback calls, and the last of these reads context and phone back from this object.
 * resetPassword sends whatever code the last verifyValidateCode call stored, so it should follow
 * that call.
 */
package cn.egame.terminal.password;

import android.content.Context;
import android.text.TextUtils;

import cn.egame.terminal.net.util.QueryBuilder;
import cn.egame.terminal.auth.AuthApi;
import cn.egame.terminal.account.api.ServerConfig;
import cn.egame.terminal.network.RequestSender;

/**
 * 密码修改功能，包含请求验证码、验证验证码的正确性、找回密码三个过程的处理
 */
public class PasswordRecovery {
    private String clientId;
    String phone;
    private int type;
    private String checkCode;
    private String password;

    /**
     * When it is non-empty it replaces the default endpoint. The query string is appended
     * directly, as with the default URL, which ends in '?'.
     */
    private String customUrl = null;

    Context context = null;

    public PasswordRecovery(Context context, String clientId, String phoneNum, int type){
        this.context = context;
        this.clientId = clientId;
        this.phone = phoneNum;
        this.type = type;
    }

    private String getRequestUrl() {
        return !TextUtils.isEmpty(customUrl) ? customUrl : ServerConfig.getHttpsUrl() + "/api/v1/user/info/find_password_by_phone.json?";
    }

    private void submitResetPassword(ResetCallback callback) {
        QueryBuilder builder = new QueryBuilder();
        builder.addIfPresent("client_id", clientId);
        builder.addIfPresent("phone", phone);
        builder.addIfPresent("check_code", checkCode);
        builder.addIfPresent("password", password);
        RequestSender.send(getRequestUrl() + builder.toString(),
                new ValidateResponseHandler(this, callback));
    }

    /**
     * 请求验证码
     *
     * @param callback 请求验证码的回调
     */
    public void requestValidateCode(ResetCallback callback) {
        // Only types whose remainder mod 100 is 3 pass. For example, 103 and 203 pass, 104 fails,
        // and -3 fails because -3 % 100 is -3.
        if ((type % 100) != 3) {
            callback.onError(-5, "The type is incorrect.->" + type);
            return;
        }
        AuthApi.requestCode(phone, type, new CheckPhoneListener(this, callback));
    }

    /**
     * 如果需要配置自己的服务地址，通过此方法修改
     */
    public void setCustomUrl(String url) {
        customUrl = url;
    }

    /**
     * 校验验证码是否正确
     */
    public void verifyValidateCode(String code, ResetCallback callback) {
        // The code is stored before verification, so a later resetPassword sends it whatever the
        // verify result was.
        checkCode = code;
        AuthApi.verifyCode(phone, type, checkCode, new VerifyListener(this, callback));
    }

    /**
     * 请求验证码
     *
     * @param callback 请求验证码并检查手机合法性
     */
    public void requestCodeWithPhoneCheck(ResetCallback callback) {
        if ((type % 100) != 3) {
            callback.onError(-5, "The type is incorrect.");
            return;
        }

        // Unlike requestValidateCode, this rejects an empty phone locally before any AuthApi call.
        if (TextUtils.isEmpty(phone)) {
            callback.onError(-5, "The phone is null or empty.");
            return;
        }

        AuthApi.sendCode(phone, type, new CheckPhoneListener(this, callback));
    }

    /**
     * 重置密码
     */
    public void resetPassword(String pwd, ResetCallback callback) {
        if (TextUtils.isEmpty(pwd)) {
            callback.onError(-5, "The password is null or empty.");
            return;
        }
        // The password is stored only after the empty check, so a rejected password leaves the
        // earlier value in place.
        password = pwd;
        submitResetPassword(callback);
    }
}
