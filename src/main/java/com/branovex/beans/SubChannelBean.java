/*
 * Reads one sub-channel's fields from a JSON object, every one stored as a string, including the
 * game count.
 */
package com.branovex.beans;

import org.json.JSONObject;

public class SubChannelBean {
    public String channelId; // 子渠道ID
    public String description;// 子渠道描述
    public String pageType;// 页面类型
    public String name; // 子渠道名称
    public String imageUrl; // 标签按钮图片地址
    public String gameCount; // 渠道下游戏数
    public String subChannelUrl; // 子渠道游戏列表页面地址
    public String tagName; // 标签按钮名称
    public String tagUrl;// 标签按钮跳转地址
    public String time;

    public SubChannelBean(JSONObject json) {
        channelId = json.optString("channel_id");
        description = json.optString("channel_description");
        pageType = json.optString("channel_page_type");
        name = json.optString("channel_name");
        imageUrl = json.optString("channel_icon");
        // gameCount is kept as text, so a numeric value arrives as its string form, e.g. 12
        // becomes "12"; absent keys give empty strings.
        gameCount = json.optString("channel_game_count");
        subChannelUrl = json.optString("sub_channel_url");
        tagName = json.optString("channel_tag_name");
        tagUrl = json.optString("channel_tag_url");
        time = json.optString("channel_time");
    }
}
