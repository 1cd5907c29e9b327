/*
 * Holds one topic read from the channel_* keys that FeaturedBean also reads, under other names:
 * topicId from channel_id, businessType from channel_page_type, content from sub_channel_url and
 * detail from channel_description. Missing keys give 0 or "", and the empty constructor leaves
 * every field unset.
 */
package com.branovex.beans;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 专题
 * 
 */
public class TopicBean implements Serializable {

    public int topicId;               // 专题id
    public String title;          // 专题名称
    public int channelGameCount;        // 专题游戏数量
    public String iconUrl;          // 专题封面URL地址   
    public int businessType;         // 专题中游戏展示样式
    public String content;        // 专题信息URL
    public String time;
    public String detail;     // 专题简介             

    public TopicBean() {
    }
    
    
    public TopicBean(JSONObject jo) {
        title = jo.optString("channel_name");
        iconUrl = jo.optString("channel_icon");
        topicId = jo.optInt("channel_id");
        channelGameCount = jo.optInt("channel_game_count");
        businessType = jo.optInt("channel_page_type");
        content = jo.optString("sub_channel_url");
        time = jo.optString("channel_time");
        detail = jo.optString("channel_description");
    }

}
