/*
 * Process-wide singleton that, once init receives a context, records the screen size, seeds
 * default city settings, starts FcFloatService and arms a repeating alarm that keeps sending a
 * check action to that service. The float dialog and float notice switches are stored in
 * FSetSpref's SharedPreferences and forwarded to the same service as intent actions. init must run
 * before any method that uses mContent (bindReceiver, the setters that start the service,
 * startBindBackService). The two widget intents are only held here so that other screens can read
 * them.
 */
package com.mivatec.fc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mivatec.common.FSetSpref;
import com.mivatec.common.FunctionUtil;
import com.mivatec.common.LogUtil;
import com.mivatec.fc.api.DataParaseHelper;
import com.mivatec.fc.api.MainApiMgr;
import com.mivatec.fc.api.rsp.CurrAcuResponse;
import com.mivatec.fc.floatdlg.FloatDlgMgr;
import com.mivatec.fc.service.FcFloatService;
import com.garvinex.lib.hfb.HfbApplication;

public class FlowCenterMgr
{
	static public interface DataReadyInterface
	{
		/**
		 * Callback used to hand a loaded result of any type back to its caller.
		 */
		void onDataReady(Object o);
	}

	/**
	 * Filled from the display metrics in init; they stay 0 until init has run.
	 */
	public static int SCREEN_WEIDTH = 0;
	public static int SCREEN_HEIGTH = 0;

	private static FlowCenterMgr mgr = null;

	/**
	 * Created lazily on first call; every later call returns the same object.
	 */
	public static FlowCenterMgr instance()
	{
		if (mgr == null)
		{
			mgr = new FlowCenterMgr();
		}
		return mgr;
	}

	/**
	 * 以intervalmills为基础，再随机一个时间，来设置alam时间 alarmtime=intervalMills+(0-19)分钟
	 * 
	 * @param intervalMills
	 *            时间间隔，分钟
	 * @param context
	 * @param toclass
	 *            服务
	 * @param action
	 *            服务触发所需动作
	 */
	public static void startPollingService(int intervalMills, Context context, Class toclass, String action)
	{
		// The first alarm fires at a random point 0 to 5 minutes from now. The repeat period in
		// minutes is intervalMills plus a random whole number from 0 to 19: rad = (100 * random) %
		// 20 lies in [0, 20) and is truncated by the int cast. For intervalMills = 43, the period
		// falls between 43 and 62 minutes and is converted to milliseconds.
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		Intent i = new Intent(context, toclass);
		i.setAction(action);
		PendingIntent pi = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		double rad = 100 * Math.random() % 20;
		long alamTime = (long) (5 * 60 * 1000 * Math.random());
		manager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + alamTime, ((int) rad + intervalMills) * 60 * 1000, pi);
	}
	public static void stopPollingService(Context context, Class toclass, String action)
	{
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// Builds the same component, action and request code 0 as startPollingService, so the
		// PendingIntent matches the registered one and cancel removes that alarm.
		Intent i = new Intent(context, toclass);
		i.setAction(action);
		PendingIntent pi = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		manager.cancel(pi);
	}

	Intent accessIntent;
	Intent setIntent;
	private Context mContent;

	private FlowCenterMgr()
	{

	}

	/**
	 * Cancels before arming, so only one repeating check alarm exists for this action.
	 * Synchronized so that two callers cannot interleave the cancel and the set.
	 */
	synchronized public void bindReceiver(int minutes)
	{
		LogUtil.w("bindReceiver", "##bindReceiver: repeat minutes=" + minutes);
		stopPollingService(mContent, FcFloatService.class, "egame.app.circle.check.action");
		startPollingService(minutes, mContent, FcFloatService.class, "egame.app.circle.check.action");
	}

	public Context getContent()
	{
		return mContent;
	}

	public CurrAcuResponse getFlowInfo()
	{
		// Parses the flow data JSON cached under "flow_info_json"; the result is whatever the
		// parser makes of that string.
		String data = MainApiMgr.GetCacheData("flow_info_json");
		return new DataParaseHelper().paraseFlowData(data);
	}

	public Intent getWidgetEGameIntent()
	{
		return accessIntent;
	}

	public Intent getWidgetSetIntent()
	{
		return setIntent;
	}

	public void init(Context content)
	{
		// Prefers the application context, so the stored reference does not hold an activity.
		mContent = (content.getApplicationContext() != null ? content.getApplicationContext() : content);
		SCREEN_WEIDTH = mContent.getResources().getDisplayMetrics().widthPixels;
		SCREEN_HEIGTH = mContent.getResources().getDisplayMetrics().heightPixels;

		// The city name and city ID are each written only when empty, so values the user has
		// already saved are kept.
		if (FunctionUtil.isEmpty(FSetSpref.getInstance().getCurrentCity()))
		{
			FSetSpref.getInstance().setCurrentCity("苏州");
		}

		if (FunctionUtil.isEmpty(FSetSpref.getInstance().getCurrentCityID()))
		{
			FSetSpref.getInstance().setCurrentCityID("320500");
		}

		// Both calls only make sure these singletons exist before the service and the alarm start.
		FloatDlgMgr.getInstance();
		MainApiMgr.getInstance();

		startBindBackService();
		HfbApplication.getInstance().onCreate(mContent, "6");
	}

	public boolean isFloatDlgEnable()
	{
		return FSetSpref.getInstance().getSettings().getBoolean("FLOATDLG", true);
	}

	public boolean isFloatNoticeEnable()
	{
		// True only when both FLOATNOTICE and FLOATNOTICEDISMISS are set; each one defaults to
		// true when it has never been saved.
		return FSetSpref.getInstance().getSettings().getBoolean("FLOATNOTICE", true) && isFloatNoticeNoDismiss();
	}

	public boolean isFloatNoticeNoDismiss()
	{
		return FSetSpref.getInstance().getSettings().getBoolean("FLOATNOTICEDISMISS", true);
	}

	public void setFloatDlgEnable(boolean b)
	{
		FSetSpref.getInstance().getSettings().edit().putBoolean("FLOATDLG", b).commit();
		// Only enabling sends an action to the service; disabling just stores the flag.
		if (b)
		{
			Intent inf = new Intent(mContent, FcFloatService.class);
			inf.setAction("egame.FloatDlg.start");
			mContent.startService(inf);
		}
	}

	public void setFloatNoticeEnable(boolean b)
	{
		FSetSpref.getInstance().getSettings().edit().putBoolean("FLOATNOTICE", b).commit();
		if (b)
		{
			Intent inf = new Intent(mContent, FcFloatService.class);
			inf.setAction("egame.FloatNotice.start");
			mContent.startService(inf);
		}
		else
		{
			Intent inf = new Intent(mContent, FcFloatService.class);
			inf.setAction("egame.FloatNotice.cancle");
			mContent.startService(inf);
		}
	}

	public void setFloatNoticeNoDismiss(boolean b)
	{
		FSetSpref.getInstance().getSettings().edit().putBoolean("FLOATNOTICEDISMISS", b).commit();
		// Turning the flag off also sends the cancel action; turning it on only stores the flag.
		if (!b)
		{
			Intent inf = new Intent(mContent, FcFloatService.class);
			inf.setAction("egame.FloatNotice.cancle");
			mContent.startService(inf);
		}
	}

	public void setWidgetEGameIntent(Intent accessIntent)
	{
		this.accessIntent = accessIntent;
	}

	public void setWidgetSetIntent(Intent setIntent)
	{
		this.setIntent = setIntent;
	}

	/**
	 * Starts FcFloatService with its statistics action, then arms the check alarm at a base of 43
	 * minutes (43 to 62 minutes between alarms).
	 */
	public void startBindBackService()
	{
		Intent bindIntent = new Intent(mContent, FcFloatService.class);
		bindIntent.setAction("egame.app.flowStatistics.start.action");
		mContent.startService(bindIntent);
		bindReceiver(43);
	}
}
