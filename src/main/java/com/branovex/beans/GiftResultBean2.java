/*
 * Static factory that copies type, code, tips and activation_code from a JSON object into a new
 * GiftResultBean, with 0 or an empty string for absent keys.
 */
package com.branovex.beans;

import org.json.JSONObject;

public class GiftResultBean2 {
    
    public static GiftResultBean fromJson(JSONObject json) {
        GiftResultBean informationUrl = new GiftResultBean();
        informationUrl.type = json.optInt("type");
        informationUrl.resultCode = json.optInt("code");
        informationUrl.tips = json.optString("tips");
        informationUrl.activateCode = json.optString("activation_code");
        return informationUrl;
    }
}
