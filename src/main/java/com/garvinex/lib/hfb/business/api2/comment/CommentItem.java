/*
 * Holds one comment entry built from a JSON object. Every key is optional: a missing key leaves an
 * int field at 0 and a String field at null. Star rating and time are kept as the text the server
 * sent, not converted. The setters only overwrite fields and are not used by the parsing.
 */
package com.garvinex.lib.hfb.business.api2.comment;

import org.json.JSONObject;

public class CommentItem {
    /**
     * Read from "id"; stays 0 when the key is absent.
     */
    private int id;
    /** uid**/
    private int uid;
    /** 用户昵称 **/
    private String nickname;
    /** 头像URL **/
    private String ico;
    /** 星级 **/
    private String star;
    /** 评论内容 **/
    private String content;
    /** 评论时间 **/
    private String time;
    /** 终端号 **/
    private String mtype;

    /**
     * Keys are read in a fixed order. The first value that cannot be read, such as "uid":"abc" for
     * an int, throws and ends parsing, so every later field keeps its default while the earlier
     * ones stay set.
     */
    public CommentItem(JSONObject jobj) {
        if (jobj != null) {
            try {
                if (jobj.has("id")) {
                    this.id=jobj.getInt("id");
                }
                if (jobj.has("uid")) {
                    this.uid=jobj.getInt("uid");
                }
                if (jobj.has("nickname")) {
                    this.nickname=jobj.getString("nickname");
                }
                if (jobj.has("ico")) {
                    this.ico=jobj.getString("ico");
                }
                if (jobj.has("star")) {
                    // Stored as a string even when the server sends a number; callers must parse
                    // it themselves.
                    this.star=jobj.getString("star");
                }
                if (jobj.has("content")) {
                    this.content=jobj.getString("content");
                }
                if (jobj.has("time")) {
                    // Kept as raw text; no date parsing or formatting is done here.
                    this.time=jobj.getString("time");
                }
                if (jobj.has("mtype")) {
                    // Echoes the terminal type string that CommentApi.addComment sends as mtype.
                    this.mtype=jobj.getString("mtype");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getContent() {
        return content;
    }

    public String getIco() {
        return ico;
    }

    public int getId() {
        return id;
    }

    public String getMtype() {
        return mtype;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStar() {
        return star;
    }

    public String getTime() {
        return time;
    }

    public int getUid() {
        return uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
