/*
 * Application subclass that keeps itself as a process-wide singleton and prepares shared services
 * at startup. The services are device identifiers stored in preferences, log parameters, the image
 * loader and its display options, the logging SDK session, and the flow-center widget intents. It
 * also holds shared state that other components read and change through accessors: a channel, a
 * phone number that has a default, a list of GameInfo beans and a paused flag.
 */
package com.branovex.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.egame.terminal.log.LogFacade;
import cn.egame.terminal.log.core.EventLogger;
import cn.egame.terminal.net.request.HttpRequest2;
import cn.egame.terminal.net.request.RequestBuilder;
import cn.egame.terminal.device.DeviceUtil;

import com.branovex.app.activity.EgameFlowCheckNoticeActivity;
import com.branovex.app.activity.EgameHomeNewActivity;
import com.branovex.beans.GameInfo;
import com.branovex.utils.common.ImageOptionUtils;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.SourceUtils;
import com.mivatec.fc.FlowCenterMgr;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EgameApplication extends Application {
	/**
	 * Assigned in onCreate and never cleared, so getInstance returns null only before the first
	 * onCreate has run.
	 */
	private static EgameApplication instance;

	private String channel;

	/**
	 * Default phone number; setPhoneNum only replaces it with a non-empty value.
	 */
	private String phoneNum = "00000000000";

	private List cacheList = new ArrayList();

	/**
	 * Holds GameInfo objects; the bean methods below cast each element to GameInfo.
	 */
	private List beans = new ArrayList();

	private boolean paused = false;

	public static EgameApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		System.out.println("EgameApplication oncreate");

		// The first created instance stays the singleton even if onCreate ran again.
		if (instance == null)
			instance = this;

		// Device identifiers are written to preferences here, before the log parameters are
		// initialised.
		initDeviceInfo();
		//获取必要的应用数据
		SourceUtils.initLogParams(getApplicationContext());

		initImageLoader(getApplicationContext());
		ImageOptionUtils.initImageOption(getApplicationContext());

		// One cache-enabled HTTP request object is built and handed to the logging SDK, which uses
		// it for its uploads.
		HttpRequest2 httpRequest = new RequestBuilder().setCacheEnabled(true).build();

		// 初始化sdk
		LogFacade.getInstance().init(httpRequest);
		EventLogger.startSession(getApplicationContext());

		// 使用流量中心
		// 初始化sdk，设置必要属性
		FlowCenterMgr.instance().init(this);
		// Intents the flow-center widget opens: the flow-check notice screen and the home screen.
		FlowCenterMgr.instance().setWidgetSetIntent(new Intent(EgameApplication.this, EgameFlowCheckNoticeActivity.class));
		FlowCenterMgr.instance().setWidgetEGameIntent(new Intent(EgameApplication.this, EgameHomeNewActivity.class));
	}

	private void initDeviceInfo() {
		// 获取imsi
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
	
		// String concatenation turns a null subscriber id into the text "null" rather than passing
		// null on.
		String imsi = tm.getSubscriberId() + "";
		L.d("EgameApplication imsi=" + imsi);
		PreferenceUtil.setImsi(getApplicationContext(), imsi);

		// 获取meid
		String meid = tm.getDeviceId();
		L.d("EgameApplication meid=" + meid);
		PreferenceUtil.setMeid(getApplicationContext(), meid);

		// 获取网络类型
		PreferenceUtil.setNetworkType(getApplicationContext(), DeviceUtil.getNetworkType(getApplicationContext()));

	}

	public String getChannel() {
		return this.channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		// Null or empty input is ignored, so the stored number never becomes empty.
		if (!TextUtils.isEmpty(phoneNum))
			this.phoneNum = phoneNum;
	}

	public List getBeans() {
		return beans;
	}

	public void setBeans(List beans) {
		// Replaces the list reference itself; callers that hold the old list no longer see changes
		// made here.
		this.beans = beans;
	}

	/**
	 * Removes every bean whose packageName equals code, so duplicates all go. A null or empty code
	 * removes nothing, although the whole list is still walked.
	 */
	public void removeBeanByCode(String code) {
		Iterator iterator = beans.iterator();
		while (iterator.hasNext()) {
			GameInfo bean = (GameInfo) iterator.next();
			if (!TextUtils.isEmpty(code)) {
				if (bean != null && code.equals(bean.packageName))
					iterator.remove();
			}
		}
	}

	/**
	 * A null code throws on the first non-null bean; that exception, like a non-GameInfo element,
	 * is caught and the method returns false.
	 */
	public boolean hasBeanWithCode(String code) {
		try {
			for (GameInfo bean : (List<GameInfo>) beans) {
				if (bean != null && code.equals(bean.packageName))
					return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void clearBeans() {
		// A null or already empty list is left as it is.
		if (beans != null && !beans.isEmpty()) {
			beans.clear();
		}
	}

	/**
	 * Only sets a flag that callers poll through isPaused; nothing here reacts to it.
	 */
	public void pause() {
		this.paused = true;
	}

	public boolean isPaused() {
		return this.paused;
	}

	public void resume() {
		this.paused = false;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	private void initImageLoader(Context context) {
		// The memory cache gets a quarter of the maximum heap, for example 64 MB gives 16 MB.
		int memCacheSize = (int) (Runtime.getRuntime().maxMemory()/4);
		
        MemoryCacheAware<String, Bitmap> memoryCache;
        // Chooses between the library's two LRU memory caches depending on the platform level,
        // GINGERBREAD or later versus older.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
        	memoryCache = new LruMemoryCache(memCacheSize);
        } else {
        	memoryCache = new LRULimitedMemoryCache(memCacheSize);
        }
            
		// Two loader threads. Only one decoded size is kept in memory per image. Disc cache files
		// are named by the MD5 of the image URI. LIFO processing serves the most recently
		// requested images first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			.threadPoolSize(2)
			.memoryCache(memoryCache)
			.denyCacheImageMultipleSizesInMemory()
			.discCacheFileNameGenerator(new Md5FileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.build();
		
		ImageLoader.getInstance().init(config);
		// Turns off the image library's own log output after initialisation.
		L.disableLogging();
		
	}
}
