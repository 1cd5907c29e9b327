/*
 * Provides the shared frame for the app's screens. onCreate installs a title-bar layout whose
 * content area subclasses fill through addContentView, and pushes the activity onto the
 * ActivityManager stack, which onDestroy pops again. It also offers progress, toast and two-button
 * dialogs, network checks, and an inner receiver that routes login, download-result and cache
 * broadcasts to overridable hook methods. A finished download is installed either through
 * ApkUtility or through a root shell running pm, and the shell path falls back to ApkUtility when
 * pm prints nothing.
 */
package com.dorrirel.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrirel.download.DownloadResult;
import com.dorrirel.view.CustomProgressDialog;
import com.dorrirel.view.HAlertDialog;
import com.dorrirel.view.MyProgressDialog;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.R;
import com.garvinex.lib.hfb.util.ApkUtility;
import com.garvinex.lib.hfb.util.CommandResult;
import com.garvinex.lib.hfb.util.LogUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 所有Activity基类
 * 
 * @description 所有Activity继承本类的，必须主动让父类创建view，如super.onCreate(savedInstanceState);
 */
public class BaseActivity extends FragmentActivity {
	LinearLayout contentLayout;// 添加布局
	CustomProgressDialog customProgressDialog;// 加载提示
	/**
	 * Shared screen stack; showProgressDialog asks it which activity should own the dialog.
	 */
	private ActivityManager activityManager;
	public LinearLayout fLayout;
	public ImageView btnBack;
	TextView tvTitle;
	/**
	 * Holds at most one dialog from showDialog, so a new call can dismiss the previous one.
	 */
	private Dialog mDialog;
	/**
	 * Created with the activity but receives nothing until a subclass calls registerAction.
	 */
	public CommonReceiver commonReceiver = new CommonReceiver();
	/**
	 * Action for download results, built from the package name, so onReceive only reacts to this
	 * package's own result broadcast.
	 */
	protected String actiondown;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A package "a.b" listens for "a.b_download_result".
		actiondown = getPackageName() + "_download_result";
		// If either theme color is unset (0), both are reset to the library defaults, so a custom
		// pair survives only when both values were set.
		if (HfbApplication.mThemeColor_N == 0 || HfbApplication.mThemeColor_S == 0) {
			HfbApplication.mThemeColor_N = R.color.hfb_title_color;
			HfbApplication.mThemeColor_S = R.color.hfb_title_color1;
		}
		// Pushed here and popped in onDestroy; the pair must stay balanced for currentActivity()
		// in showProgressDialog.
		activityManager = ActivityManager.getScreenManager();
		activityManager.pushActivity(this);

		// contentLayout, btnBack and tvTitle stay null until this runs, so subclasses that add
		// content or set a title before super.onCreate fail.
		setContentView(R.layout.baseview);
		fLayout = (LinearLayout) findViewById(R.id.fLayout);
		contentLayout = (LinearLayout) findViewById(R.id.addContentLayout);

		btnBack = (ImageView) findViewById(R.id.back);
		tvTitle = (TextView) findViewById(R.id.title);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplied on every resume, so a theme color changed while this screen was hidden shows
		// on return.
		setTheme();
	}

	// 添加新的内容部分
	public void addContentView(int id) {
		// Inflated with a null parent, so layout_ attributes on the XML root are ignored and
		// addView supplies default layout params.
		View v = LayoutInflater.from(this).inflate(id, null);
		contentLayout.addView(v);
	}

	public void addContentView(View contentView) {
		contentLayout.addView(contentView);
	}

	public void setTitle(String strTitle) {
		tvTitle.setText(strTitle);
	}

	/**
	 * 隐藏toptitle
	 */
	public void hideTopbar() {
		findViewById(R.id.topLayout).setVisibility(View.GONE);
	}

	/**
	 * 消息广播，提供给注册广播的子类扩展用
	 */
	protected void messageReceive() {

	}

	/**
	 * 登录广播，提供给注册广播的子类扩展用
	 */
	protected void loginReceive() {

	}
	/**
	 * 重新加载用户数据
	 */
	protected void changeUserInfo(){}
	/**
	 * 下载广播，提供给注册广播的子类扩展用
	 * 
	 * @param result
	 */
	protected void downloadReceive(DownloadResult result) {
		// Default reaction to a finished download; an override skips the install unless it calls
		// super.
		autoInstall(result);
	}
	protected void clearCache(){}
	/**
	 * 广播获得,安装了应用的包名
	 * 
	 * @param packagename
	 */
	protected void apkInstallReceive(String packagename) {
	// Strips the "package:" prefix from the broadcast data, e.g. "package:a.b" becomes "a.b", then
	// saves under that name the logged-in username, or "false" when no login response is held.
	LogUtil.v("packagename", packagename);
	packagename = packagename.replace("package:", "");
	HfbApplication.getInstance()
	.setSaveString(
	packagename,
	HfbApplication.getInstance().getLoginResponseBean() == null ? "false"
	: HfbApplication.getInstance().getLoginResponseBean()
	.getUsername());
	}
	/**
	 * 停止进度条
	 */
	public void hideProgressDialog() {
		MyProgressDialog.hide();
	}
	public void showDialog(String title, String message, String titleNo,
			String titleYes, DialogInterface.OnClickListener listener) {
		// Only a dialog that is still showing is dismissed; the reference is replaced either way.
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
				mDialog = null;
			}
		}

		// Both buttons get the same listener, which must tell them apart by its which argument, as
		// checkNetwork does.
		mDialog = new HAlertDialog(this);
		((HAlertDialog) mDialog).setTitle(title);
		((HAlertDialog) mDialog).setMessage(message);
		((HAlertDialog) mDialog).setButton(DialogInterface.BUTTON_NEGATIVE, titleNo, listener);
		((HAlertDialog) mDialog).setButton(DialogInterface.BUTTON_POSITIVE, titleYes, listener);

		mDialog.show();
	}

	public void checkNetwork() {
		if (!isNetworkConnected()) {
			showDialog("设置网络连接？", "网络连接错误，是否设置网络连接？", "取消", "设置",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only the positive button opens system settings; the negative one
							// just closes the dialog.
							if (which == DialogInterface.BUTTON_POSITIVE) {
								startActivity(new Intent(
										Settings.ACTION_SETTINGS));
							}
						}
					});
		}
	}

	/**
	 * 显示进度条
	 * 
	 */
	public void showProgressDialog(String message) {

		// A null or empty message falls back to the default loading text.
		if (TextUtils.isEmpty(message)) {
			message = "正在努力加载中..";
		}
		// Shown on the activity the manager reports as current, not necessarily on this one.
		MyProgressDialog.show(activityManager.currentActivity(), message);
	}

	
	/**
	 * 长toast显示
	 * 
	 * @param msg
	 */
	public void showLongToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * toast显示
	 * 
	 * @param msg
	 */
	public void showToast(String msg) {
		// Null or empty messages are dropped silently, unlike showLongToast.
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
		}
	}
	protected void onPause() {
		super.onPause();
		// Hidden on pause so the progress dialog does not outlive the visible screen; onDestroy
		// hides it again.
		hideProgressDialog();

	}
	
	private void setTheme() {
		try {
			// The themed title view is optional; layouts without it are skipped, and any exception
			// while setting the background is swallowed.
			View views = findViewById(R.id.htbtheme_title_view);
			if (views != null) {
				views.setBackgroundResource(HfbApplication.mThemeColor_N);
			}
		} catch (Exception ex) {
		}
	}
	protected void onDestroy() {
		super.onDestroy();
		activityManager.popActivity(this);

		this.hideProgressDialog();
	}
	public boolean isNetworkConnected() {
		// Needs an active, available network first, then an available Wi-Fi or mobile network; any
		// failing step returns false.
		if (isNetworkConnected(this)) {
			if (isWifiConnected(this)) {
				return true;
			} else
				return isMobileConnected(this);
		}
		return false;
	}

	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Null when no network is active, which counts as not connected.
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {
				return ni.isAvailable();
			}
		}
		return false;
	}
	public boolean isMobileConnected(Context context) {
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (ni != null) {
				return ni.isAvailable();
			}
		}
		return false;
	}
	public boolean isWifiConnected(Context context) {
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (ni != null) {
				return ni.isAvailable();
			}
		}
		return false;
	}
	/**
	 * 自动安装
	 * 
	 * @param result
	 */
	private void autoInstall(DownloadResult result) {
		// The path is rebuilt from the result's app code, version code and version name, so it
		// must match where the downloader stored the file.
		File file = new File(HfbApplication.getDownPath(result.getAppcode(),result.getvCode(), result.getvName()));
		ApkUtility.install(this,file);
	}
	/**
	 * root 静默安装
	 * 
	 * @param result
	 */
	private void rootInstall(DownloadResult result) {
		File file = new File(HfbApplication.getDownPath(result.getAppcode(),result.getvCode(),result.getvName()));
		System.out.println("file----"+file);
		installAPP(file.toString(), result.getvName(), result);
	}
	/**
	 * 安装成功后 回调
	 */
	public void installSuccess(){}

	/**
	 * 将下载的apk进行安装
	 * 
	 * @param filename
	 */
	public void installAPP(final String filename, final String apkname,
			final DownloadResult result) {
		// "-r" makes pm reinstall over an existing package and keep its data.
		String command = new StringBuffer().append("pm install -r ")
				.append(filename).toString();
		DataOutputStream dos = null;
		BufferedReader successReader = null;
		BufferedReader errorReader = null;
		Process p = null;
		CommandResult commandResult = new CommandResult();
		// The command goes to the su shell's stdin, followed by exit, so that waitFor returns once
		// pm ends; the calling thread blocks until then.
		try {
			// 申请su权限
			p = Runtime.getRuntime().exec("su");
			dos = new DataOutputStream(p.getOutputStream());
			dos.write(command.getBytes());
			dos.writeBytes("\n");
			dos.writeBytes("exit\n");
			dos.flush();
			// The exit code is stored, but the outcome is decided only by the standard output
			// below.
			commandResult.resultCode = p.waitFor();
			successReader = new BufferedReader(new InputStreamReader(
					p.getInputStream()));
			errorReader = new BufferedReader(new InputStreamReader(
					p.getErrorStream()));

			StringBuffer successMsg = new StringBuffer();
			String line = successReader.readLine();
			// Any first line on stdout counts as success: it sets sp_rootauto, shows a toast and
			// broadcasts android.intent.action.ROOT; no output falls back to the normal installer
			// through autoInstall.
			if (line != null) {
				successMsg.append(line);
				HfbApplication.getInstance().setSaveBoolean("sp_rootauto", true);
				Toast.makeText(this, "一个应用自动安装成功", Toast.LENGTH_SHORT).show();
				sendBroadcast(new Intent("android.intent.action.ROOT"));
			} else {
				Toast.makeText(this, "一个应用快速安装失败，转为手动安装", Toast.LENGTH_LONG).show();
				autoInstall(result);
			}
			commandResult.successMsg = successMsg.toString();
			// Each error line overwrites the last, so errMsg keeps only the final stderr line.
			while ((line = errorReader.readLine()) != null)
				commandResult.errMsg = line;
		} catch (IOException e) {
			// Exceptions, such as exec failing when no su binary exists, are only printed, and no
			// fallback install runs in that case.
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			try {
				if (dos != null)
					dos.close();
				if (successReader != null)
					successReader.close();
				if (errorReader != null)
					errorReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Destroyed after its streams are closed, whether or not installation succeeded.
			if (p != null)
				p.destroy();
		}
	}

	/**
	 * Dispatches broadcasts to this activity's hooks. Subclasses pick the actions through
	 * registerAction and must call unRegisterAction before finishing; unregistering a receiver
	 * that was never registered throws IllegalArgumentException.
	 */
	public class CommonReceiver extends BroadcastReceiver{
		public CommonReceiver() {
			super();
		}
		 public void onReceive(Context context, Intent intent) {
			 // For "login" without messagereturn, userinfo=true calls changeUserInfo, a missing
			 // userinfo calls loginReceive, and userinfo=false does nothing. Separately,
			 // messagereturn=true calls messageReceive.
			 if (intent.getAction().equals("login")) {
				 // 消息数量返回
					if (!intent.hasExtra("messagereturn")) {
						if (intent.hasExtra("userinfo")) {
							if (intent.getBooleanExtra("userinfo", false)) {
								BaseActivity.this.changeUserInfo();
							}
						} else {
							BaseActivity.this.loginReceive();
						}
					}
					if (intent.getBooleanExtra("messagereturn", false))
						BaseActivity.this.messageReceive();
				} else if (intent.getAction().equals(BaseActivity.this.actiondown)) {
					// 下载返回 安装应用
					DownloadResult result = (DownloadResult) intent.getExtras()
							.getSerializable("hfb_result");
					// A missing hfb_result is ignored, so no install is attempted.
					if (result != null) {
						BaseActivity.this.downloadReceive(result);
					}
					
				}else if(intent.getAction().equals("clearCache")){
					BaseActivity.this.clearCache();
				}

			}
		 /**
		  * Registered through the outer activity; actions outside onReceive's three branches are
		  * received but have no effect.
		  */
		 public void registerAction(String[] actions){
			 IntentFilter intentFilter = new IntentFilter();
			 for(String action:actions){
				 intentFilter.addAction(action);
			 }
			 BaseActivity.this.registerReceiver(this, intentFilter);
		 }
		 public void unRegisterAction(){
			 BaseActivity.this.unregisterReceiver(this);
		 }
	}

}
