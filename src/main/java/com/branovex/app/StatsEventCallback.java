package com.branovex.app;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import cn.egame.terminal.log.LogFacade;
import com.branovex.callback.ResultCallback;

/**
 * Handles the server-config response. It ignores the result list and code and sends every extra
 * parameter, as text, to the logging SDK under a fixed event code.
 */
class StatsEventCallback implements ResultCallback {
    final FlashScreenActivity activity;
    StatsEventCallback(FlashScreenActivity hostActivity) {
        activity = hostActivity;
    }
    @Override
    public void onResult(ArrayList resultList, int resultCode, Object... params) {
        // Null varargs end here. An empty array gives an empty list, and the isEmpty check below
        // then skips logging.
        if(null == params){
            return;
        }
        
        List<String> eventCodes = new LinkedList<String>();
        for(Object eventCode : params){
            // Each parameter is converted with string concatenation, so a null element becomes the
            // text "null".
            eventCodes.add("" + eventCode);
        }
        
        if(!eventCodes.isEmpty()){
            LogFacade.getInstance().logEvent("8888007", eventCodes);
        }
    }
    
}
