package cn.egame.terminal.network;

import cn.egame.terminal.sdk.account.error.AccountException;

/**
 * 请求回调
 */
public interface RequestCallback {
    /**
     * access token无效回调
     */
    public void onTokenInvalid();

    /**
     * 请求成功回调
     * @param string 回调数据
     */
    public void onSuccess(String  string);

    /**
     * 请求出错回调
     * @param accountException 异常对象
     */
    public void onError(AccountException accountException);

    /**
     * 请求失败回调
     * @param errorMsg 失败信息
     */
    public void onFailure(String errorMsg);

}
