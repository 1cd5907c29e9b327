/*
 * Starts background work on connectivity changes, screen unlock, boot completion and the
 * egame.game.update action. For connectivity it checks Wi-Fi first, then mobile. The static
 * lastNetworkType ensures a broadcast acts only when the connected type changes. A new connection
 * broadcasts a code to handler slot 22, starts TimerService with a delayType, and calls
 * scheduleFindGame. scheduleFindGame starts FindGameService only if the stored run time is zero or
 * more than six hours old. The update action passes a non-empty packageName on to
 * SingleUpdateIntentService.
 */
package com.branovex.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.text.TextUtils;

import com.branovex.app.service.FindGameService;
import com.branovex.app.service.SingleUpdateIntentService;
import com.branovex.app.service.TimerService;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;

public class OnBootReceiver extends BroadcastReceiver {

    private static String timerServiceName = "com.branovex.app.service.TimerService";

    /**
     * 6 × 60 × 60 × 1000 = 21,600,000 ms, which is six hours.
     */
    private static long findGameInterval = 6 * 60 * 60 * 1000L;

    /**
     * Being static, the value survives across receiver instances for the life of the process and
     * starts again at -1 after a restart.
     */
    private static int lastNetworkType = -1; // 2: 2g/3g 1: wifi -1 未连接

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent != null) {
                String action = intent.getAction();
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) { // 网络状态的变化
                    L.d("mem", "网络状态有变");
                    ConnectivityManager cm = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    // The Wi-Fi NetworkInfo is not null-checked; if it is null, the exception
                    // lands in the catch and nothing is broadcast.
                    State state = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                            .getState();
                    // A repeated broadcast while Wi-Fi stays connected fails here because
                    // lastNetworkType is already 1. It then falls through to the mobile check and,
                    // with mobile down, ends in broadcast(22, 3) while lastNetworkType stays 1.
                    if (state != null && State.CONNECTED == state && lastNetworkType != 1) {
                        lastNetworkType = 1;
                        L.d("mem", "网络状态有变，wifi");
                        // Slot 22 gets 2 for Wi-Fi, 1 for mobile and 3 otherwise; TimerService
                        // gets delayType 0 for Wi-Fi, 2 for mobile, 3 for unlock and 1 for boot.
                        HandlerRegistry.broadcast(22, 2);
                        startTimerService(context, 0);

                        scheduleFindGame(context);

                    } else {
                        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        state = mobileInfo != null ? mobileInfo.getState() : null;
                        if (state != null && State.CONNECTED == state && lastNetworkType != 2) {
                            lastNetworkType = 2;
                            L.d("mem", "网络状态有变，移动网络");
                            HandlerRegistry.broadcast(22, 1);
                            startTimerService(context, 2);

                            scheduleFindGame(context);
                        } else {
                            // lastNetworkType resets only when no network is active, so
                            // reconnecting to the same type afterwards counts as a change.
                            if (cm.getActiveNetworkInfo() == null) {
                                lastNetworkType = -1;
                            }
                            HandlerRegistry.broadcast(22, 3);
                        }

                    }
                } else if (action.equals(Intent.ACTION_USER_PRESENT)) { // 屏幕解锁
                    L.d("mem", "屏幕解锁,常驻内存是否已启动=");
                    startTimerService(context, 3);
                    scheduleFindGame(context);
                } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) { // 开机完成
                    L.d("mem", "开机常驻内存启动");

                    startTimerService(context, 1);

                    scheduleFindGame(context);
                } else if (action.equals("egame.game.update")) {
                    L.d("update", "ACTION_GAME_UPDATE-----");
                    String pkg = intent.getStringExtra("packageName");
                    // A missing or empty packageName starts nothing.
                    if (!TextUtils.isEmpty(pkg)) {
                        Intent singleUpdate = new Intent(context,
                                SingleUpdateIntentService.class);
                        singleUpdate.putExtra("packageName", pkg);
                        context.startService(singleUpdate);
                    }

                }
            } else {
                L.d("mem", "boot接收器中intent为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void scheduleFindGame(Context context) {
        long curTime = System.currentTimeMillis();
        long diff = curTime - PreferenceUtil.getFindGameTime(context);
        // Example: a stored time seven hours back gives a diff of 25,200,000, which exceeds
        // 21,600,000, so the service starts. A stored 0 always starts it. This method never writes
        // the timestamp itself.
        if (PreferenceUtil.getFindGameTime(context) == 0 || diff > findGameInterval) {
            context.startService(new Intent(context, FindGameService.class));
        }
    }

    /**
     * Starts TimerService on every call, passing delayType as an extra and applying no
     * deduplication here.
     */
    public void startTimerService(Context context, int delayType) {
        Intent intent = new Intent(context, TimerService.class);
        intent.putExtra("delayType", delayType);

        context.startService(intent);
    }

}
