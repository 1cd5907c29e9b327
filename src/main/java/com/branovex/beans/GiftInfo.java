package com.branovex.beans;

/**
 * A gift (activation code package) of a game, as GiftBean parses it.
 */
public class GiftInfo {

    public int type;
    public int id;
    public int expired;
    public int pickCount;
    public String icon;
    public String name;
    public String description;
    public String obtainPeriod;
    public String exchangePeriod;
    public String activationCode;
    public String introduction;
    public float percent;
}
