package cn.egame.terminal.password;

/**密码找回回调接口*/
public interface ResetCallback {
    /**
     * 成功回调
     * @param result 结果
     */
    public void onSuccess(int result);

    /**
     * 错误回调
     * @param status 错误状态码
     * @param msg 错误信息
     */
    public void onError(int status, String msg);
}
