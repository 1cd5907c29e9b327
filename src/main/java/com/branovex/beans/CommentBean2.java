/*
 * Holds one comment read from the comment_* keys; missing strings give "" and missing ints give 0.
 * No constructor fills replies, so it stays null until a caller sets it. The empty constructor
 * leaves every field at its default.
 */
package com.branovex.beans;

import java.util.List;

import org.json.JSONObject;

public class CommentBean2 {
    public String content;
    public String name;
    public String time;
    public int userId;
    public int id;
    public List replies;
    public String headIconUrl;
    public String province;
    public String phoneModel;
    public int gender;
    
    public CommentBean2() {
    }

    public CommentBean2(JSONObject jo) {
        content = jo.optString("comment_content");
        name = jo.optString("comment_name");
        time = jo.optString("comment_time");
        userId = jo.optInt("comment_user_id");
        id = jo.optInt("comment_id");
        
        headIconUrl = jo.optString("comment_user_icon");
        province = jo.optString("comment_user_province");
        phoneModel = jo.optString("comment_user_model");
        gender = jo.optInt("comment_user_sex");
    }
}
