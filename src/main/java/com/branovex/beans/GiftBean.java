/*
 * Static factory that maps a gift JSON object onto a new GiftInfo; absent keys give 0 or empty
 * strings per the optInt and optString defaults.
 */
package com.branovex.beans;

import org.json.JSONObject;

public class GiftBean {
    
    public static GiftInfo fromJson(JSONObject json) {
        GiftInfo gift = new GiftInfo();
        gift.status = json.optInt("type");
        gift.iconUrl = json.optString("gift_icon");
        gift.title = json.optString("gift_name");
        // gift_percent is narrowed to float; optDouble yields NaN when the key is missing or not
        // numeric.
        gift.remainRate = (float) json.optDouble("gift_percent");
        gift.content = json.optString("gift_desc");
        gift.giftId = json.optInt("gift_id");
        gift.period = json.optString("gift_obtain_period");
        gift.exchangeTime = json.optString("gift_exchange_period");
        gift.activateCode = json.optString("gift_activation_code");
        gift.expired = json.optInt("is_expired");
        gift.useMethod = json.optString("gift_introduction");
        gift.searchCount = json.optInt("gift_pick_count");
        return gift;
    }
}
