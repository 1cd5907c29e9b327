package com.branovex.beans;

/**
 * Plain holder; channelId starts as "" but tagName starts null.
 */
public class ClassificationItem {

    public String channelId = "";
    public String tagName;
}
