/*
 * Runnable that measures the time since a given start, builds a log query from the shared device
 * parameters plus page and event fields, and sends it to the log URL over HTTP.
 */
package com.branovex.utils.common;

import android.content.Context;

import com.branovex.config.ApiUrls;
import com.branovex.utils.RequestHelper;

class ElapsedLogTask implements Runnable {

    private final long startTime;
    private final String prevPage;
    private final String currPage;
    private final String eventKey;
    private final String eventValue;
    private final Context context;
    
    ElapsedLogTask(long startTime, String fromPage, String currPage,
			String event_key, String event_value, Context ct) {
    	this.startTime = startTime;
        this.prevPage = fromPage;
        this.currPage = currPage;
        this.eventKey = event_key;
        this.eventValue = event_value;
        this.context = ct;
	}

    @Override
    public void run() {
    	// Elapsed time is taken when run() executes, not when the task is built, so any queue
    	// delay counts toward the duration. A clock set backwards gives a negative difference,
    	// which is logged as its absolute value.
    	long duration = System.currentTimeMillis() - startTime;
    	if(duration < 0 ){
    		duration = -duration;
    	}
        String logParams = SourceUtils.getLogParams(prevPage,currPage, duration, eventKey,
                eventValue);
        L.i("marlo", "日志记录:" + logParams);
        // Any failure while building or sending the request is printed and swallowed, so the event
        // is simply not recorded and the caller never sees an error.
        try {
            HttpConnect.getHttpString(ApiUrls.getLogUrl(context),
                    RequestHelper.buildLogParams(context, logParams));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
