package com.branovex.beans;

import org.json.JSONObject;

public class GiftBean {
    
    /**
     * Missing keys give 0 or "". A missing gift_percent is NaN from optDouble, and it stays NaN
     * after the float cast.
     */
    public static GiftInfo parseGift(JSONObject json) {
        GiftInfo gift = new GiftInfo();
        gift.type = json.optInt("type");
        gift.icon = json.optString("gift_icon");
        gift.name = json.optString("gift_name");
        gift.percent = (float) json.optDouble("gift_percent");
        gift.description = json.optString("gift_desc");
        gift.id = json.optInt("gift_id");
        gift.obtainPeriod = json.optString("gift_obtain_period");
        gift.exchangePeriod = json.optString("gift_exchange_period");
        gift.activationCode = json.optString("gift_activation_code");
        gift.expired = json.optInt("is_expired");
        gift.introduction = json.optString("gift_introduction");
        gift.pickCount = json.optInt("gift_pick_count");
        return gift;
    }
}
