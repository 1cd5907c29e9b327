package com.branovex.beans;

import org.json.JSONObject;

/**
 * banner推荐
 * 
 */
public class AdvertBean {

    public int advertId;
    public int advertType;
    public String title;
    public String description;
    public String linkUrl;
    public String imgUrl;
    /**
     * This default never survives: the no-arg constructor sets 1, and the JSON one reads lay_out.
     */
    public int layout = 2;
    public int hasBgColor;
    public GameListBean game = null;

    /**
     * Fixed sample values; game stays null.
     */
    public AdvertBean() {
        advertId = 123;
        advertType = 1;
        title = "3D终极狂飙-王者之战";
        description = "3D终极狂飙-王者之战";
        linkUrl = "http://api.example/api/v2/mobile/game_detail.json?terminal_id=6&game_id=240915";
        imgUrl = "http://cdn.example/f/m/ph/sml/000/000/330/99c29859bh50aef1.jpg";
        layout = 1;
        hasBgColor = 1;
    }

    public AdvertBean(JSONObject jo) {
        advertId = jo.optInt("advert_id");
        advertType = jo.optInt("advert_type");
        title = jo.optString("title");
        description = jo.optString("description");
        linkUrl = jo.optString("link_url");
        imgUrl = jo.optString("img_url");
        // The key is "lay_out"; when it is missing, layout becomes 0, not 2.
        layout = jo.optInt("lay_out");
        hasBgColor = jo.optInt("has_bgcolor");
    }

}
