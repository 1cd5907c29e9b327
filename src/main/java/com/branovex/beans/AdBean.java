package com.branovex.beans;

import android.content.Context;

import com.branovex.utils.common.CommonUtil;

import org.json.JSONObject;

/**
 * 广告实体类
 * 
 */
public class AdBean {
    public String imgUrl;                 // 广告图片地址
    public String urlType;
    public String linkUrl;
    public String advertId;
    public int channelPageType;
    public String description;
    public GameListBean gameDetail;
    
    /**
     * Link-only advert: imgUrl, advertId, description and gameDetail stay null.
     */
    public AdBean(String urlType, String linkUrl, int channelPageType) {
        this.urlType = urlType;
        this.linkUrl = linkUrl;
        this.channelPageType = channelPageType;
    }
    
    /**
     * json must not be null; missing keys give "" or 0.
     */
    public AdBean(final Context context, JSONObject json) {
        imgUrl = json.optString("img_url");
        advertId = json.optString("advert_id");
        urlType = json.optString("url_type");
        linkUrl = json.optString("link_url");
        channelPageType = json.optInt("channel_page_type");
        description = json.optString("description");
        
        // gameDetail is built only when game_detail holds a JSON object, and its position is
        // always 1.
        if (json.has("game_detail")) {
            JSONObject jo = json.optJSONObject("game_detail");
            if (jo != null) {
                gameDetail = new GameListBean(context, jo, 1);
                // The download status is replaced with CommonUtil.canDownload's result after the
                // bean is built.
                gameDetail.downloadStatus = CommonUtil.canDownload(context, gameDetail.packageName);
            }
        }
    }
}
