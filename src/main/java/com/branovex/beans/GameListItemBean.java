package com.branovex.beans;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameListItemBean {

    public String name;
    public String iconUrl;
    public int id;
    public int gameCount;
    public String subChannelUrl;
    public List games = new ArrayList();
    public boolean showGames = false;

    /**
     * Channel header with its games parsed at once. showGames is still left false here.
     */
    public GameListItemBean(Context context, JSONObject responseJson, JSONArray gameArray) {
        name = responseJson.optString("channel_name");
        iconUrl = responseJson.optString("channel_icon");
        id = responseJson.optInt("channel_id");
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
     * Header only. games stays empty and showGames false until setGames supplies the list.
     */
    public GameListItemBean(Context context, JSONObject responseJson) {
        name = responseJson.optString("channel_name");
        iconUrl = responseJson.optString("channel_icon");
        id = responseJson.optInt("channel_id");
        gameCount = responseJson.optInt("channel_game_count");
        subChannelUrl = responseJson.optString("sub_channel_url");
    }

    /**
     * Keeps the given list as is and sets showGames.
     */
    public void setGames(List games) {
        this.games = games;
        showGames = true;
    }
}
