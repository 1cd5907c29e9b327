package com.branovex.beans;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 专题
 * 
 */
public class TopicBean implements Serializable {

    /**
     * Serializable with no serialVersionUID field, so adding or removing fields changes the
     * default UID and breaks reading older serialized copies.
     */
    public int channelId;               // 专题id
    public String channelName;          // 专题名称
    public int channelGameCount;        // 专题游戏数量
    public String channelIcon;          // 专题封面URL地址   
    public int channelPageType;         // 专题中游戏展示样式
    public String subChannelUrl;        // 专题信息URL
    public String channelTime;
    public String channelDescription;     // 专题简介             

    /**
     * Empty topic: strings null, ints 0.
     */
    public TopicBean() {
    }
    
    
    /**
     * Missing keys give "" or 0. channelGameCount is taken as sent and never checked.
     */
    public TopicBean(JSONObject jo) {
        channelName = jo.optString("channel_name");
        channelIcon = jo.optString("channel_icon");
        channelId = jo.optInt("channel_id");
        channelGameCount = jo.optInt("channel_game_count");
        channelPageType = jo.optInt("channel_page_type");
        subChannelUrl = jo.optString("sub_channel_url");
        channelTime = jo.optString("channel_time");
        channelDescription = jo.optString("channel_description");
    }

}
