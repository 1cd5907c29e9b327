/*
 * Base callback that parses a JSON reply body into a BaseBean and routes it to subclass hooks.
 * parse reads "code" and calls parseJson only when it is 0; otherwise it returns a bare BaseBean
 * holding that code. onSuccess then calls onErrorCode for a non-zero code, and afterwards
 * onSuccess(BaseBean) in every case. A request failure becomes onErrorCode(-700).
 */
package com.branovex.app.task;

import cn.egame.terminal.net.callback.BytesCallback;
import cn.egame.terminal.net.exception.ApiException;

import com.branovex.beans.model.BaseBean;
import com.branovex.utils.common.L;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResultTask
    implements BytesCallback
{

    public JsonResultTask()
    {
    }

    public BaseBean parseResult(String body)
        throws JSONException
    {
        L.d("robin", (new StringBuilder("post\u8FD4\u56DE\u7ED3\u679C\uFF1A")).append(body).toString());
        JSONObject json = new JSONObject(body);
        int code = json.optInt("code");
        BaseBean result;
        if (code == 0)
            result = parseJson(json);
        else
            result = new BaseBean(code);
        return result;
    }

    @Override
    public Object parse(Object response)
        throws JSONException
    {
        return parseResult((String)response);
    }

    public abstract void onErrorCode(int code);

    @Override
    public void onError(ApiException exception)
    {
        onErrorCode(-700);
    }

    public abstract void onSuccess(BaseBean result);

    public abstract BaseBean parseJson(JSONObject json);

    public void dispatchResult(BaseBean result)
    {
        int code = result.code;
        // A non-zero code still reaches onSuccess after onErrorCode, so onSuccess implementations
        // also receive error beans and must check code.
        if (code != 0)
            onErrorCode(code);
        try
        {
            onSuccess(result);
        }
        catch (Exception exception)
        {
            L.d("post", (new StringBuilder("parse error ")).append(exception.getLocalizedMessage()).toString());
        }
    }

    @Override
    public void onSuccess(Object result)
    {
        dispatchResult((BaseBean)result);
    }
}
