/*
 * Clears the cache in the background while animating the activity's storage percentage through
 * uiHandler. The animation counts down to zero, recomputes the real value and counts back up.
 * Available memory is read before and after the clear, and the toast reports the difference.
 * adShown stays true from onPreExecute until the result is shown.
 */
package com.branovex.app.activity;

import android.os.AsyncTask;
import android.text.format.Formatter;

import cn.egame.terminal.device.MemoryUtils;
import cn.egame.terminal.device.ToastUtils;
import com.branovex.R;
import com.branovex.utils.common.CommonUtil;

class CacheClearTask extends AsyncTask {
    private long cacheSizeBefore = 0;
    final EgameHomeNewActivity activity;
    private long cacheSizeAfter = 0;
    CacheClearTask(EgameHomeNewActivity activity) {
        this.activity = activity;
    }

    protected String clearCache(String params[])
    {
        // The old percentage is kept here as a cap for the refill below.
        int percent = activity.storageUsedPercent;
        CommonUtil.clear(activity.getApplicationContext());
        // Each 10 ms step sends the new value as the message code; starting from 40, the codes go
        // 39 down to 0.
        while(activity.storageUsedPercent > 0) {        	
        	try{
        		activity.storageUsedPercent --;
        		activity.uiHandler.sendEmptyMessage(activity.storageUsedPercent);
        		Thread.sleep(10);
        	}catch(InterruptedException ex){};
        }
        
        activity.computeStoragePercent();
        cacheSizeAfter = MemoryUtils.getAvailableMemory(activity.getApplicationContext());
        // If the recomputed value is higher than before, the old value is kept so the bar never
        // ends higher. For example, 40 recomputed as 55 refills only to 40.
        if(activity.storageUsedPercent > percent) activity.storageUsedPercent = percent;        
        
        // Counts from 1 up to the final percentage, sending one message per step.
        for(int i = 0; i < activity.storageUsedPercent; )  {
        	i ++;
        	try{
        		activity.uiHandler.sendEmptyMessage(i);
        		Thread.sleep(10);
        	}catch(InterruptedException ex){};
        }
        
        return null;
    }

    protected void showClearResult(String result)
    {
        super.onPostExecute(result);
        activity.adShown = false;
        long cacheSizeCleared = cacheSizeAfter - cacheSizeBefore;
        // A gain over 1 MiB (1048576 bytes) is shown with its formatted size; a smaller or
        // negative difference shows the plain done message.
        if(cacheSizeCleared > 1048576L)
        {
            String msg = Formatter.formatFileSize(activity.getApplicationContext(), cacheSizeCleared);
            String totalSize = Formatter.formatFileSize(activity.getApplicationContext(), cacheSizeAfter);
            ToastUtils.showToast(activity.getApplicationContext(), String.format(activity.getResources().getString(R.string.clear_tip), new Object[] {
                msg
            }));
            return;
        } else
        {
            ToastUtils.showToast(activity.getApplicationContext(), R.string.clear_ok);
            return;
        }
    }

    @Override
    protected  Object doInBackground(Object params[])
    {
        return clearCache((String[])params);
    }

    @Override
    protected  void onPostExecute(Object result)
    {
        showClearResult((String)result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.adShown = true;
        cacheSizeBefore = MemoryUtils.getAvailableMemory(activity);
    }
}
