/*
 * Splash screen that shows a logo image and starts a repeating tick timer while it fires the
 * startup requests and background tasks. The logo comes from a stored path or from the bundled
 * drawable. The requests cover server config, account auto-login, reverse phone lookup, user data,
 * upgrade check and shortcut creation. The helper classes in this package share its
 * package-private fields: the tick task bumps tickCount and posts it to handler, and the dialog
 * listeners call finish. The activity forwards to the welcome or home screen only when both
 * loadFinished and dataReady are true. It passes launch extras to that screen and then finishes
 * itself.
 */
package com.branovex.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.egame.terminal.device.InstallChecker;
import cn.egame.terminal.storage.PrefStore;

import com.branovex.R;
import com.branovex.app.activity.EgameHomeNewActivity;
import com.branovex.app.activity.EgameWelcomeActivity;
import com.branovex.app.service.DatabaseManager;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.task.ShortcutTask;
import com.branovex.app.widgets.DownloadProgressDialog;
import com.branovex.config.ApiUrls;
import com.branovex.utils.AccountManager;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.TaskExecutor;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.SourceUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Timer;

import org.json.JSONObject;

public class FlashScreenActivity extends Activity {

	IndicatorHandler handler;

	DownloadProgressDialog upgradeDialog;
	AlertDialog appDialog;
	private AlertDialog netErrorDialog;

	LinearLayout loadingLayout;

	private Timer timer;

	private Bitmap splashBitmap;
	/**
	 * Increased by ProgressTickTask on the timer thread and posted to handler as the message what
	 * value.
	 */
	int tickCount = 0;
	/**
	 * First of the two gates checked in tryStartMain; set through setLoadFinished.
	 */
	private boolean loadFinished = false;

	/**
	 * Second gate for tryStartMain. It is package-private so collaborators can set it, and
	 * tryStartMain must be called again afterwards.
	 */
	boolean dataReady = false;

	int retryCount = 0;

	int tickDelay = 100;

	String lastUrl = "";
	String lastSource = "";

	boolean visible = true;

	/**
	 * The three indicator views, filled in initViews.
	 */
	View imageViews[] = new View[3];

	String lastAction = "";

	

	/**
	 * Copies server-provided URLs into preferences. A key that is absent or empty leaves the
	 * stored value unchanged.
	 */
	void saveUrlsFromJson(JSONObject json) {
		try {
			if (json.has("other_info")) {
				// optJSONObject returns null when other_info is not an object; the following has()
				// call then throws, and the catch below ends processing.
				JSONObject otherObj = json.optJSONObject("other_info");

				if (otherObj.has("log_url")) {
					String logUrl = otherObj.getString("log_url");
					if (!CommonUtil.isEmptyOptString(logUrl))
						PreferenceUtil.setLogUrl(this, logUrl);
				}

				// Each uc_url entry is read with optString, so a missing key gives an empty
				// string, which isEmptyOptString lets the code skip.
				if (otherObj.has("uc_url")) {
					JSONObject ucObj = otherObj.optJSONObject("uc_url");

					String settingUrl = ucObj.optString("oauth_url");

					if (!CommonUtil.isEmptyOptString(settingUrl)) {
						PreferenceUtil.setOauthUrl(this, settingUrl);
					}

					settingUrl = ucObj.optString("get_user_info_url");

					if (!CommonUtil.isEmptyOptString(settingUrl)) {
						PreferenceUtil.setUserInfoUrl(this, settingUrl);
					}

					settingUrl = ucObj.optString("upload_url");

					if (!CommonUtil.isEmptyOptString(settingUrl)) {
						PreferenceUtil.setUploadPhotoUrl(this, settingUrl);
					}

					settingUrl = ucObj.optString("organization_url");

					if (!CommonUtil.isEmptyOptString(settingUrl)) {
						PreferenceUtil.setProvinceUrl(this, settingUrl);
					}

					settingUrl = ucObj.optString("school_letter_url");

					if (!CommonUtil.isEmptyOptString(settingUrl)) {
						PreferenceUtil.setSchoolLetterUrl(this, settingUrl);
					}

					settingUrl = ucObj.optString("update_user_info_url");

					if (!CommonUtil.isEmptyOptString(settingUrl)) {
						PreferenceUtil.setSaveChangeUrl(this, settingUrl);
					}

					settingUrl = ucObj.optString("user_register_url");

					if (!CommonUtil.isEmptyOptString(settingUrl)) {
						PreferenceUtil.setUserRegisterUrl(this, settingUrl);
					}

					settingUrl = ucObj.optString("school_info_url");

					if (!CommonUtil.isEmptyOptString(settingUrl)) {
						PreferenceUtil.setSchoolInfoUrl(this, settingUrl);
					}

					settingUrl = ucObj.optString("check_account_url");

					if (!CommonUtil.isEmptyOptString(settingUrl)) {
						PreferenceUtil.setCheckAccountUrl(this, settingUrl);
					}

					settingUrl = ucObj.optString("my_game_url");

					if (!CommonUtil.isEmptyOptString(settingUrl)) {
						PreferenceUtil.setMyGameUrl(this, settingUrl);
					}

					settingUrl = ucObj.optString("reverse_imsi_url");

					if (!CommonUtil.isEmptyOptString(settingUrl)) {
						PreferenceUtil.setReverseImsiUrl(this, settingUrl);
					}

					settingUrl = ucObj.optString("phone_format_url");

					if (!CommonUtil.isEmptyOptString(settingUrl)) {
						PreferenceUtil.setPhoneFormatUrl(this, settingUrl);
					}

					settingUrl = ucObj.optString("find_password_by_phone");

					if (!CommonUtil.isEmptyOptString(settingUrl)) {
						PreferenceUtil.setFindPwdByPhoneUrl(this, settingUrl);
					}
					
					settingUrl = ucObj.optString("oauth_token_url");

					if (!CommonUtil.isEmptyOptString(settingUrl)) {
						PreferenceUtil.setOauthTokenUrl(this, settingUrl);
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs first in onCreate so every later request is built against the stored debug base URL.
	 */
	private void applyDebugSettings() {
		String debugUrl = PreferenceUtil.getDebugUrl(this);
		ApiUrls.setBaseUrl(debugUrl);

		// One stored switch drives both the debug and the info log levels.
		L.DEBUG = PreferenceUtil.getLogSwitch(this);
		L.INFO = PreferenceUtil.getLogSwitch(this);

	}

	/**
	 * Order of work: server-host config request, account SDK init and auto-login, reverse lookup
	 * of the phone number from the IMSI, then a background thread that cancels download tasks.
	 */
	private void startLoading() {
		PrefStore.setFrom(getApplicationContext(), "10010107");

		//请求serverhost
		requestConfig();
		
		initStatistics();
		
		//反查手机号
		String imsi = CommonUtil.getImsi(this);
		L.d("phone", "imsi=" + imsi);

		RequestHelper.requestWithCallback(this, ApiUrls.getReverseImsiUrl(this, imsi),
				new ServerResponseHandler(this, new PhoneNumberCallback(this), 63, -1, new String[]{""}));
			// Runs off the main thread because it queries a content provider and cancels
			// downloads.
			new Thread(new LoadPackageListRunnable(this))
			.start();
	}

	private void initStatistics() {
		//初始化uc sdk
		AccountManager.initSdk();
		AccountManager.autoLogin(this);
		
	}

	private void requestConfig() {
		RequestHelper.requestWithCallback(this, ApiUrls.getServerHostUrl(),
				new ServerResponseHandler(this, new StatsEventCallback(this), 64, -1, new String[]{""}));
	}

	/**
	 * Two user-data requests: hot words and popular search, the latter keyed by terminal id and
	 * IMSI.
	 */
	private void requestUserData() {
		RequestHelper.requestWithCallback(this, ApiUrls.getHotWordsUrl(),
				new ServerResponseHandler(this, new ListCheckCallback(this), 41, -1, new String[]{""}));
		RequestHelper.requestWithCallback(this, ApiUrls.getPopularSearchUrl(CommonUtil.getTerminalId(getApplicationContext()), CommonUtil.getImsi(getApplicationContext())),
				new ServerResponseHandler(this, new IndexedListCheckCallback(this), 66, -1,
						new String[]{""}));
	}

	public void initViews() {
		imageViews[0] = findViewById(R.id.image1);
		imageViews[1] = findViewById(R.id.image2);
		imageViews[2] = findViewById(R.id.image3);

		// The handler must exist before the first tick, because ProgressTickTask uses
		// activity.handler. The first tick comes after 100 ms and later ones every 500 ms.
		timer = new Timer();
		handler = new IndicatorHandler(this);
		timer.schedule(new ProgressTickTask(this), 100, 500);

		loadingLayout = (LinearLayout) this.findViewById(R.id.bottom_loading);

		appDialog = new AlertDialog.Builder(this).create();
		appDialog.setTitle(R.string.app_name);
		appDialog.setCancelable(false);

		// The upgrade dialog ignores back and search keys, and its only button finishes the
		// activity.
		upgradeDialog = new NonCancelableDialog(this, this);
		upgradeDialog.setTitle(R.string.app_upgrade);
		upgradeDialog.setCancelable(false);
		upgradeDialog.setButton(getResources().getString(R.string.egame_menu_qx), new FinishActivityListener(this));

		// The network-error dialog cannot be cancelled, so its confirm button, which finishes the
		// activity, is the only way out.
		netErrorDialog = new AlertDialog.Builder(this).setTitle(R.string.egame_menu_tip).setMessage(getResources().getString(R.string.egame_net_error_tip)).create();
		netErrorDialog.setCancelable(false);
		netErrorDialog.setButton(getResources().getString(R.string.egame_menu_qd), new ExitAppListener(this));

	}

	/**
	 * Each change re-checks the gates, so whichever of the two flags becomes true last triggers
	 * navigation.
	 */
	public void setLoadFinished(boolean value) {
		loadFinished = value;
		tryStartMain();
	}

	public void tryStartMain() {

		L.d("mem", "isLoadFinish" + loadFinished);

		// Returns quietly until both loadFinished and dataReady are true.
		if (!loadFinished || !dataReady)
			return;

		final int type = getIntent().getIntExtra("type", 0);
		String startSource = getIntent().getStringExtra("startSource");

		String dataString = getIntent().getDataString();

		L.d("start", "Flash dataString=" + dataString);

		String wapSource = null;
		// With data in the launch URI, the source query value has "~" replaced by "." (for example
		// "a~b" becomes "a.b") and is then mapped by SourceUtils.getWapCode. If a step throws,
		// wapSource keeps whatever value it held at that point.
		if (!TextUtils.isEmpty(dataString)) {
			wapSource = "unknown";
			try {
				wapSource = CommonUtil.getUrlKeyValue(dataString, "source=");
				wapSource = wapSource.replaceAll("~", ".");
				wapSource = SourceUtils.getWapCode(wapSource);

				L.d("start", "startSource=" + wapSource);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		L.d("mem", "常驻内存type=" + type);
		Bundle extras = new Bundle();

		// A positive type means the launch carried target details, which are forwarded unchanged.
		// Otherwise only startSource is passed: the wap source if one was found, else the package
		// name.
		if (type > 0) {
			String link = getIntent().getStringExtra("link");
			int id = getIntent().getIntExtra("id", 0);
			String title = getIntent().getStringExtra("title");
			String elogcode = getIntent().getStringExtra("code");

			extras.putParcelable("gameListBean", getIntent().getParcelableExtra("gameListBean"));

			extras.putInt("type", type);
			extras.putString("link", link);
			extras.putString("title", title);
			extras.putInt("id", id);
			extras.putString("code", elogcode);

			extras.putString("startSource", startSource);

			L.d("从常驻内存得到flashSreen:" + "type=" + type + "link=" + link + "id=" + id + "title=" + title);
		} else {
			extras.putString("startSource", TextUtils.isEmpty(wapSource) ? getPackageName() : wapSource);
		}

		// The first launch goes to the welcome screen and clears the first-run flag; later
		// launches go straight to home.
		if (PreferenceUtil.isFirst(getApplicationContext())) {
			//首次启动显示欢迎页
			InstallChecker.launch(this, EgameWelcomeActivity.class, extras);

			PreferenceUtil.setFirst(getApplicationContext(), false);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, EgameHomeNewActivity.class);
			intent.putExtras(extras);
			startActivity(intent);
		}
		CommonUtil.setInHotel();
		// The splash screen always finishes once it has navigated.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.egame_flashscreen);

		L.d("mem", "闪屏页启动:");

		applyDebugSettings();

		//初始化后台返回的数据表
		DatabaseManager manager = new DatabaseManager(this);
		manager.openDatabase();
		// The database is opened only to read the stored logo path and is closed at once.
		String imagePath = manager.getLogoImage();
		manager.close();

		ImageView bg = (ImageView) this.findViewById(R.id.loading_bg);
		InputStream is = null;

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// 100 * 1024 = 102400-byte scratch buffer for decoding. RGB_565 uses 2 bytes per pixel
		// instead of 4.
		opts.inTempStorage = new byte[100 * 1024];
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;

		// A non-empty stored path is opened as a file. If that file is missing, is stays null, no
		// bitmap is decoded, and the background turns black.
		if (!TextUtils.isEmpty(imagePath)) {
			try {
				is = new FileInputStream(imagePath);
			} catch (FileNotFoundException e) {
				L.d(e.getLocalizedMessage());
			}
		} else {
			is = getResources().openRawResource(R.drawable.egame_splash_screen);
		}

		if (is != null) {
			try {
				splashBitmap = BitmapFactory.decodeStream(is, null, opts);
			} catch (OutOfMemoryError e) {
				L.e("FlashScreenActivity", "闪屏页内存溢出");

				System.gc();
				// After an out-of-memory error, decoding is tried again with inSampleSize 2, which
				// halves width and height, so one quarter of the pixels.
				opts.inSampleSize = 2;
				splashBitmap = BitmapFactory.decodeStream(is, null, opts);
			}
		}

		if (splashBitmap != null) {
			bg.setImageBitmap(splashBitmap);
		} else {
			bg.setBackgroundColor(Color.BLACK);
		}

		// initViews must come before startLoading and the later tasks, since it creates the timer,
		// handler and dialogs they use.
		initViews();
		startLoading();

		TaskExecutor.executeStringTask(new UpgradeCheckTask(this), "");

		TaskExecutor.executeStringTask(new ShortcutTask(getApplicationContext(), 0), "");

		//获取用户相关的数据
		requestUserData();
		CommonUtil.removeUpdateAndPauseNotif(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the tick task so it no longer posts to the handler after the activity is gone.
		timer.cancel();
		if (splashBitmap != null && !splashBitmap.isRecycled()) {
			splashBitmap.recycle();
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	

}
