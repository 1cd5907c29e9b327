/*
 * Parses a comment-list reply: the "result" code, the "msg" text and the "objects" array, whose
 * elements each become a CommentItem. Missing keys leave the defaults: result 0, msg null, objects
 * null. Fields are read in order, so a parse error keeps whatever was read before it and only
 * prints the stack trace.
 */
package com.garvinex.lib.hfb.business.api2.comment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentInfo {
    /** 结果 **/
    private int result;
    /** 消息 **/
    private String msg;
    /** 评论列表 **/
    private List objects;

    public CommentInfo(JSONObject jobj) {
        if (jobj != null) {
            try {
                if (jobj.has("result")) {
                    this.result = jobj.getInt("result");
                }
                if (jobj.has("msg")) {
                    this.msg = jobj.getString("msg");
                }
                if (jobj.has("objects")) {
                    JSONArray jsonArray = jobj.getJSONArray("objects");
                    // An empty array still produces an empty list, so "objects":[] gives an empty
                    // list while a missing key gives null.
                    int tmpCount = jsonArray == null ? 0 : jsonArray.length();
                    objects = new ArrayList();
                    for (int i = 0; i < tmpCount; i++) {
                        // If an element is not a JSON object this throws, the loop stops, and the
                        // list keeps only the items before it.
                        objects.add(new CommentItem(jsonArray.getJSONObject(i)));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getMsg() {
        return msg;
    }

    public List getObjects() {
        return objects;
    }

    public int getResult() {
        return result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObjects(List objects) {
        this.objects = objects;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
