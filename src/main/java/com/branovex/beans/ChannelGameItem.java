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

    public String gameDescription;
    public GameListBean gameDetail = null;
    public AdBean advert = null;
    public String urlType;

    
    /**
     * getString throws if url_type or game_description is missing. The catch then leaves the
     * remaining fields null, including gameDetail and advert.
     */
    public ChannelGameItem(Context context, JSONObject jo) {
        try {
            urlType = jo.getString("url_type");
            gameDescription = jo.getString("game_description");
            // Only url_type "9" with a game_detail object builds a game. The summary is
            // recommendWord unless it is empty or the literal text "null"; otherwise it is the
            // label.
            if ("9".equals(urlType) && (jo.optJSONObject("game_detail")) != null) {
                gameDetail = new GameListBean(context, jo.getJSONObject("game_detail"), 1);
                gameDetail.title = gameDetail.gameName;

                // For network type 20, the subtitle is the class name and downloadCount is
                // formatted into a string resource.
                if (gameDetail.networkType == 20) {
                    gameDetail.subtitle = gameDetail.className;
                    gameDetail.summary = context.getResources().getString(R.string.egame_webgame_playing, gameDetail.downloadCount);
                } else {
                    gameDetail.subtitle = gameDetail.remark;
                    if (!TextUtils.isEmpty(gameDetail.recommendWord) && !"null".equals(gameDetail.recommendWord)) {
                        gameDetail.summary = gameDetail.recommendWord;
                    } else {
                        gameDetail.summary = gameDetail.label;
                    }
                }

            } else if (!"7".equals(urlType) && (jo.optJSONObject("image_detail")) != null) {
                // Any other type except "7" becomes an advert when image_detail is an object. At
                // most one of gameDetail and advert is set.
                advert = new AdBean(context, jo.getJSONObject("image_detail"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
