/*
 * Keeps one process-wide engine that tracks network availability and measures transfer speed.
 * Callers take a SpeedSample before a transfer, then pass it with the byte count to finishSample.
 * Samples started while connected feed the running average that getBufferSize returns, and samples
 * started offline adjust the gauge behind isSpeedLow. The connected flag is set at start-up and
 * then rewritten by ConnectivityReceiver.
 */
package cn.egame.terminal.download.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.egame.terminal.device.DeviceUtil;

/**
 * 下载引擎：监听网络状态并统计下载速度
 */
public class DownloadEngine {
    private static DownloadEngine instance = null;

    boolean connected = false;

    private SpeedAverager speedWindow = new SpeedAverager();
    private SpeedGauge throttle = new SpeedGauge(this);

    private Context context = null;
    private BroadcastReceiver receiver = null;

    /**
     * 私有的构造方法
     * @param context
     */
    private DownloadEngine(Context context) {
        this.context = context;
    }
    
    /**
     * 获取实例
     * 
     * @param context
     * @return
     */
    public static DownloadEngine getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadEngine(context);
            // Only the first call registers the receiver, on the context given at that time;
            // contexts passed later are ignored.
            instance.startMonitoring();
       }
        return instance;
    }
   
    
    private void startMonitoring() {
        //获取网络连接状态
    	connected = DeviceUtil.isNetworkAvailable(context);
        if (receiver == null) {
            receiver = new ConnectivityReceiver(this);
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        speedWindow.reset();
        throttle.reset();
    }
   
    /**
     * 设置开始时间
     * @return
     */
    public SpeedSample startSample() {
        SpeedSample sample = new SpeedSample();
        sample.startTime = System.currentTimeMillis();
        // Captures the flag now, so a network change during the transfer does not switch which
        // statistic receives this sample.
        sample.connected = connected;
        return sample;
    }

    /**
     * 按耗时记录本次传输的速度
     * @param sample
     * @param bytes
     */
    public void finishSample(SpeedSample sample, int bytes) {
        if (sample == null) {
            return;
        }
        long interval = System.currentTimeMillis() - sample.startTime;
        if (sample.connected) {
            speedWindow.addTimedSample(bytes, interval);
        } 
        else if (interval > 0) {
           // Example: 20480 bytes in 500 ms gives 40960 B/s, which is at or under 50 KB/s, so the
           // gauge level rises.
           throttle.adjust(SpeedAverager.computeSpeed(bytes, interval));
        }
    }
    
    public boolean isSpeedLow() {
        return throttle.hasCapacity();
    }

    public int getBufferSize() {
        if (!connected) {
            // With no network the size is a fixed 1 MB. With network but no sample yet it is 512
            // KB. Otherwise it is the average speed in bytes per second.
            return 1024 * 1024;
        }
        if (speedWindow.getAverage() == 0) {
            return 512 * 1024;
        } 
        return speedWindow.getAverage();
    }
    
}
