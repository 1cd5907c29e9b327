/*
 * Receives connectivity broadcasts for DownloadEngine and refreshes its shared connected flag,
 * which startSample copies into new samples and getBufferSize reads when choosing a size.
 */
package cn.egame.terminal.download.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.egame.terminal.download.util.Logger;
import cn.egame.terminal.device.DeviceUtil;

class ConnectivityReceiver extends BroadcastReceiver {
    final DownloadEngine engine;
   
    ConnectivityReceiver(DownloadEngine engine) {
        this.engine = engine;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
    	Logger.logInfoTag("DownEngine", intent.toString());
        engine.connected = DeviceUtil.isNetworkAvailable(context);
    }
}
