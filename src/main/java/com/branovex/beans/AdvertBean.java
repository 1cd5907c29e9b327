/*
 * Describes one banner recommendation. The JSON constructor reads ids, type, text, link, image,
 * layout, background flag and message type with opt getters, so missing keys give 0 or "". Neither
 * constructor sets gameListBean.
 */
package com.branovex.beans;

import org.json.JSONObject;

/**
 * banner推荐
 * 
 */
public class AdvertBean {

    public int id;
    public int type;
    public String title;
    public String content;
    public String link;
    public String iconUrl;
    /**
     * Both constructors assign displayStyle, so this initial 2 never survives construction.
     */
    public int displayStyle = 2;
    public int hasBgColor;
    public int msgType;
    public GameListBean gameListBean = null;

    /**
     * Fixed sample values; gameListBean stays null.
     */
    public AdvertBean() {
        id = 123;
        type = 1;
        title = "3D终极狂飙-王者之战";
        content = "3D终极狂飙-王者之战";
        link = "http://api.example/api/v2/mobile/game_detail.json?terminal_id=6&game_id=240915";
        iconUrl = "http://cdn.example/f/m/ph/sml/000/000/330/99c29859bh50aef1.jpg";
        displayStyle = 1;
        hasBgColor = 1;
    }

    public AdvertBean(JSONObject jo) {
        id = jo.optInt("advert_id");
        type = jo.optInt("advert_type");
        title = jo.optString("title");
        content = jo.optString("description");
        link = jo.optString("link_url");
        iconUrl = jo.optString("img_url");
        // The key is "lay_out"; when it is missing, displayStyle becomes 0, not 2.
        displayStyle = jo.optInt("lay_out");
        hasBgColor = jo.optInt("has_bgcolor");
        // msgType is set only here; the sample constructor leaves it at 0.
        msgType = jo.optInt("msg_type");
    }

}
