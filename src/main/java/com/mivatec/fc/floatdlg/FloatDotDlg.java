/*
 * Shows a floating dialog with a data-usage gauge, a one-line weather summary and shortcut
 * buttons, each of which starts an activity and closes the dialog. onCreate scales the layout to
 * the screen width, draws cached usage and weather data, registers a flow-event listener and then
 * asks for fresh flow info and weather. Weather runs on background threads, and results are posted
 * back through mHandler to showWeather. A device location is requested only if ten minutes have
 * passed since the last one; the address it returns is cut down to a city name and sent to the
 * weather server. onDismiss stops location and removes the event listener.
 */
package com.mivatec.fc.floatdlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.ReceiveListener;
import com.mivatec.common.FSetSpref;
import com.mivatec.common.FunctionUtil;
import com.mivatec.common.NetworkUtilities;
import com.mivatec.common.loc.AddrItem;
import com.mivatec.common.loc.LocationMgr;
import com.mivatec.fc.AccountInfo;
import com.mivatec.fc.FcTaskHelper;
import com.mivatec.fc.FlowCenterMgr;
import com.mivatec.fc.FlowTaskActivity;
import com.mivatec.fc.UMengTools;
import com.mivatec.fc.api.DataParaseHelper;
import com.mivatec.fc.api.MainApiMgr;
import com.mivatec.fc.api.MaintainMgr;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.event.FlowEvents;
import com.mivatec.fc.api.rsp.CurrAcuResponse;
import com.mivatec.fc.api.rsp.WidgetExerciseResponse;
import com.mivatec.fc.aty.HfbActivity;
import com.mivatec.fc.div.CircleProgress;
import com.mivatec.fc.service.FcFloatService;
import com.mivatec.fc.weather.WeatherActivity;
import com.mivatec.fc.weather.WeatherTodayBean;
import com.mivatec.resource.LayoutIds;
import com.mivatec.resource.ViewIds;

import java.net.URLEncoder;

/**
 * The dialog is its own dismiss listener; onCreate registers it with setOnDismissListener(this).
 */
public class FloatDotDlg extends Dialog implements DialogInterface.OnDismissListener{
	Context mContext;
	RelativeLayout relative_content;
	FrameLayout framlayout_content;
	FrameLayout framlayoutround;
	View flgView;
	CircleProgress rPView;
	TextView tvApp;
	ImageView ivApp;
	/**
	 * Snapshot of the cached flow JSON taken in initView; updateUsedPercent compares later cache
	 * contents against it to decide whether to upload a track log.
	 */
	String flowpacket = "";
	WidgetExerciseResponse wbean = null;
	/**
	 * Bound to the looper of the thread that builds the dialog, so posted weather results update
	 * views on that thread.
	 */
	Handler mHandler= new Handler();
	/**
	 * Set in onCreate; when null or its belong value is 0, reflushFlowInfo does nothing.
	 */
	AccountInfo accinfo = null;
	TextView tvegame;
	
	ExerciseEventListerner mEvent;
	/**
	 * Created lazily by locationManger and set back to null in onDismiss, so the next request
	 * builds a new one.
	 */
	LocationMgr lMgr;
	AddrItem addrItem;
	String provinceCityName;
	
	public FloatDotDlg(Context context) {
		super(context);
		mContext = context;
	}
	public FloatDotDlg(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}
	
	/**
	 * Looks up weather for the saved city id off the UI thread; a null bean is ignored by
	 * showWeather.
	 */
	private void defaultWeather (){
		MaintainMgr.getInstance().runBackground(new Runnable() {
			
			@Override
			public void run() {
				final WeatherTodayBean bean = MaintainMgr.getInstance().paraseTodayWeatherData(MaintainMgr.getInstance().checkCurrentWeather(FSetSpref.getInstance().getCurrentCityID()));
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						showWeather(bean);
					}
				});
			}
		});
	}

	private void getWeatherData(){
		
		long lastTime = FSetSpref.getInstance().getSettings().getLong("weather_location", 0);
		// 600 * 1000 ms is ten minutes. Example: last fix at 1,000,000 and now 1,500,000 gives
		// -100,000, so no new fix; a never-saved time defaults to 0, so the difference is positive
		// and location starts.
		long diffTime = System.currentTimeMillis() - (600 * 1000 + lastTime);
		// Weather for the saved city is shown first, whether or not a new fix is requested.
		defaultWeather();
		// 判断距离上次定位的时间是否有十分钟
		if (diffTime > 0) {
			locationManger();
		}
	}
	
	private void initView() {
		flowpacket = MainApiMgr.GetCacheData("flow_info_json");
		DataParaseHelper parase = new DataParaseHelper();
		CurrAcuResponse bean = parase.paraseFlowData(flowpacket);
		// Cached data is drawn with uploadTrack false, so opening the dialog alone never uploads a
		// track log.
		updateUsedPercent(bean, false);
		String weather = FSetSpref.getInstance().getSaveString(
				"CURRENTWEATHER");
		if (!TextUtils.isEmpty(weather)) {
			WeatherTodayBean todayBean = MaintainMgr.getInstance()
					.paraseTodayWeatherData(weather);
			showWeather(todayBean);
		}
	}
	
	private void locationManger() {
		// 初始化定位manger
		if (lMgr == null) {
			lMgr = new LocationMgr(mContext, "detail");
		}
		lMgr.closeGPS();
		lMgr.startLocation(new ReceiveListener() {

			@Override
			public void onReceive(String receive) {

				// The timestamp is saved on every callback, before parsing, so even an unusable
				// address holds off the next fix for ten minutes.
				FSetSpref.getInstance().setSaveLong("weather_location",
						System.currentTimeMillis());
				// Location stops after the first result, so each request yields one fix.
				lMgr.stopLocation();
				addrItem = lMgr.parseAddr(receive);
				if (addrItem != null) {
					String address = addrItem.getAddress();
					if (!TextUtils.isEmpty(address) && address.contains("市")) {
						String[] array;
						// Example: "广东省深圳市南山区" splits into "广东省深圳" and "南山区", giving "广东省深圳市". An
						// address of just "市" splits to an empty array, so provinceCityName keeps
						// its previous value.
						array = address.split("市");
						if (array.length > 0) {
							provinceCityName = array[0] + "市";
						}
					} else {
						provinceCityName = address;
					}
					getWeatherByName(provinceCityName);
				}
			}

		});
	}


	private void reflushFlowInfo(){
		// Without an account, or when belong is 0, neither the flow query nor the weather refresh
		// runs, and only cached data stays on screen.
		if(accinfo==null||accinfo.getBelong()==0)return;
		MainApiMgr.getInstance().queryFlowInfo(accinfo.getCasId(), accinfo.getAccessToken(),1,0.033333335F);
		getWeatherData();
	}
	
	/**
	 * Builds an HTML line such as "北京：晴5~15℃" plus optional air-quality, PM2.5 and wind parts,
	 * rendered through Html.fromHtml.
	 */
	final void showWeather(WeatherTodayBean todayBean) {
		if (todayBean == null)
			return;
		((ImageView) findViewById(ViewIds.iv_weather)).setImageResource(todayBean
				.getWeatherImageId());
		StringBuilder builder = new StringBuilder();
		builder.append(todayBean.getCityName()).append("：");
		builder.append(todayBean.getWeatherDesc());
		String temp = todayBean.getcTempMin() + "~" 
				+ todayBean.getcTempMax() + "℃";
		if (!TextUtils.isEmpty(temp)) {
			builder.append(temp);
		}
		String pm2d5 = todayBean.getPm2D5();
		String airQualityDesc = todayBean.getAirQualityDesc();
		if (!TextUtils.isEmpty(pm2d5) && !TextUtils.isEmpty(airQualityDesc)) {
			String color = "<font color=\"#FFD700\">";
			String des = "未知";
			// The order matters: "严重污染" contains 重, so the 重 branch excludes 严 to let it reach the
			// last branch. A description matching none keeps the gold colour and "未知".
			if (airQualityDesc.contains("优")) {// 绿色
				color = "<font color=\"#00FF00\">";
				des = "优";
			} else if (airQualityDesc.contains("良")) {// 黄色
				color = "<font color=\"#FFFF00\">";
				des = "良";
			} else if (airQualityDesc.contains("轻")) {// 橙色
				color = "<font color=\"#FF4500\">";
				des = "轻度污染";
			} else if (airQualityDesc.contains("中")) {// 红色
				color = "<font color=\"#FF0000\">";
				des = "中度污染";
			} else if (airQualityDesc.contains("重") && !airQualityDesc.contains("严")) {
				color = "<font color=\"#FF00FF\">";
				des = "重度污染";
			} else if (airQualityDesc.contains("严")) {
				color = "<font color=\"#8B1A1A\">";
				des = "严重污染";
			}
			builder.append(" 空气质量: " + color + des + "</font>" + "；");
			builder.append(" PM2.5: " + color + todayBean.getPm2D5() + "</font>");
		}
		if (!TextUtils.isEmpty(todayBean.getWindDirection())) {
			builder.append(" 风向:" + todayBean.getWindDirection());
			// Wind power is appended only when a wind direction is present.
			if (!TextUtils.isEmpty(todayBean.getWindPower())) {
				builder.append("；" + " 风速:" + todayBean.getWindPower());
			}
		}
		((TextView) findViewById(ViewIds.tv_iweather)).setText(Html.fromHtml(builder
				.toString()));
	}

	/**
	 * Fetches weather for a place name on a background thread. Only a response that parses to a
	 * bean is cached under CURRENTWEATHER, which initView reads next time, and only then are the
	 * city name and id saved for defaultWeather. Any exception is swallowed and the view is left
	 * unchanged.
	 */
	public void getWeatherByName(final String addr) {
		NetworkUtilities.performOnBackgroundThread(new Runnable() {

			@Override
			public void run() {
				try {
					StringBuilder url = new StringBuilder(String.valueOf(MaintainMgr.weatherServerUrl))
							.append("?cmd=weather.get.local.weather.info&&address=")
							.append(URLEncoder.encode(addr, "UTF-8"));
					String response = NetworkUtilities.getDatabyHttp(url.toString());
					if (!TextUtils.isEmpty(response)) {
						final WeatherTodayBean bean = MaintainMgr.getInstance()
								.paraseTodayWeatherData(response);
						if (null != bean) {
							FSetSpref.getInstance().setSaveString("CURRENTWEATHER",
									response);
							String weatherDesc = bean.getWeatherDesc();
							int imageId = MaintainMgr.getInstance().getWeatherImageId(
									weatherDesc);
							bean.setWeatherImageId(imageId);
							FSetSpref.getInstance().setCurrentCity(bean.getCityName());
							FSetSpref.getInstance().setCurrentCityID(bean.getCityId());
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									showWeather(bean);
								}
							});
						}
					}
				} catch (Exception e) {
				}
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.fc_aty_widget);
		
		framlayout_content= (FrameLayout)findViewById(ViewIds.framlayout_content);
		framlayoutround= (FrameLayout)findViewById(ViewIds.framlayout_round);
		relative_content = (RelativeLayout)findViewById(ViewIds.layout_middle);
		
		FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) framlayout_content.getLayoutParams();
		// Example: a 1080 px screen gives 925 wide and 784 high (925*594/700), a 508 px circle and
		// a 532 px middle area; a 480 px screen gives 460 by 390.
		int screenWid = this.mContext.getResources().getDisplayMetrics().widthPixels;
		if(screenWid>700){
			screenWid = screenWid * 6 / 7;
		}else{
			screenWid-=20;
		}
		int screenHei = screenWid * 594 / 700;
		// A view may have no layout params yet, so new ones are built at the computed size.
		if (contentParams == null)
			contentParams = new FrameLayout.LayoutParams(screenWid, screenHei);
		else {
			contentParams.width = screenWid;
			contentParams.height = screenHei;
		}
		framlayout_content.setLayoutParams(contentParams);
		
		FrameLayout.LayoutParams roundParams = (FrameLayout.LayoutParams) framlayoutround.getLayoutParams();
		int circleWidth = screenWid * 385 / 700;
		if (roundParams == null)
			roundParams = new FrameLayout.LayoutParams(circleWidth, circleWidth);
		else {
			roundParams.height = circleWidth;
			roundParams.width = circleWidth;
		}
		framlayoutround.setLayoutParams(roundParams);
		
		FrameLayout.LayoutParams middleParams = (FrameLayout.LayoutParams) relative_content.getLayoutParams();
		int heiiidd = screenWid * 403 / 700;
		if (middleParams == null)
			middleParams = new FrameLayout.LayoutParams(screenWid, heiiidd);
		else {
			middleParams.height = heiiidd;
			middleParams.width = screenWid;
		}
		relative_content.setLayoutParams(middleParams);
		
		rPView = (CircleProgress)findViewById(ViewIds.circle_pecent);
		
		findViewById(ViewIds.framlayout_round).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				UMengTools.uCircleClick(mContext, "fc_widget_flow");
				Intent flownow=new Intent(mContext,FlowTaskActivity.class);
				// NEW_TASK is needed because mContext need not be an Activity.
				flownow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(flownow);
				dismiss();
			}
		});
		
		findViewById(ViewIds.btnhfb).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				UMengTools.uCircleClick(mContext, "fc_widget_hfb");
				Intent hfb=new Intent(mContext,HfbActivity.class);
				hfb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(hfb);
				dismiss();
			}
		});
		
		findViewById(ViewIds.btnegame).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				UMengTools.uCircleClick(mContext, "fc_widget_egame");
				Intent in = FlowCenterMgr.instance().getWidgetEGameIntent();
				// If no game intent is available, the dialog stays open, unlike the settings
				// button below, which dismisses either way.
				if(in!=null){
					in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(in);
					dismiss();
				}
			}
		});
		
		findViewById(ViewIds.lsweather).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				UMengTools.uCircleClick(mContext, "fc_widget_weather");
				Intent it = new Intent(mContext, WeatherActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(it);
				dismiss();
			}
		});
		
		findViewById(ViewIds.iv_set).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				UMengTools.uCircleClick(mContext, "fc_widget_set");
				Intent in = FlowCenterMgr.instance().getWidgetSetIntent();
				if(in!=null){
					in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(in);
				}
				dismiss();
			}
		});
		tvegame = (TextView)findViewById(ViewIds.tvegame);
		tvegame.setText("找游戏");
		// accinfo must be set before reflushFlowInfo checks it, and the listener is registered
		// before the query starts so it is in place when a result arrives.
		accinfo = FcTaskHelper.getAccountInfo();
		initView();
		mEvent = new ExerciseEventListerner();
		FlowEventMgr.getInstance().addListener(mEvent);
		setOnDismissListener(this);
		reflushFlowInfo();
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Location is stopped and the listener removed here, so callbacks stop reaching dismissed
		// views.
		if(lMgr!=null){
			lMgr.stopLocation();
			lMgr = null;
		}
		FlowEventMgr.getInstance().removeListener(mEvent);
	}
	
	@Override
	public boolean onTouchEvent (MotionEvent event){
		boolean handle = false;
		int y = (int)event.getY();
		if (event.getAction()==MotionEvent.ACTION_DOWN&&(y<framlayout_content.getTop()
				||y>framlayout_content.getBottom())) {
			dismiss();
			handle = true;
		}else{
			handle = super.onTouchEvent(event);
		}
		return handle;
	}
	
	/**
	 * Ignores results once the dialog is hidden. Only response code "0000" updates the gauge, with
	 * upload allowed, and starts FcFloatService with the check action.
	 */
	class ExerciseEventListerner extends FlowEvents {

		@Override
		public void OnGetFlowInfo(final CurrAcuResponse result) {
			if(!FloatDotDlg.this.isShowing())return;
			if (result!=null&&"0000".equals(result.getCode())){
				updateUsedPercent(result, true);
				Intent flowCheckIntent =new Intent(mContext, FcFloatService.class);
				flowCheckIntent.setAction("egame.app.circle.check.action");
				mContext.startService(flowCheckIntent);
			}
		}
	}
	
	public void updateUsedPercent(CurrAcuResponse bean,boolean uploadTrack) {
		if (bean == null)
			return;
		// The gauge shows the share left, not the share used: 250 left of 1000 gives 25. A total
		// of 0 with some data left casts infinity to Integer.MAX_VALUE, and 0 of 0 gives 0.
		int curProgress = (int) (bean.getLeftAll() * 100.0 / bean.getTotalAll());
		if (TextUtils.isEmpty(bean.getLevel())) {
			// The default is written into the bean, so the caller's object is changed.
			bean.setLevel("A");
		}
		if ("A".equalsIgnoreCase(bean.getLevel())) {
			rPView.setMainProgressColor(-16253692);
		} else if ("BCD".contains(bean.getLevel())) {
			rPView.setMainProgressColor(-3289856);
		} else {
			rPView.setMainProgressColor(-1164485);
		}
		rPView.setMainProgress(curProgress);
		((TextView) findViewById(ViewIds.tvused)).setText("已用"
				+ FunctionUtil.formatDouble2f(bean.getAlreadyAll())
				+ "M");
		((TextView) findViewById(ViewIds.tvleft)).setText(FunctionUtil
				.formatDouble2f(bean.getLeftAll())
				+"M");
		((TextView) findViewById(ViewIds.tvall)).setText("共"
				+ FunctionUtil.formatDouble2f(bean.getTotalAll())
				+ "M");
		// 上传流量跟踪包
		String flownow = MainApiMgr.GetCacheData("flow_info_json");
		// Compared against the snapshot taken at open, which is never refreshed, so every later
		// event with a changed cache uploads again.
		if (uploadTrack &&!FunctionUtil.isEmpty(flownow) && !flownow.equals(flowpacket+"")){
			MaintainMgr.getInstance().uploadCheckFlowLog("" + bean.getTotalAll(), ""
					+ bean.getLeftAll(), "userget");
		}
	}
}
