/*
 * Public fields only, no logic: ints for status, ids and counts, strings for texts and times, and
 * remainRate as a float.
 */
package com.branovex.beans;

/**
 * A gift (activation code package) of a game, as GiftBean parses it.
 */
public class GiftInfo {

    public int status;
    public int giftId;
    public int expired;
    public int searchCount;
    public String iconUrl;
    public String title;
    public String content;
    public String period;
    public String exchangeTime;
    public String activateCode;
    public String useMethod;
    public float remainRate;
}
