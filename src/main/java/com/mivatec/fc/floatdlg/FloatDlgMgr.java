/*
 * Lazily created singleton that owns the floating circle window and the launcher window, adding,
 * updating and removing them through the WindowManager. createCircleViewWindow builds the circle
 * once and reuses it and its params on each re-add. isWindowShowing gates every layout update the
 * circle makes. createLauncher and removeLauncher manage a static FireLauncher, and updateLauncher
 * feeds it a zone code from isReadyToLaunch. Most methods swallow exceptions, so failures give no
 * signal.
 */
package com.mivatec.fc.floatdlg;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.mivatec.common.FSetSpref;
import com.mivatec.fc.FlowCenterMgr;
import com.mivatec.fc.FlowTaskActivity;
import com.mivatec.resource.StyleIds;

public class FloatDlgMgr {
	private static FloatDlgMgr fmgr;
	// 悬浮小窗口View
	private View smallView;
	// 小悬浮窗口的参数
	private WindowManager.LayoutParams smallWindowParams;
	// 上下文Context
	private Context mContent;
	private WindowManager mWindowManager;
	/**
	 * Static, so at most one launcher is tracked at a time; null means none is added.
	 */
	private static FireLauncher fireLauncher;
	private static WindowManager.LayoutParams launcherParams;
	private FloatCircleView smallWindow;
	/**
	 * Set only after addView succeeds; cleared by removeSmallWindow.
	 */
	private boolean isDotShowing = false;
	
	private FloatDlgMgr(Context context){
		this.mContent = context;
	}

	public static FloatDlgMgr getInstance() {
		if (fmgr == null) {
			// The context comes from FlowCenterMgr on first use and is kept for the life of the
			// singleton.
			fmgr = new FloatDlgMgr( FlowCenterMgr.instance().getContent());
		}
		return fmgr;
	}

	/**
	 * 获取手机的WindowManager
	 */
	private WindowManager getWindowManager() {
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) mContent
					.getSystemService(Context.WINDOW_SERVICE);
		}
		return mWindowManager;
	}

	/**
	 * 创建一个小悬浮窗口
	 */
	public synchronized void createCircleViewWindow() {
		try {
			Log.e("ZZZ", "createCircleViewWindow ...............");
			WindowManager windowManager = getWindowManager();
			int screenWidth = windowManager.getDefaultDisplay().getWidth();
			int screenHeight = windowManager.getDefaultDisplay().getHeight();
			if (smallWindow == null) {
				smallWindow = new FloatCircleView(mContent, windowManager);
			}
			smallView = smallWindow.getView();
			if (smallWindowParams == null) {
				smallWindowParams = new WindowManager.LayoutParams();
				smallWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
				smallWindowParams.format = PixelFormat.RGBA_8888;
				// Not focusable and not touch-modal, so touches outside the circle reach the apps
				// underneath.
				smallWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
				smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
				// Starts at the right edge, 4/7 of the way down; on a 1080×1920 screen that is
				// (1080, 1097).
				smallWindowParams.x = screenWidth;
				smallWindowParams.y = screenHeight * 4 / 7;
			}
			if (!isWindowShowing()) {
				int floatTransparent = FSetSpref.getInstance().getSettings().getInt("floatTransparent", 100);
				// Setting 40 gives 70, so alpha is 0.7; the default of 100 gives full opacity 1.0.
				int fa = floatTransparent/2 + 50;
				smallWindowParams.alpha = fa/(float)100;
				smallWindowParams.width = smallWindow.viewWidth;
				smallWindowParams.height = smallWindow.viewHeight;
				// setParams runs before addView so the circle is styled from these params before
				// it appears.
				smallWindow.setParams(smallWindowParams);
				windowManager.addView(smallView, smallWindowParams);
				isDotShowing = true;
			}
		} catch (Exception e) {

		}
	}

	public void createLauncher() {
		try {
			WindowManager windowManager = getWindowManager();
			windowManager.getDefaultDisplay().getWidth();
			int screenHeight = windowManager.getDefaultDisplay().getHeight();
			if (fireLauncher == null) {
				fireLauncher = new FireLauncher(mContent);
				// Created once and kept statically: launcher pinned to the bottom of the screen
				// and centred horizontally.
				if (launcherParams == null) {
					launcherParams = new WindowManager.LayoutParams();
					launcherParams.x = 0;
					launcherParams.y = screenHeight - FireLauncher.height;
					launcherParams.type = WindowManager.LayoutParams.TYPE_PHONE;
					launcherParams.format = PixelFormat.RGBA_8888;

					launcherParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
					launcherParams.width = FireLauncher.width;
					launcherParams.height = FireLauncher.height;
				}
				windowManager.addView(fireLauncher, launcherParams);
			}
		} catch (Exception e) {
		}
	}

	public int getLauncherStatus() {
		return FireLauncher.status;
	}

	/**
	 * Returns 0 while the circle's bottom is above the launcher's top. Below it, left false gives
	 * 1. Left true gives 2 if the circle's centre x is under half the launcher width, else 3. With
	 * x 100, width 120 and launcher width 400, the centre is 160, which is under 200, so the
	 * result is 2.
	 */
	public int isReadyToLaunch(boolean left) {
		if (left) {
			if (smallWindowParams.y + smallWindowParams.height > launcherParams.y) {
				if (smallWindowParams.x + smallWindowParams.width / 2 < launcherParams.width / 2)
					return 2;
				else
					return 3;
			}
		} else {
			if (smallWindowParams.y + smallWindowParams.height > launcherParams.y) {

				return 1;

			}

		}
		return 0;
	}

	/**
	 * 判断小悬浮窗口是否正在显示
	 */
	public boolean isWindowShowing() {
		return smallWindow != null && smallView != null && isDotShowing;
	}

	/**
	 * 移除悬浮窗口启动图标
	 */
	public void removeLauncher() {
		try {
			if (fireLauncher != null) {
				WindowManager windowManager = getWindowManager();
				windowManager.removeView(fireLauncher);
				// Nulled so the next createLauncher builds and adds a fresh launcher.
				fireLauncher = null;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 移除小悬浮窗口
	 */
	public synchronized void removeSmallWindow() {
		try {
			if (smallView != null) {
				WindowManager windowManager = getWindowManager();
				windowManager.removeView(smallView);
			}
			// smallWindow and smallView are kept, so createCircleViewWindow re-adds the same view.
			isDotShowing = false;
		} catch (Exception e) {

		}
	}

	/**
	 * 弹出悬浮对话框
	 * @param context
	 */
	public void showBigWindow(Context context) {
		try {

			FloatDotDlg d = new FloatDotDlg(context,
					StyleIds.FLOATDialog3);
			// A system alert window type lets the dialog show from a non-Activity context.
			d.getWindow().setType(
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			d.setCanceledOnTouchOutside(true);
			d.show();
		} catch (Exception e) {
		}

	}

	public void showBindAccount(Context context) {
		try {
			Intent intent = new Intent(context, FlowTaskActivity.class);
			// NEW_TASK is required when starting an Activity from a non-Activity context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
		}

	}

	public void updateLauncher(boolean isSmall) {
		if (fireLauncher != null)
			fireLauncher.updateLauncherStatus(isReadyToLaunch(isSmall),
					isSmall);
	}

	/**
	 * 更新小悬浮窗的UI界面
	 */
	public synchronized void updateSmallWindow() {
		try {
		// Refreshes the circle from cached data even while its window is not shown.
		if (smallWindow != null){
			smallWindow.updateDlgInfo();
		}
		} catch (Exception e) {
		}
	}
}
