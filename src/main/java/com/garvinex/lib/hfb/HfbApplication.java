/*
 * Lazily created singleton that, once onCreate gives it a Context, binds to DownloadService and
 * forwards download, install, activation and cancel requests to the returned binder. Those
 * requests do nothing until the service connects. It also reads and writes a private
 * SharedPreferences file, opened on first use by any accessor, and builds external-storage paths
 * for downloaded apps, photos and ringtones. Login state is held in memory (isLogin,
 * loginResponseBean), with a fallback to a JSON string saved under hfbuser. onTerminate stops
 * downloads, unbinds, drops the singleton and kills the process.
 */
package com.garvinex.lib.hfb;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import com.garvinex.lib.hfb.business.api2.account.CheckinBean;
import com.garvinex.lib.hfb.business.api2.account.login.bean.LoginResponseBean;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;
import com.garvinex.lib.hfb.services.download.DownloadService;
import com.garvinex.lib.hfb.util.LogUtil;

import java.io.File;

import org.json.JSONObject;

public class HfbApplication {

	protected static final String TAG = "HfbApplication";

	private Context appContext;
	/**
	 * These hold resource ids set in onCreate, not colour values: N gets a drawable id and S a
	 * colour id.
	 */
	public static int mThemeColor_N;
	public static int mThemeColor_S;
	LoginResponseBean loginResponseBean;
	public CheckinBean mCheckinBean;
	boolean isLogin = false;
	/**
	 * Cleared in onTerminate, so a later getInstance builds a fresh object that has no context
	 * until onCreate runs again.
	 */
	private static HfbApplication mInstance;

	private static final String APP_SET = "APPSET";

	/**
	 * Overwritten in onCreate with the caller's value.
	 */
	public static String appSourceType = "1";
	/**
	 * Opened lazily by each preference method from appContext, so onCreate must have run before
	 * any of them is called.
	 */
	private SharedPreferences settings;
	private ServiceConnection conn;
	/**
	 * Set only in onServiceConnected; while it is null, every forwarding method returns without
	 * doing anything.
	 */
	DownloadService.DownBinder binder;

	private HfbApplication() {
		
	}

	/**
	 * Creates the instance on the first call; later calls return that same object until
	 * onTerminate clears it.
	 */
	public static HfbApplication getInstance() {
		if (mInstance == null) {
			mInstance = new HfbApplication();
		}
		return mInstance;
	}

	/**
	 * 为TextView Set两种及两种以上样式的SpannableString
	 * 
	 * @param text
	 * @param start
	 * @param end
	 * @param ratio
	 *            大小比例
	 * @param color
	 * @return
	 */
	public static SpannableString ColorSpannableString(String text, int start, int end, float ratio, int color) {
		// Both spans cover start up to end minus one. For example, with text "12.5 MB", start 0
		// and end 4, "12.5" is scaled by ratio and coloured, while " MB" keeps its style.
		SpannableString strbuilder = new SpannableString(text);
		// Inclusive-inclusive lets the size span take in text inserted at its edges; the
		// exclusive-exclusive colour span below does not.
		strbuilder.setSpan(new RelativeSizeSpan(ratio), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		strbuilder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return strbuilder;
	}

	private void download(AppInfoBean bean, boolean isUpdate, String city) {
		if (binder != null) {
			binder.startDownload(bean, isUpdate, city);
		}
	}

	/**
	 * Relies on getInstance and onCreate having run, because mInstance's context supplies the
	 * folder name. For example, host package com.a, url app1 and versionCode 3 give <external
	 * storage>/hfb/app/com.a/app1_3_.apk.
	 */
	public static String getDownPath(String url, int versionCode, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			
		}
		StringBuilder sb = new StringBuilder();
		sb.append(Environment.getExternalStorageDirectory())
				.append(File.separator).append("hfb").append(File.separator)
				.append("app").append(File.separator);

		// The folder is the host app's package name, not the packageName argument, so every
		// download shares one folder per host.
		sb.append(mInstance.getAppContext().getPackageName()).append(
				File.separator);

		sb.append(url).append("_").append(versionCode).append("_").append(".apk");
		return sb.toString();
	}

	/**
	 * For example, sessionId 7 and name avatar give <external storage>/hfb/photo/avatar(7).jpg;
	 * getRingPath builds the same shape under hfb/ring with .mp3.
	 */
	public static String getPicPath(String sessionId, String name) {
		StringBuilder sb = new StringBuilder();
		sb.append(Environment.getExternalStorageDirectory())
				.append(File.separator).append("hfb/photo/")

				.append(name).append("(").append(sessionId).append(")")
				.append(".jpg");
		return sb.toString();
	}

	public static String getRingPath(String sessionId, String name) {
		StringBuilder sb = new StringBuilder();
		sb.append(Environment.getExternalStorageDirectory())
				.append(File.separator).append("hfb/ring/")

				.append(name).append("(").append(sessionId).append(")")
				.append(".mp3");
		return sb.toString();
	}

	private void initDownloadServiceConnection() {
		// This must run before bindDownloadService, because bindService is given this conn.
		conn = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				Log.d(TAG, "onServiceConnected()");
				// The binder is kept only when the service returns its own DownBinder; any other
				// IBinder leaves binder unset.
				if (service instanceof DownloadService.DownBinder) {
					binder = (DownloadService.DownBinder) service;
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Only logs here; binder keeps its last value.
				Log.d(TAG, "onServiceDisconnected()");
			}
		};
	}

	/**
	 * 改变SpannableString样式
	 * 
	 * @param text
	 *            String
	 * @param start
	 *            开始位置
	 * @param end
	 *            结束位置
	 * @param ratio
	 *            大小比例
	 * @return
	 */
	public static SpannableString relativeSizeSpannableString(String text, int start, int end, float ratio) {
		SpannableString strbuilder = new SpannableString(text);
		strbuilder.setSpan(new RelativeSizeSpan(ratio), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return strbuilder;
	}

	public void app11Activate(Activity context, AppInfoBean appInfo, String bill) {
		if (binder != null) {
			binder.appActivate(context, appInfo, bill);
		}
	}

	public void appInstall(Activity context, String url, int versionCode, String packageName, String bill) {
		if (binder != null) {
			// Rebuilds the expected APK location from url and versionCode through getDownPath.
			binder.appInstall(context, url, new File(getDownPath(url, versionCode, packageName)), bill);
		}
	}

	public void bindDownloadService() {
		Intent intent = new Intent(appContext, DownloadService.class);
		// BIND_AUTO_CREATE starts the service if needed, but binder only becomes usable later, in
		// onServiceConnected, not when this call returns.
		appContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}

	public void cancelDownload(Context context, AppInfoBean appInfo) {
		if (binder != null) {
			binder.cancelDownload(appInfo);
		}
	}

	public void clearAccountInfo() {
		if (settings == null) {
			settings = appContext.getSharedPreferences(APP_SET, Context.MODE_PRIVATE);
		}
		// Each key is committed separately; lastusername, written by setAccountInfo, is left in
		// place.
		settings.edit().putString("username", null).commit();
		settings.edit().putString("password", null).commit();
	}

	public boolean contains(String username) {
		if (!TextUtils.isEmpty(username)) {
			if (settings == null) {
				settings = appContext.getSharedPreferences(APP_SET, Context.MODE_PRIVATE);
			}
			// True only when the value stored under the key named by username equals the logged-in
			// username. For example, if "alice" maps to "alice" and the login bean's username is
			// alice, this returns true.
			if (mInstance.getLoginResponseBean() != null
					&& !TextUtils.isEmpty(mInstance.getLoginResponseBean().getUsername())
					&& settings.getString(username, "").equals(mInstance.getLoginResponseBean().getUsername())) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	public Context getAppContext() {
		return appContext;
	}

	public LoginResponseBean getLoginResponseBean() {
		// With nothing in memory, each call parses the JSON saved under hfbuser into a new bean
		// without keeping it in the field. A parse failure falls through to return the null field.
		if (loginResponseBean == null && !TextUtils.isEmpty(getSaveString("hfbuser"))) {
			try {
				return new LoginResponseBean(new JSONObject(getSaveString("hfbuser")));
			} catch (Exception e) {
			}
		}
		return loginResponseBean;
	}

	public Boolean getSaveBoolean(String name, boolean defaultBoolean) {
		if (settings == null) {
			settings = appContext.getSharedPreferences(APP_SET, Context.MODE_PRIVATE);
		}
		return settings.getBoolean(name, defaultBoolean);
	}

	public String getSaveString(String name) {
		if (settings == null) {
			settings = appContext.getSharedPreferences(APP_SET, Context.MODE_PRIVATE);
		}
		return settings.getString(name, null);
	}

	public String getTelAuto() {
		TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}

	/**
	 * 判断id是否为自己登录的用户Id
	 * 
	 * @param id
	 * @return
	 */
	public boolean isLocalUser(int id) {
		// Zero counts as no user, so it never matches, even if the bean's id is also zero.
		if (id == 0)
			return false;

		if (loginResponseBean != null && loginResponseBean.getUserid() != 0 && id == loginResponseBean.getUserid()) {
			return true;
		} else {
			return false;
		}

	}

	public boolean isLogin() {
		// A stored hfbuser that parses as a login bean counts as logged in even when the flag is
		// false; the parsed bean is discarded.
		if (loginResponseBean == null && !TextUtils.isEmpty(getSaveString("hfbuser"))) {
			try {
				new LoginResponseBean(new JSONObject(getSaveString("hfbuser")));
				return true;
			} catch (Exception e) {
			}
		}
		return isLogin;
	}

	public boolean isOnline() {
		// Stricter than isLogin: it needs both the flag and an in-memory bean, and never falls
		// back to stored data.
		return isLogin && loginResponseBean != null;
	}

	public boolean isServiceRunning() {
		return binder != null;
	}

	public void onCreate(Context context, String appSourceType) {
		this.appContext = context;
		HfbApplication.appSourceType = appSourceType;
		// The action is prefixed with the host package name, so each host app gets its own
		// check-update action.
		DownloadService.ACTION_CHECKUPDATE = appContext.getPackageName() + "_com.mivatec.checkup";
		// Reads true when the key is absent and then stores false, so later launches read false.
		boolean isClearCatch = getSaveBoolean("key_clearcatch", true);
		if (isClearCatch) {
			setSaveBoolean("key_clearcatch", false);
		}
		// Derives the device id from the context, so HfbAccountManager.getDeviceId returns it
		// after this point.
		HfbAccountManager.init(context);		
		mThemeColor_N = R.drawable.hfb_title_bg;
        mThemeColor_S = R.color.hfb_title_color1;
		// Order matters: conn must exist before bindDownloadService passes it to bindService.
		initDownloadServiceConnection();
		bindDownloadService();
	}

	public void onTerminate() {
		// Stops downloads while binder is still usable, then unbinds; killProcess ends the
		// process, so no code after it runs.
		stopAll();
		unbindDownloadService();
		mInstance = null;
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void removeDownloadInfo(int position) {
		if (binder != null) {
			binder.removeDownloadInfo(position);
		}
	}

	public void removeSaveString(String name) {
		if (settings == null) {
			settings = appContext.getSharedPreferences(APP_SET, Context.MODE_PRIVATE);
		}
		if (settings.contains(name)) {
			// Commits only when the key exists, so removing an absent name writes nothing.
			settings.edit().remove(name).commit();
		}

	}

	public void sendDownloadComplete(String city, String pkg) {
		if (binder != null) {
			binder.sendDownComplete(city, pkg);
		}
	}

	public void setAccountInfo(String username, String password) {
		if (settings == null) {
			settings = appContext.getSharedPreferences(APP_SET, Context.MODE_PRIVATE);
		}
		// Three separate commits, so a failure partway leaves the earlier keys already written.
		settings.edit().putString("username", username).commit();
		settings.edit().putString("lastusername", username).commit();
		settings.edit().putString("password", password).commit();
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public void setLoginResponseBean(LoginResponseBean loginResponseBean) {
		this.loginResponseBean = loginResponseBean;
	}

	/**
	 * fileName is used as a key inside the APPSET preferences, not as a file name.
	 */
	public void setSaveBoolean(String fileName, Boolean content) {
		if (settings == null) {
			settings = appContext.getSharedPreferences(APP_SET, Context.MODE_PRIVATE);
		}
		settings.edit().putBoolean(fileName, content).commit();
	}

	public void setSaveString(String fileName, String content) {
		if (settings == null) {
			settings = appContext.getSharedPreferences(APP_SET, Context.MODE_PRIVATE);
		}
		settings.edit().putString(fileName, content).commit();
	}

	public void startDownload(Activity context, AppInfoBean appInfo, boolean isUpdate, String city) {
		if (binder != null) {
			download(appInfo, isUpdate, city);
		}
	}

	public void stopAll() {
		if (binder != null) {
			binder.stopAll();
		}
	}

	public void stopDownTast() {
		
	}

	public void unbindDownloadService() {
		// unbindService throws when conn is not currently bound, for example on a second call; the
		// exception is logged and ignored.
		try {
			appContext.unbindService(conn);
		} catch (Exception e) {
			LogUtil.e(TAG, "", e);
		}

	}

	public void updateAppInfo(AppInfoBean bean) {
		if (binder != null) {
			binder.updateAppInfo(bean);
		}
	}
}
