/*
 * Keeps a floating flow window and an ongoing usage notification in step with cached flow data for
 * the signed-in account. Commands arrive as intent actions in onStartCommand, and screen on/off
 * broadcasts start or stop the window. Flow-related server callbacks arrive through a listener
 * that is registered with FlowEventMgr in onCreate and removed in onDestroy. Data comes either
 * from the cache through handleFlowInfoResult or from a queryFlowInfo request. While the window is
 * enabled, a Timer runs RefreshTask every 1.5 s on its own thread, and that task posts its window
 * and notification changes to mHandler.
 */
package com.mivatec.fc.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.mivatec.common.FSetSpref;
import com.mivatec.common.FunctionUtil;
import com.mivatec.common.LogUtil;
import com.mivatec.common.PhoneUtil;
import com.mivatec.fc.AccountInfo;
import com.mivatec.fc.FcTaskHelper;
import com.mivatec.fc.FlowCenterMgr;
import com.mivatec.fc.FlowTaskActivity;
import com.mivatec.fc.api.DataParaseHelper;
import com.mivatec.fc.api.MainApiMgr;
import com.mivatec.fc.api.MaintainMgr;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.event.FlowEvents;
import com.mivatec.fc.api.rsp.BaseResponse;
import com.mivatec.fc.api.rsp.CurrAcuResponse;
import com.mivatec.fc.api.rsp.RegisterInfoResponse;
import com.mivatec.fc.floatdlg.FloatDlgMgr;
import com.mivatec.resource.DrawableResources;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class FcFloatService extends Service {
    public String TAG = "ZZZ";
    /**
     * The one notification id used by both showFlowNotification and cancleFlowNotice, so each new
     * notification replaces the previous one and a single cancel removes it.
     */
    public static final int PULL_NOTIFY_ID = 10136;
    /**
     * Holds the last flow JSON that handleFlowInfoResult read from the cache.
     */
    public String flowpackage = "";
    private NotificationManager mNM;
    /**
     * A cancelled TimerTask cannot be scheduled again, so stopFloatDlg drops this reference and
     * startFloatDlg builds a fresh task.
     */
    private RefreshTask mRefreshTask = null;
    SharedPreferences spsetting;
    /**
     * A non-null timer is what marks the refresh loop as running; startFloatDlg creates it and
     * stopFloatDlg clears it.
     */
    private Timer timer;
    /**
     * Created together with the service; RefreshTask and the worker in handleServiceStart post
     * every window and notification change here instead of running it on their own threads.
     */
    Handler mHandler = new Handler();
    
    ServerResponseListerner serverResponseListerner = null;
    // 注册锁屏广播
    ScreenLightRecevicer sOnBroadcastReciver = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        LogUtil.w(TAG, "egame FcFloatService onCreate................");
        spsetting = FSetSpref.getInstance().getSettings();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        
        serverResponseListerner = new ServerResponseListerner(this);
        // Must be matched by removeListener in onDestroy, because the listener holds a reference
        // to this service.
        FlowEventMgr.getInstance().addListener(serverResponseListerner);
        registBroadcastReciver();
    }

    @Override
    public void onDestroy() {
        Log.e("ZZZ", "BackService onDestroy................");
        stopFloatDlg();
        unRegistBroadcastReciver();
        if (serverResponseListerner != null) {
            FlowEventMgr.getInstance().removeListener(serverResponseListerner);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleCommand(intent);
        return super.onStartCommand(intent, 1, startId);
    }

    /**
     * Dispatches on the intent's action, and a null intent becomes an empty action. The start
     * action needs no account, while every other action is dropped when there is no account. Any
     * exception is caught and ignored.
     */
    private void handleCommand(Intent intent) {
        try {
            // Concatenation turns a null action into the text "null", which matches no branch.
            String action = intent == null ? "" : ("" + intent.getAction());
            Log.e("ZZZ", "Service action--"+action);        
            if ("egame.app.flowStatistics.start.action".equals(action)) {
                boolean isFloatDlgEnable = FlowCenterMgr.instance().isFloatDlgEnable();
                boolean isFloatNoticeEnable = FlowCenterMgr.instance().isFloatNoticeEnable();
                // Starts work if either feature is on, then tears down each feature that is off.
                // For example, with the window off and notices on, the fetch starts, the window is
                // removed and the notification stays.
                if (isFloatDlgEnable || isFloatNoticeEnable) {
                    handleServiceStart();
                }
                if (!isFloatDlgEnable) {
                    stopFloatDlg();
                }

                if (!isFloatNoticeEnable) {
                    cancleFlowNotice();
                }
            } else {
                AccountInfo accounInfo = FcTaskHelper.getAccountInfo();
                if (accounInfo == null) {
                    return;
                }
                if ("egame.app.circle.check.action".equals(action)) {
                    // 只在7点到22点之间刷新流量信息
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    // For example, at 22:59 the hour is 22 and the refresh runs, while at 23:00 or
                    // 06:59 it is skipped.
                    if (hour < 23 && hour > 6) {
                        updateFloatNoticeInfo(0);
                    }
                } else if ("egame.FloatDlg.start".equals(action)) {
                    startFloatDlg();
                } else if ("egame.FloatNotice.start".equals(action)) {
                    startFloatNotice();
                } else if ("egame.FloatNotice.cancle".equals(action)) {
                    cancleFlowNotice();
                } else if ("egame.FloatNotice.dismiss".equals(action)) {
                    FlowCenterMgr.instance().setFloatNoticeNoDismiss(false);
                } else if ("UPDATE_MEMORY_WHITELIST".equals(action)) {
                    MaintainMgr.getInstance().updateWhitelist();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the cached flow JSON and pushes it to both outputs. The window is updated in place
     * only when the home screen is in front and the window is already visible. Otherwise
     * startFloatDlg is called, which does nothing if the timer is already running. The
     * notification is rebuilt from the same JSON when notices are enabled.
     */
    final void handleFlowInfoResult() {
        flowpackage = MainApiMgr.GetCacheData("flow_info_json");
        boolean isFloatDlgEnable = FlowCenterMgr.instance().isFloatDlgEnable();
        if (isFloatDlgEnable) {
            if (FunctionUtil.isHome(this) && FloatDlgMgr.getInstance().isWindowShowing()) {
                // 已经显示，直接更新
                FloatDlgMgr.getInstance().updateSmallWindow();
            } else {
                startFloatDlg();
            }
        }

        if (FlowCenterMgr.instance().isFloatNoticeEnable()) {
            showFlowNotification(flowpackage);
        }

    }

    /**
     * Runs on a worker thread. If the current IMSI is non-empty and differs from the stored one,
     * all caches are cleared before doBackgroundTask runs. Afterwards, on the handler, the IMSI is
     * saved and a refresh with tag 1 is requested, but only when an account exists; without one
     * the old IMSI stays stored.
     */
    private void handleServiceStart() {
        FcTaskHelper.runBackground(new Runnable() {
            public void run() {
                String currentimsi = PhoneUtil.getImsi(FcFloatService.this);
                String imsiSetted = FSetSpref.getInstance().getSaveString("imsi");
                if (!TextUtils.isEmpty(currentimsi)
                        && !imsiSetted.equals(currentimsi)) {
                    // 两个不相等，先清理缓存
                    FcTaskHelper.clearAllCache();
                }

                MainApiMgr.getInstance().doBackgroundTask();

                mHandler.post(new Runnable() {
                    public void run() {
                        AccountInfo accountInfo = FcTaskHelper.getAccountInfo();
                        if (accountInfo != null) {
                            String currentimsi = PhoneUtil.getImsi(FcFloatService.this);
                            FSetSpref.getInstance().setSaveString("imsi", currentimsi);
                            updateFloatNoticeInfo(1);
                        }

                    }
                });
            }
        });
    }

    private void registBroadcastReciver() {
        // Screen on and off broadcasts reach only receivers registered at runtime like this one,
        // not receivers declared in the manifest.
        if (sOnBroadcastReciver == null) {
            // 注册锁屏广播监听器
            sOnBroadcastReciver = new ScreenLightRecevicer(this);
            IntentFilter onLineFilter = new IntentFilter();
            onLineFilter.addAction(Intent.ACTION_SCREEN_ON);
            onLineFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(sOnBroadcastReciver, onLineFilter);
        }
    }

    /**
     * Without an account the window and timer are torn down. Otherwise a timer starts only if none
     * exists and the window is enabled, so repeated calls, such as one on every screen-on, do not
     * stack timers.
     */
    final void startFloatDlg() {
        AccountInfo accInfo = FcTaskHelper.getAccountInfo();
        if (accInfo == null) {
            stopFloatDlg();
            return;
        }

        boolean flowDataWorking = timer == null ? false : true;
        if (flowDataWorking == false
                && FlowCenterMgr.instance().isFloatDlgEnable() == true) {
            timer = new Timer();

            if (mRefreshTask == null) {
                mRefreshTask = new RefreshTask(this);
            }

            // The first tick runs immediately, then one follows every 1500 ms at a fixed rate.
            timer.scheduleAtFixedRate(mRefreshTask, 0, 1500);
        }
    }

    /**
     * Makes the same choice between cache and query as updateFloatNoticeInfo, but skips its
     * network and feature checks, passes tag 0 and passes a different last argument to
     * queryFlowInfo.
     */
    private void startFloatNotice() {
        AccountInfo accountInfo = FcTaskHelper.getAccountInfo();
        if (accountInfo != null) {
            boolean isavailable = MainApiMgr.IsCacheDataAvailable(0.2f,
                    "flow_info_time", "flow_info_json");
            if (isavailable) {
                handleFlowInfoResult();
            } else {
                MainApiMgr.getInstance().queryFlowInfo(accountInfo.getCasId(), accountInfo.getAccessToken(), 0, 1f / 30);
            }
        }
    }

    /**
     * The null checks let this run when nothing is active. Clearing both fields afterwards lets
     * startFloatDlg create a new timer and task.
     */
    final void stopFloatDlg() {
        if (mRefreshTask != null) {
            mRefreshTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        Log.e("ZZZ", "----stopFloatDlg.....");
        FloatDlgMgr.getInstance().removeSmallWindow();
        timer = null;
        mRefreshTask = null;
    }

    private void unRegistBroadcastReciver() {
        if (sOnBroadcastReciver != null) {
            unregisterReceiver(sOnBroadcastReciver);
        }
    }
    
    /**
     * Synchronized on the service. It does nothing without an account or a network connection, or
     * when both features are off. Otherwise it uses cached data if available, and if not it sends
     * queryFlowInfo with the given tag.
     */
    final synchronized void updateFloatNoticeInfo(int tag) {
        AccountInfo accounInfo = FcTaskHelper.getAccountInfo();
        if (accounInfo == null) {
            return;
        }
        if (FunctionUtil.isNetworkConnected(this)
                && (FlowCenterMgr.instance().isFloatDlgEnable() || FlowCenterMgr.instance().isFloatNoticeEnable())) {
            boolean isavailable = MainApiMgr.IsCacheDataAvailable(0.2f, "flow_info_time", "flow_info_json");
            if (isavailable) {
                handleFlowInfoResult();
            } else {
                MainApiMgr.getInstance().queryFlowInfo(accounInfo.getCasId(), accounInfo.getAccessToken(), tag, 1f / 40);
            }

        }
    }

    public void cancleFlowNotice() {
        if (mNM != null) {
            mNM.cancel(PULL_NOTIFY_ID);
        }
    }

	/**
	 * Posts nothing when there is no account or when parsing yields null. Tapping the notification
	 * opens FlowTaskActivity. Clearing it starts this service with the dismiss action, which
	 * clears the no-dismiss flag in handleCommand.
	 */
	public void showFlowNotification(String flowInfo) {
		AccountInfo accountInfo = FcTaskHelper.getAccountInfo();
		if (accountInfo == null) {
			return;
		}

		DataParaseHelper paraseHelper = new DataParaseHelper();
		CurrAcuResponse resp = paraseHelper.paraseFlowData(flowInfo);
		Intent intent = new Intent(FcFloatService.this, FlowTaskActivity.class);
		intent.putExtra("STARTFROM", "WIDGETCLICK");
		if (resp != null) {
			// The percentage is truncated, so 300 MB left of 1024 MB gives 29.29, shown as 29%.
			int pecent = (int) (resp.getLeftAll() * 100.0 / resp.getTotalAll());
			String strcontent = "剩余：" + FunctionUtil.formatDouble2f(resp.getLeftAll()) 
					+ "MB(" + pecent + "%) ,总计："+ FunctionUtil.formatDouble2f(resp.getTotalAll()) + "MB";


			// A random request code from 0 to 9999 makes a match with an earlier PendingIntent
			// unlikely; with FLAG_UPDATE_CURRENT a match would have its extras replaced.
			PendingIntent contentIntent = PendingIntent.getActivity(
					FcFloatService.this, (int) (Math.random() * 10000), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			// 通知被清除时通知本服务
			Intent cancleintent = new Intent(FcFloatService.this, FcFloatService.class);
			cancleintent.setAction("egame.FloatNotice.dismiss");
			PendingIntent deleteIntent = PendingIntent.getService(FcFloatService.this, (int) (Math.random() * 10000), cancleintent, 0);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(FcFloatService.this);
			// Auto-cancel is off, so tapping leaves the notification in place.
			builder.setContentTitle("您本月流量使用").setContentText(strcontent)
					.setContentIntent(contentIntent)
					.setTicker("您本月流量使用")
					.setWhen(System.currentTimeMillis()).setAutoCancel(false)
					.setDeleteIntent(deleteIntent)
					.setSmallIcon(DrawableResources.egame_ico_38x38);

			Notification notification = builder.getNotification();
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

			intent.setAction(Intent.ACTION_MAIN);// 设置为主界面
			intent.addCategory(Intent.CATEGORY_LAUNCHER);

			mNM.notify(PULL_NOTIFY_ID, notification);
		}
	}

	/**
	 * Runs on the Timer thread at every tick, reading state and posting window and notification
	 * changes to the service handler.
	 */
	static class RefreshTask extends TimerTask {

		final FcFloatService service;

		RefreshTask(FcFloatService service) {
			this.service = service;
		}

		@Override
		public void run() {
			AccountInfo accounInfo = FcTaskHelper.getAccountInfo();
			boolean isFloatDlgEnable = FlowCenterMgr.instance().isFloatDlgEnable();
			// Feature switched off or account lost: cancel this task, then stop the timer and
			// remove the window on the main thread.
			if (!isFloatDlgEnable || accounInfo == null) {
				// Cancelling here stops further ticks before the posted teardown even runs.
				cancel();
				service.mHandler.post(new Runnable() {
					public void run() {
						// Stops the loop only if this task is still the current one, so an older
						// task cannot tear down a newer task that startFloatDlg started later.
						if (service.mRefreshTask == RefreshTask.this) {
							service.stopFloatDlg();
						}
						FloatDlgMgr.getInstance().removeSmallWindow();
						if (!FlowCenterMgr.instance().isFloatNoticeEnable()) {
							service.cancleFlowNotice();
						}
					}
				});
				return;
			}

			// The window is shown only while the home screen is in front; with any other app in
			// front it is removed on the next tick, within about 1.5 s.
			if (FunctionUtil.isHome(service)) {
				if (FlowCenterMgr.instance().isFloatDlgEnable() && FloatDlgMgr.getInstance().isWindowShowing() == false) {
					// 小窗口是否是显示状态
					service.mHandler.post(new Runnable() {
						public void run() {
							FloatDlgMgr.getInstance().createCircleViewWindow();
							String resultjson = MainApiMgr.GetCacheData("flow_info_json");
							// The notification is refreshed along with the new window only when
							// cached JSON exists and notices are on.
							boolean isNeedUpdateNotice = !TextUtils.isEmpty(resultjson) && FlowCenterMgr.instance().isFloatNoticeEnable();
							if (isNeedUpdateNotice) {
								service.showFlowNotification(resultjson);
							}
						}
					});
				} else if (FlowCenterMgr.instance().isFloatDlgEnable() == false) {
					// 窗口显示了，但是配置刚好取消不显示流量大小了，直接销毁
					service.mHandler.post(new Runnable() {
						public void run() {
							FloatDlgMgr.getInstance().removeSmallWindow();
						}
					});
				}else {
					FloatDlgMgr.getInstance().isWindowShowing();
				}
			} else {
				// 非主页状态
				service.mHandler.post(new Runnable() {
					public void run() {
						FloatDlgMgr.getInstance().removeSmallWindow();
					}
				});
			}

			// Checked at every tick, so turning notices off removes the notification within one
			// period even while the window stays.
			if (FlowCenterMgr.instance().isFloatNoticeEnable() == false) {
				service.mHandler.post(new Runnable() {
					public void run() {
						service.cancleFlowNotice();
					}
				});
			}
		}
	}

	/**
	 * 屏幕点亮or熄灭的接收广播
	 */
	public static class ScreenLightRecevicer extends BroadcastReceiver {

		final FcFloatService service;

		public ScreenLightRecevicer(FcFloatService service) {
			super();
			this.service = service;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action;
			try {
				action = intent == null ? "" : ("" + intent.getAction());

				// Screen-on restarts the timer, which does nothing if one is already running, and
				// requests a refresh with tag 0 without the hour limit used by the periodic check
				// action.
				if (Intent.ACTION_SCREEN_ON.equals(action)) {
					// 屏幕点亮在启动球
					service.startFloatDlg();
					service.updateFloatNoticeInfo(0);
				} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
					// 屏幕熄灭在停止球
					service.stopFloatDlg();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Handles server responses; each handler returns early on a null response or on a code other
	 * than "0000".
	 */
	static class ServerResponseListerner extends FlowEvents {

		final FcFloatService service;

		ServerResponseListerner(FcFloatService service) {
			this.service = service;
		}

		@Override
		public void OnAutoBinding(RegisterInfoResponse resp) {
			if (resp == null || !"0000".equals(resp.getCode())){
				return;
			}
			// Stores the IMSI used at binding, so a later handleServiceStart sees no change and
			// keeps the cache.
			String resutimsi = PhoneUtil.getImsi(service);
			FSetSpref.getInstance().setSaveString("imsi", resutimsi);
			MainApiMgr.getInstance().queryFlowInfo(resp.getCasId(), resp.getAccessToken(), 0, 1f/12);
		}

		@Override
		public void OnGetFlowInfo(CurrAcuResponse resp) {
			if (resp == null || !"0000".equals(resp.getCode())){
				return;
			}
			service.handleFlowInfoResult();

			// Sends the total and remaining amounts as strings, with the label "timeget".
			MaintainMgr.getInstance().uploadCheckFlowLog(resp.getTotalAll()+"", resp.getLeftAll()+"", "timeget");
		}


		@Override
		public void OnUploadDeviceInfo(BaseResponse resp) {
			if (resp == null || !"0000".equals(resp.getCode())){
				return;
			}
			String currentVersion = MainApiMgr.getCurrentVersion();
			// Saves the current version under the first-launch key, then requests binding with the
			// IMSI and the local IP address.
			FSetSpref.getInstance().setSaveString("is_first_time_launch", currentVersion);

			String resultimsi = PhoneUtil.getImsi(service);
			String localAddress = PhoneUtil.getLocalIpAddress();
			MainApiMgr.getInstance().autoBinding(resultimsi, localAddress, "");
		}
	}
}
