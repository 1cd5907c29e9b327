package com.branovex.beans;

import android.content.Context;
import android.text.TextUtils;

import com.branovex.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道里游戏
 * 
 */
public class ChannelGameItem {

    public String text;
    public GameListBean game = null;
    public AdBean ad = null;
    public String type;

    
    /**
     * getString throws if url_type or game_description is missing. The catch then leaves the
     * remaining fields null, including game and ad.
     */
    public ChannelGameItem(Context context, JSONObject jo) {
        try {
            type = jo.getString("url_type");
            text = jo.getString("game_description");
            // Only url_type "9" with a game_detail object builds a game. The summary is
            // recommendWord unless it is empty or the literal text "null"; otherwise it is the
            // label.
            if ("9".equals(type) && (jo.optJSONObject("game_detail")) != null) {
                game = new GameListBean(context, jo.getJSONObject("game_detail"), 1);
                game.title = game.gameName;

                // For network type 20, the subtitle is the class name and downloadCount is
                // formatted into a string resource.
                if (game.networkType == 20) {
                    game.subtitle = game.className;
                    game.summary = context.getResources().getString(R.string.egame_webgame_playing, game.downloadCount);
                } else {
                    game.subtitle = game.remark;
                    if (!TextUtils.isEmpty(game.recommendWord) && !"null".equals(game.recommendWord)) {
                        game.summary = game.recommendWord;
                    } else {
                        game.summary = game.label;
                    }
                }

            } else if (!"7".equals(type) && (jo.optJSONObject("image_detail")) != null) {
                // Any other type except "7" becomes an ad when image_detail is an object. At
                // most one of game and ad is set.
                ad = new AdBean(context, jo.getJSONObject("image_detail"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
