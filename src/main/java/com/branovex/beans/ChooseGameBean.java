/*
 * Turns one recommendation entry into games or an ad, chosen by url_type. Type "9" adds one game
 * from game_detail with title, subtitle and summary filled for display. "12" and "13" add a game
 * for each object in game_detail_list, without that display text. Any other type except "7" can
 * yield an ad from image_detail. Every game is built with position 1, and the context is kept in a
 * field.
 */
package com.branovex.beans;

import android.content.Context;
import android.text.TextUtils;

import com.branovex.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐
 * 
 */
public class ChooseGameBean {

    public String title;
    public int index = 0;
    public ArrayList games = new ArrayList();
    public AdBean ad = null;
    public String type;
    public Context context;
    
    /**
     * Missing keys give "" here instead of throwing. Any exception is caught, which can leave
     * games partly filled.
     */
    public ChooseGameBean(Context context, JSONObject jo) {
        try {
            this.context = context;
            title = jo.optString("game_description");
            type = jo.optString("url_type");
            if ("9".equals(type) && (jo.optJSONObject("game_detail")) != null) {
                GameListBean item = new GameListBean(this.context, jo.getJSONObject("game_detail"), 1);
                item.title = item.gameName;

                // Rows with networkType 20 show className and a playing-count text built from
                // downloadCount. Other rows show remark and use recommendWord as the summary,
                // unless it is empty or the text "null", in which case label is used.
                if (item.networkType == 20) {
                    item.subtitle = item.className;
                    item.summary = this.context.getResources().getString(R.string.egame_webgame_playing, item.downloadCount);
                } else {
                    item.subtitle = item.remark;
                    if (!TextUtils.isEmpty(item.recommendWord) && !"null".equals(item.recommendWord)) {
                        item.summary = item.recommendWord;
                    } else {
                        item.summary = item.label;
                    }
                }
                games.add(item);

            } else if ("12".equals(type) || "13".equals(type)) {
                JSONArray ja = jo.optJSONArray("game_detail_list");
                if (ja != null) {
                    for (int i = 0; i < ja.length(); i++) {
                        // Each list item keeps title, subtitle and summary null, unlike the single
                        // type "9" item.
                        GameListBean item = new GameListBean(this.context, ja.getJSONObject(i), 1);
                        games.add(item);
                    }
                }
            } else if (!"7".equals(type) && (jo.optJSONObject("image_detail")) != null) {
                // Other types except "7" may set an ad; games then stays empty.
                ad = new AdBean(this.context, jo.getJSONObject("image_detail"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
