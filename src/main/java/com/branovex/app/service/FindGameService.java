/*
 * Requests recommended games once, when the service is created, using a URL built from terminal id
 * and IMSI. The response goes through a ServerResponseHandler to FindGameCallback. onStartCommand
 * adds nothing, so later start commands on a live instance send no new request.
 */
package com.branovex.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.branovex.app.task.ServerResponseHandler;
import com.branovex.config.ApiUrls;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.CommonUtil;

/**
 * 
 *     获取游戏推荐信息
 * 
 */
public class FindGameService extends Service
{

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        requestGameList();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 请求推荐的游戏列表
     */
    public void requestGameList()
    {
        String terminalId = CommonUtil.getTerminalId(this);
        String imsi = CommonUtil.getImsi(this);
        String requestUrl = ApiUrls.getDesktopRecommendUrl(terminalId, imsi);

        // Runs from onCreate, so the request is issued on the main thread and completes through
        // the callback.
        RequestHelper.requestWithCallback(FindGameService.this, requestUrl, new ServerResponseHandler(this,
                new FindGameCallback(this), 73, -1, new String[] { "" }));

    }

}
