package com.branovex.beans;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameListItemBean {

    public String channelName;
    public String channelIcon;
    public int channelId;
    public int gameCount;
    public String subChannelUrl;
    public List games = new ArrayList();
    public boolean loaded = false;

    /**
     * Channel header with its games parsed at once. loaded is still left false here.
     */
    public GameListItemBean(Context context, JSONObject responseJson, JSONArray gameArray) {
        channelName = responseJson.optString("channel_name");
        channelIcon = responseJson.optString("channel_icon");
        channelId = responseJson.optInt("channel_id");
        gameCount = responseJson.optInt("channel_game_count");
        subChannelUrl = responseJson.optString("sub_channel_url");
        /** 分发游戏. */
        if(gameArray != null){
            for (int i = 0; i < gameArray.length(); i++) {
                GameListBean gameInfo = new GameListBean(context, gameArray.optJSONObject(i), 1);
                games.add(gameInfo);
            }
        }
        
    }

    /**
     * Header only. games stays empty and loaded false until setGames supplies the list.
     */
    public GameListItemBean(Context context, JSONObject responseJson) {
        channelName = responseJson.optString("channel_name");
        channelIcon = responseJson.optString("channel_icon");
        channelId = responseJson.optInt("channel_id");
        gameCount = responseJson.optInt("channel_game_count");
        subChannelUrl = responseJson.optString("sub_channel_url");
    }

    /**
     * Keeps the given list as is and marks the channel loaded.
     */
    public void setGames(List games) {
        this.games = games;
        loaded = true;
    }
}
