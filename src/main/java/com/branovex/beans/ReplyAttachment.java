package com.branovex.beans;

/**
 * Plain holder for an attached app; all fields start null.
 */
public class ReplyAttachment {

    public String name;
    public String iconUrl;
    public String packageName;
    public String versionName;
    public String downloadUrl;
}
