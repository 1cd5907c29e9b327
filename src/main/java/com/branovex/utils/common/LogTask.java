/*
 * Runnable that logs a page or event with a duration supplied by the caller. It puts the shared
 * device parameters from SourceUtils in front of the event fields and sends the query to the log
 * URL. No clock is read for the duration; only the timestamp field comes from the current time.
 */
package com.branovex.utils.common;

import android.content.Context;

import com.branovex.config.ApiUrls;
import com.branovex.utils.RequestHelper;

class LogTask implements Runnable {
    private final String prevPage;
    private final String currPage;
    private final long duration;
    private final String eventKey;
    private final String eventValue;
    private final Context context;
    
    LogTask( String fromPage, String currPage, long duration,
                String event_key, String event_value, Context ct) {
        this.prevPage = fromPage;
        this.currPage = currPage;
        this.duration = duration;
        this.eventKey = event_key;
        this.eventValue = event_value;
        this.context = ct;
    }

    @Override
    public void run() {
        String logParams = SourceUtils.getLogParams(prevPage,currPage, duration, eventKey,
                eventValue);
        L.d("tevin", "日志记录" + logParams);
        // Any failure while sending is printed and dropped, so a lost log entry never reaches the
        // thread running this task.
        try {
            HttpConnect.getHttpString(ApiUrls.getLogUrl(context),
                    RequestHelper.buildLogParams(context, logParams));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
