/*
 * Adds open-server data to a game row: after the parent's JSON parsing, it copies serverName,
 * onlineEvent and detailUrl into notice1, notice2 and url. onlineTime is not read from JSON here,
 * so a caller sets it before updateTimeTag turns it into a localized day label.
 */
package com.branovex.beans;

import android.content.Context;

import com.branovex.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 开服信息
 * 
 */
public class ServerTestBean extends GameListBean {
    public String serverAddress;

    public String onlineTime; // 开服时间, "yyyy-MM-dd..."
    public String timeTag; // 开服日期分类: 今天, 明天, 未来一周, 昨天, 历史
    public String notice1; // = serverName
    public String notice2; // = onlineEvent
    public String url; // = detailUrl
    
    public ServerTestBean(Context context, JSONObject json, int position) {
        super(context, json, position);
        notice1 = serverName;
        notice2 = onlineEvent;
        url = detailUrl;
        
    }

    /**
     * Sets timeTag from onlineTime's day as seen from today; an unreadable date counts as history.
     */
    public void updateTimeTag() {
        int days = Integer.MIN_VALUE;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date day = format.parse(onlineTime.substring(0, 10));
            // Formatting and reparsing now drops the time of day, so both dates sit at local
            // midnight and differ by whole days.
            Date today = format.parse(format.format(new Date()));
            // Math.round absorbs days of 23 or 25 hours around daylight-saving changes.
            days = (int) Math.round((day.getTime() - today.getTime()) / 86400000.0);
        } catch (Exception e) {
            // keeps days unknown
        }
        // A difference of 0 gives today, 1 tomorrow, 2 to 7 future week and -1 yesterday; 8, -2 or
        // the unknown value all give history.
        int res = days == 0 ? R.string.egame_time_tag_today
                : days == 1 ? R.string.egame_time_tag_tomorrow
                : days > 1 && days <= 7 ? R.string.egame_time_tag_future_week
                : days == -1 ? R.string.egame_time_tag_yesterday
                : R.string.egame_time_tag_history;
        timeTag = context.getString(res);
    }
}
