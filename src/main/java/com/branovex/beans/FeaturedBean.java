/*
 * Flattens a response's sub_channel groups into one list of topic entries. parseList walks the
 * groups in array order and turns each element of a group's channel_content_list into a
 * FeaturedBean through fillFromJson. It then stamps each bean with its group's channel_time and
 * channel_content_size.
 */
package com.branovex.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeaturedBean implements Serializable {

    public int channelId;               //	专题id	
    public String title;          //  	专题名称	
    public int channelGameCount; 	//  	专题游戏数量	
    public String imageUrl; 		//  	专题封面URL地址
    public int channelPageType;         //  	专题中游戏展示样式
    public String subChannelUrl; 	//  	专题信息URL		
    public String buttonText;           	//  	专题标签名	
    public String tagUrl;               //  	专题标签图片URL地址	
    public String description;       	//  	专题简介	
    public String date;
    public int contentSize;    //  专题内容数

    /**
     * Two groups holding 2 and 3 entries give a list of 5 beans, and the first two carry the first
     * group's date and contentSize.
     */
    public static final List parseList(JSONObject jo){
        List list = new ArrayList();
        JSONArray subChannel = jo.optJSONArray("sub_channel");
        for(int i = 0 ; i < subChannel.length() ; i++){
            JSONObject channel = subChannel.optJSONObject(i);
            String date = channel.optString("channel_time");
            int contentSize = channel.optInt("channel_content_size");
            JSONArray contentList = channel.optJSONArray("channel_content_list");
            for(int ii = 0 ; ii < contentList.length() ; ii++){
                FeaturedBean bean = new FeaturedBean();
                fillFromJson(bean,contentList.optJSONObject(ii));
                // contentSize is the group's channel_content_size, so every bean from one group
                // holds the same value rather than a per-topic count.
                bean.date = date ;
                bean.contentSize= contentSize;
                list.add(bean);
            }
        }
        return list ;
    }
    
    /**
     * buttonText and tagUrl come from the channel_tag_* keys. date and contentSize are left for the
     * caller to set.
     */
    private static final void fillFromJson(FeaturedBean bean ,JSONObject jo) {
        bean.channelId = jo.optInt("channel_id");
        bean.title = jo.optString("channel_name");
        bean.imageUrl = jo.optString("channel_icon");
        bean.channelGameCount = jo.optInt("channel_game_count");
        bean.channelPageType = jo.optInt("channel_page_type");
        bean.subChannelUrl = jo.optString("sub_channel_url");
        bean.buttonText = jo.optString("channel_tag_name");
        bean.tagUrl = jo.optString("channel_tag_url");
        bean.description = jo.optString("channel_description");
    }

    public String getDescription() {
        return description;
    }
    
}
