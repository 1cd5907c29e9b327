/*
 * Reads result, content_id and reply_id in that order. The first missing or mistyped key, or
 * invalid JSON, throws, and the catch leaves that field and the later ones at null or 0.
 */
package com.branovex.beans;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求返回结果
 */
public class SimpleResult {

    public String result;
    public int replyId;
    public int contentId;

    public SimpleResult(String strResult){
        try {
            JSONObject jo = new JSONObject(strResult);
            result = jo.getString("result");
            contentId = jo.getInt("content_id");
            replyId = jo.getInt("reply_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
