/*
 * Mutable holder whose fields are filled either by the full constructor or by direct assignment.
 */
package com.branovex.beans;

import android.content.Context;

/**
 * What every game entry of a list carries: id, names, addresses and size, plus the three display
 * lines (title, subtitle, summary) that the list beans fill in.
 */
public class GameBean {

    public Context context;
    public int gameId;
    public String iconUrl;
    public String downloadUrl;
    public String gameName;
    public String packageName;
    public String detailUrl;
    public String remark;
    public long size;
    /** The download key and the size under the names that the download code reads. */
    public String keyName;
    public long fileSize;

    /**
     * Not set by either constructor; they stay null until assigned.
     */
    public String title;
    public String subtitle;
    public String summary;

    public GameBean() {
    }

    public GameBean(Context context, int gameId, String iconUrl, String downloadUrl, String gameName,
            String packageName, String detailUrl, long size) {
        this.context = context;
        this.gameId = gameId;
        this.iconUrl = iconUrl;
        this.downloadUrl = downloadUrl;
        this.gameName = gameName;
        this.packageName = packageName;
        this.detailUrl = detailUrl;
        this.size = size;
        // keyName copies packageName and fileSize copies size; the no-argument constructor leaves
        // them null and 0 until set.
        this.keyName = packageName;
        this.fileSize = size;
    }
}
