/*
 * Holds one advert parsed from JSON: image and link URLs, link type, page style, description and
 * an optional embedded game. The embedded game is a GameListBean whose downloadStatus is then set
 * from CommonUtil.canDownload for its package name. Missing string keys give "", and
 * channel_page_type gives 0.
 */
package com.branovex.beans;

import android.content.Context;

import com.branovex.utils.common.CommonUtil;

import org.json.JSONObject;

/**
 * 广告实体类
 * 
 */
public class AdBean {
    public String imageUrl;                 // 广告图片地址
    public String adType;
    public String linkUrl;
    public String id;
    public int channelPageType;
    public String description;
    public GameListBean game;
    
    /**
     * Link-only advert: imageUrl, id, description and game stay null.
     */
    public AdBean(String adType, String linkUrl, int channelPageType) {
        this.adType = adType;
        this.linkUrl = linkUrl;
        this.channelPageType = channelPageType;
    }
    
    public AdBean(final Context context, JSONObject json) {
        imageUrl = json.optString("img_url");
        // advert_id is kept as a string here, while AdvertBean reads the same key as an int.
        id = json.optString("advert_id");
        adType = json.optString("url_type");
        linkUrl = json.optString("link_url");
        channelPageType = json.optInt("channel_page_type");
        description = json.optString("description");
        
        // game is built only when game_detail holds a JSON object, and its position is
        // always 1.
        if (json.has("game_detail")) {
            JSONObject jo = json.optJSONObject("game_detail");
            if (jo != null) {
                game = new GameListBean(context, jo, 1);
                game.downloadStatus = CommonUtil.canDownload(context, game.packageName);
            }
        }
    }
}
