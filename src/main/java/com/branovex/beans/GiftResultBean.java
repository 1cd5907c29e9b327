package com.branovex.beans;

/**
 * Gift activation result, filled by GiftResultBean2.fromJson.
 */
public class GiftResultBean {
    
    public int type;
    public int resultCode;
    public String tips;
    public String activateCode;
}
