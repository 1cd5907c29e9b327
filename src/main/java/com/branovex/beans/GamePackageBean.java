/*
 * Builds a game package from a JSON response, with the type argument choosing which fields are
 * read. Type 1 reads package id, product id and detail URL; type 2 reads tuidingUrl and dinggouUrl
 * and turns gameArray into GameListBean entries with a display title, subtitle and summary. Name,
 * price and description are read for every type.
 */
package com.branovex.beans;

import android.content.Context;
import android.text.TextUtils;

import com.branovex.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamePackageBean {
    public  int packageId;

    public  String productId;
    
    public String packageName;
    public String price;
    public String description;
    public String packageDetailUrl;
    public List games = new ArrayList();
    public String tuidingUrl;
    public String dinggouUrl;
    
    public GamePackageBean(Context context, JSONObject responseJson, JSONArray gameArray, int type) {
        // A type other than 1 or 2 skips both branches, leaving packageId 0, the URLs and
        // productId null and games empty.
        if (type == 1) {
            packageId = responseJson.optInt("game_package_id");
            productId = responseJson.optString("product_id","");
            packageDetailUrl = responseJson.optString("package_detail_url","");
        }else{
            if (type == 2) {
                tuidingUrl = responseJson.optString("tuiding_url","");
                dinggouUrl = responseJson.optString("dinggou_url","");
                if(gameArray != null){
                    // The try wraps the whole loop, so an element that is not an object stops
                    // parsing there: games keeps the entries before it and the rest are dropped.
                    try {
                        for (int i = 0; i < gameArray.length(); i++) {
                            JSONObject jsonObject = gameArray.getJSONObject(i);
                            GameListBean gameInfo = new GameListBean(context, jsonObject, 1);
                            /******************** 显示处理 *********************/
                    
                            gameInfo.title = gameInfo.gameName;
                    
                            // networkType 20 shows the class name as subtitle and the download
                            // count in the summary line.
                            if (gameInfo.networkType == 20) {
                                gameInfo.subtitle = gameInfo.className;
                                gameInfo.summary = context.getResources().getString(R.string.egame_webgame_playing, gameInfo.downloadCount);
                            } else {
                                gameInfo.subtitle = gameInfo.remark;
                                // recommendWord is the summary unless it is empty or the text
                                // null; then label is used.
                                if (!TextUtils.isEmpty(gameInfo.recommendWord) && !"null".equals(gameInfo.recommendWord)) {
                                    gameInfo.summary = gameInfo.recommendWord;
                                } else {
                                    gameInfo.summary = gameInfo.label;
                                }
                            }
                    
                            games.add(gameInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Read after the branches, so these three fields are filled whatever the type.
        packageName = responseJson.optString("game_package_name");
        price = responseJson.optString("price");
        description = responseJson.optString("description");
    }
}
