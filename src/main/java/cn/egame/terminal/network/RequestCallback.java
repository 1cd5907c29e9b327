package cn.egame.terminal.network;

import cn.egame.terminal.sdk.openapi.error.ApiException;

/**
 * 请求回调
 */
public interface RequestCallback {
    /**
     * 请求开始回调
     */
    public void onStart();

    /**
     * 请求成功回调
     * @param string 回调数据
     */
    public void onSuccess(String  string);

    /**
     * 请求出错回调
     * @param apiException 异常对象
     */
    public void onError(ApiException apiException);

    /**
     * 请求失败回调
     * @param errorMsg 失败信息
     */
    public void onFailure(String errorMsg);

}
