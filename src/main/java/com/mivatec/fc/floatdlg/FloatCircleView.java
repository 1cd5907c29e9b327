/*
 * Draws a small floating circle in a system window that shows the remaining share of a cached data
 * allowance, coloured by a usage level, and lets the user tap, drag, snap or drop it. onTouch
 * records the press point and the current screen point; on move it calls updateViewStatus to
 * resize and restyle the circle, then updateViewPosition to move the window and refresh the
 * launcher held by FloatDlgMgr. On release it runs LaunchTask if the circle was dropped low on the
 * screen, or SlideTask to glide it to the nearer side edge. Both tasks change mParams off the main
 * thread and push the layout from onProgressUpdate. setParams must run before any drag, since
 * mParams starts null.
 */
package com.mivatec.fc.floatdlg;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

import com.mivatec.fc.AccountInfo;
import com.mivatec.fc.FcTaskHelper;
import com.mivatec.fc.UMengTools;
import com.mivatec.fc.aty.PackageTipActivity;
import com.mivatec.fc.api.DataParaseHelper;
import com.mivatec.fc.api.MainApiMgr;
import com.mivatec.fc.api.rsp.CurrAcuResponse;
import com.mivatec.fc.service.FcFloatService;
import com.mivatec.resource.DrawableResources;
import com.mivatec.resource.LayoutIds;
import com.mivatec.resource.ViewIds;

public class FloatCircleView implements View.OnTouchListener {
	/**
	 * Y threshold, 4/5 of the current screen height, below which a pressed circle enters the fire
	 * state; static, so all instances share it.
	 */
	private static int showLauncherHeight = 0;
	/**
	 * Edge band, a ninth of the portrait width; decides whether a point counts as touching the
	 * left or right edge.
	 */
	static int default_float_width = 0;
	/**
	 * Cached status bar height in pixels; 0 means it has not been read yet.
	 */
	private static int statusBarHeight;
	Context mContext;
	/**
	 * Grab offset inside the view, subtracted from the screen point to get the window origin.
	 */
	float xInView;
	float yInView;
	/**
	 * Screen point at ACTION_DOWN, measured below the status bar; compared with the current point
	 * to tell a tap from a drag.
	 */
	float xDownInScreen;
	float yDownInScreen;
	float xInScreen;
	float yInScreen;
	/**
	 * Copy of the press offset, kept so LaunchTask can restore it after ACTION_MOVE has replaced
	 * xInView/yInView with the view centre.
	 */
	float xInView_tmp;
	float yInView_tmp;
	/**
	 * Level background, reapplied whenever the circle leaves the fire state.
	 */
	private int res_content;
	public int screenWidth;//手机的宽
	public int screenHeigth;//手机的高
	int floatSizeW;
	int floatSizeH;
	public int viewWidth;//悬浮图形的宽
	public int viewHeight;//悬浮图形的高
	WindowManager windowManager;
	FrameLayout mView;
	WindowManager.LayoutParams mParams;

	TextView tv_percent;
	private boolean isPressed = false;
	/**
	 * True while a pressed circle is below showLauncherHeight; read on ACTION_UP to choose
	 * LaunchTask.
	 */
	boolean isFire = false;
	/**
	 * Remaining percentage shown in the circle; -1 when there is no data or the ratio exceeds 100.
	 */
	private int pecent = -1;
	AccountInfo accountInfo = null;
	CurrAcuResponse curAcu;

	public FloatCircleView(Context ctx, WindowManager wm) {
		if (ctx.getApplicationContext() != null) {
			this.mContext = ctx.getApplicationContext();
		} else {
			this.mContext = ctx;
		}
		this.windowManager = wm;
		// Read once here; reSizeViews later swaps them so screenWidth holds the shorter side.
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeigth = windowManager.getDefaultDisplay().getHeight();
		initView();
		mView.setOnTouchListener(this);
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!FcTaskHelper.isFastDoubleClick(0.8f)) {
					UMengTools.uCircleClick(mContext, "fc_dot_click");
					// A click opens the big window only if the finger ended within 15 px of the
					// press point on both axes; clicks rejected by isFastDoubleClick(0.8f) are
					// ignored.
					if (Math.abs(xDownInScreen - xInScreen) < 15
							&& Math.abs(yDownInScreen - yInScreen) < 15) {
						openBigWindow();
					}
				}
			}
		});
		// Fills the percentage text and background from cached data before the window is added.
		updateDlgInfo();

	}

	/**
	 * Reads the system dimen by reflection once; if that fails the value stays 0, is retried on
	 * the next call, and touch y is then measured from the top of the screen.
	 */
	private int getStatusBarHeight() {
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = mContext.getResources()
						.getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	/**
	 * 根据流量状态设置图标百分比内容
	 * 
	 * @param flowResponse
	 */
	private void handlePercentView(CurrAcuResponse flowResponse) {
		// With no account, shows the default avatar. With data, level "A" gives green, any level
		// contained in "BCD" gives yellow, and anything else gives red. For pecent 42 the text is
		// " 42%", and the span [3,4) shrinks only "%" to 0.7 size. A pecent of -1 shows as " -1%".
		// With an account but no data, the text is cleared and the background is left as it was.
		tv_percent.setGravity(Gravity.CENTER);
		accountInfo = FcTaskHelper.getAccountInfo();
		if (accountInfo == null) {
			tv_percent.setBackgroundResource(DrawableResources.fc_account_userdefault);
			tv_percent.setText("");
			mView.setBackgroundResource(0);
		} else {
			tv_percent.setText("");
			if (flowResponse != null) {
				if ("A".equalsIgnoreCase(flowResponse.getLevel()))
					res_content = DrawableResources.egame_icon_float_green;
				else if ("BCD".contains(flowResponse.getLevel()))
					res_content = DrawableResources.egame_icon_float_yellow;
				else
					res_content = DrawableResources.egame_icon_float_red;
				tv_percent.setBackgroundResource(res_content);
				tv_percent.setText(relativeSizeSpannableString(
						" " + pecent + "%", (" " + pecent).length(),
						(" " + pecent).length() + 1, 0.7f));
			}
		}
	}

	/**
	 * 初始化悬浮视图
	 */
	private void initView() {
		// Inflated without a parent, so mView has no LayoutParams until reSizeViews creates them.
		mView = (FrameLayout) LayoutInflater.from(mContext).inflate(
				LayoutIds.fc_float_dot, null);
		res_content = DrawableResources.egame_icon_float_green;
		tv_percent = (TextView) mView.findViewById(ViewIds.tv_percent);
		// Runs while isFire is still false, so the circle starts at the small size.
		reSizeViews(true);
	}

	private void launchFire() {
		// Removes the launcher before the upward animation starts.
		FloatDlgMgr.getInstance().removeLauncher();
		new LaunchTask(this).execute();
	}

	/**
	 * Moves the circle up and then acts on the launcher status. For any status other than 3 it
	 * measures free memory, clears memory, and afterwards shows the counts and restarts the
	 * service. Status 3 opens PackageTipActivity with the allowance totals instead.
	 */
	class LaunchTask extends AsyncTask<Void, Void, Void> {
		final FloatCircleView circleView;
		private long avail = 0;
		private int clear = 0;

		LaunchTask(FloatCircleView view) {
			circleView = view;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Steps 10 px every 8 ms until y ≤ 0; from y 600 that is 60 steps, roughly half a
			// second.
			while (circleView.mParams.y > 0) {
				circleView.mParams.y -= 10;
				this.publishProgress();
				try {
					Thread.sleep(8);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (FloatDlgMgr.getInstance().getLauncherStatus() != 3) { // 流量
				avail = com.mivatec.common.MemoryHandle
						.getAvailMemory(circleView.mContext);
				clear = com.mivatec.common.MemoryHandle
						.clearMemory(circleView.mContext);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			circleView.isFire = false;
			// Afterwards the circle returns to the press point, pinned to x 0 or screenWidth if
			// that point lay within default_float_width of an edge.
			if (circleView.xDownInScreen < default_float_width) {
				circleView.xInScreen = 0;
				circleView.yInScreen = circleView.yDownInScreen;
			} else if (circleView.xDownInScreen > circleView.screenWidth
					- default_float_width) {
				circleView.xInScreen = circleView.screenWidth;
				circleView.yInScreen = circleView.yDownInScreen;
			} else {
				circleView.xInScreen = circleView.xDownInScreen;
				circleView.yInScreen = circleView.yDownInScreen;
			}
			// Restores the grab offset saved at ACTION_DOWN so updateViewPosition places the
			// circle as it was first grabbed.
			circleView.xInView = circleView.xInView_tmp;
			circleView.yInView = circleView.yInView_tmp;
			circleView.updateViewStatus();
			circleView.updateViewPosition();
			if (FloatDlgMgr.getInstance().getLauncherStatus() != 3) {
				UMengTools.uCircleClick(circleView.mContext,
						"fc_dot_release");
				// Change in free memory measured across the clear; a negative change is shown as
				// 0.
				long availed = com.mivatec.common.MemoryHandle
						.getAvailMemory(circleView.mContext) - avail;
				String msg = "[流量助手]为您清理了" + clear + "条进程，\n"
						+ "释放了" + (availed >= 0 ? availed : 0) + "M空间";
				Toast.makeText(circleView.mContext, msg, Toast.LENGTH_LONG)
						.show();
				Intent intent = new Intent();
				intent.setAction("UPDATE_MEMORY_WHITELIST");
				intent.setClass(circleView.mContext, FcFloatService.class);
				circleView.mContext.startService(intent);
			} else {
				UMengTools.uCircleClick(circleView.mContext,
						"fc_dot_flowadd");
				Intent intent = new Intent(circleView.mContext,
						PackageTipActivity.class);
				if (circleView.curAcu != null) {
					intent.putExtra("flowAll",
							(int) circleView.curAcu.getTotalAll());
					intent.putExtra("flowUsed",
							(int) circleView.curAcu.getAlreadyAll());
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// NEW_TASK is needed because mContext is the application context, not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				circleView.mContext.startActivity(intent);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Vibrator vibrator = (Vibrator) circleView.mContext
					.getSystemService(Context.VIBRATOR_SERVICE);
			// Waits 10 ms, buzzes 150 ms, pauses 250 ms, buzzes 150 ms; the -1 means no repeat.
			long[] pattern = { 10, 150, 250,
					150 };
			vibrator.vibrate(pattern, -1);
			avail = 0;
			clear = 0;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			// Pushes the layout only while the window is attached, because updateViewLayout on a
			// view that is not attached throws.
			if (FloatDlgMgr.getInstance().isWindowShowing()) {
				circleView.windowManager.updateViewLayout(circleView.mView,
						circleView.mParams);
			}
		}
	}

	final void openBigWindow() {
		// accountInfo is set by handlePercentView, so it reflects the last data refresh.
		if (accountInfo == null)
			FloatDlgMgr.getInstance().showBindAccount(mContext);
		else
			FloatDlgMgr.getInstance().showBigWindow(mContext);
	}

	/* 设置悬浮图标的大小 */
	private void reSizeViews(boolean left) {
		// Keeps screenWidth as the shorter side: a 1920×1080 landscape reading becomes width 1080
		// and height 1920. With width 1080 the circle is 120 px normally and 540 px in the fire
		// state.
		int curScreenHeigth = windowManager.getDefaultDisplay().getHeight();
		if (screenWidth > curScreenHeigth) {
			screenHeigth = screenWidth;
			screenWidth = curScreenHeigth;
		}
		// Based on the current height, so in landscape the threshold comes from the short side; a
		// height of 1920 gives 1536.
		showLauncherHeight = (int) (curScreenHeigth * 4 / 5);
		if (accountInfo == null)
			default_float_width = (int) (screenWidth / 9);
		else
			default_float_width = (int) (screenWidth / 9);

		// 设置圆形按钮的宽高
		if (isFire) {
			viewWidth = (int) (screenWidth / 2);
			viewHeight = viewWidth;
			floatSizeW = viewWidth;
			floatSizeH = floatSizeW;
		} else {
			viewWidth = (int) (screenWidth / 9);
			floatSizeW = viewWidth;
			floatSizeH = floatSizeW;
			viewHeight = viewWidth;
		}
		// 设置圆形上中间的文字按钮的内嵌容器的布局参数
		LayoutParams percentlayoutParam = tv_percent.getLayoutParams();
		if (percentlayoutParam != null) {
			percentlayoutParam.height = floatSizeH;
			percentlayoutParam.width = floatSizeW;
		} else {
			percentlayoutParam = new LayoutParams(floatSizeW, floatSizeH);
		}
		tv_percent.setLayoutParams(percentlayoutParam);

		tv_percent.setTextSize(13.5f);
		// 设置圆形容器的布局参数
		LayoutParams mViewlayoutParam = mView.getLayoutParams();
		if (mViewlayoutParam != null) {
			mViewlayoutParam.width = viewWidth;
			mViewlayoutParam.height = viewHeight;
		} else {
			mViewlayoutParam = new LayoutParams(viewWidth, viewHeight);
		}
		mView.setLayoutParams(mViewlayoutParam);

	}

	/** 字体包裹 */
	private SpannableString relativeSizeSpannableString(String oriString,
			int start, int end, float relativeSize) {
		SpannableString relativeSizeSpannableString = new SpannableString(
				oriString);
		RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(relativeSize);
		relativeSizeSpannableString.setSpan(relativeSizeSpan, start, end,
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return relativeSizeSpannableString;
	}

	/**
	 * 刷新小悬浮窗的位置
	 */
	final void updateViewPosition() {
		// Window origin is the finger position minus the grab offset; a finger at (500, 900) with
		// offset (60, 60) gives (440, 840).
		mParams.x = (int) (xInScreen - xInView);
		mParams.y = (int) (yInScreen - yInView);

		if (FloatDlgMgr.getInstance().isWindowShowing()) {
			windowManager.updateViewLayout(mView, mParams);
		}
		boolean isWarn;
		// Warning means a level contained in "EF". FloatDlgMgr passes this flag on as the left
		// argument of isReadyToLaunch.
		if (curAcu != null)
			isWarn = "EF".contains(curAcu.getLevel()) ? true : false;
		else
			isWarn = false;
		// 更新启动图标的状态
		FloatDlgMgr.getInstance().updateLauncher(isWarn);
	}

	/**
	 * 用于更新小悬浮窗的状态， 此处通过判断isPressed的值来更新UI的显示。
	 */
	final void updateViewStatus() {
		// While pressed, crossing showLauncherHeight switches to the large balloon with no text;
		// above it, the level look returns, and the data is reloaded if the text had been cleared.
		if (this.isPressed) {
			if (yInScreen > showLauncherHeight) {
				isFire = true;
				reSizeViews(false);
				tv_percent.setBackgroundResource(DrawableResources.fc_dot_balloon);
				tv_percent.setText("");
				mView.setBackgroundResource(0);
			} else {
				isFire = false;
				reSizeViews(false);
				tv_percent.setBackgroundResource(res_content);
				if(TextUtils.isEmpty(tv_percent.getText().toString())){
					updateDlgInfo();
				}
				mView.setBackgroundResource(0);
			}
			// The launcher is requested only after a move of more than 20 px on both axes;
			// createLauncher adds nothing if one already exists.
			if (Math.abs(xDownInScreen - xInScreen) > 20
					&& Math.abs(yDownInScreen - yInScreen) > 20)
				FloatDlgMgr.getInstance().createLauncher();
		} else {
			// On release the launcher is removed and the small size and level background are
			// restored.
			isFire = false;
			FloatDlgMgr.getInstance().removeLauncher();
			if (xInScreen < default_float_width) {
				mView.setBackgroundResource(0);
				reSizeViews(true);
			} else if (xInScreen + default_float_width > screenWidth - 5) {
				mView.setBackgroundResource(0);
				reSizeViews(true);
			} else {
				mView.setBackgroundResource(0);
				reSizeViews(false);
			}
			tv_percent.setBackgroundResource(res_content);
			if(TextUtils.isEmpty(tv_percent.getText().toString())){
				updateDlgInfo();
			}
		}
	}

	public View getView() {
		return mView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so the view still handles the event sequence itself and can deliver
		// onClick after ACTION_UP.
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			isPressed = true;
			xInView = event.getX();
			yInView = event.getY();
			xInView_tmp = xInView;
			yInView_tmp = yInView;
			xDownInScreen = event.getRawX();
			yDownInScreen = event.getRawY() - getStatusBarHeight();
			xInScreen = event.getRawX();
			yInScreen = event.getRawY() - getStatusBarHeight();
			break;
		case MotionEvent.ACTION_MOVE:
			isPressed = true;
			xInScreen = event.getRawX();
			yInScreen = event.getRawY() - getStatusBarHeight();
			// After 5 px of movement the grab point becomes the view centre, so the circle stays
			// centred under the finger.
			if (Math.abs(xDownInScreen - xInScreen) > 5
					|| Math.abs(yDownInScreen - yInScreen) > 5) {
				xInView = mView.getWidth() / 2;
				yInView = mView.getHeight() / 2;
				// 更新悬浮窗界面
				updateViewStatus();
				updateViewPosition();
			}
			break;
		case MotionEvent.ACTION_UP:
			isPressed = false;// true--false为恢复小悬浮窗的初始值。
			if (isFire) {
				launchFire();
			} else {
				// With width 1080, a release past 720 slides right, below 360 slides left, and
				// anything between stays put.
				if (xInScreen > screenWidth * 2 / 3)// 贴到右边
					new SlideTask(this).execute(1);
				else if (xInScreen < screenWidth / 3)// 贴到左边
					new SlideTask(this).execute(-1);
				else
					updateViewStatus();
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Steps x by 10 px every 8 ms, right for a positive argument and left otherwise, until x ≤ 10
	 * or x ≥ screenWidth. When x already starts at 10 or less, no step runs.
	 */
	class SlideTask extends AsyncTask<Integer, Void, Integer> {
		final FloatCircleView circleView;

		SlideTask(FloatCircleView view) {
			circleView = view;
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			while (circleView.mParams.x > 10
					&& circleView.mParams.x < circleView.screenWidth) {
				if (params[0] > 0)
					circleView.mParams.x += 10;
				else
					circleView.mParams.x -= 10;
				this.publishProgress();// 通过onProgressUpdate更新UI界面
				try {
					Thread.sleep(8);
				} catch (InterruptedException e) {
				}
			}
			return params[0];
		}

		@Override
		protected void onPostExecute(Integer result) {
			// With xInScreen at viewWidth/2 the final x is 0 on the left; on the right it is
			// screenWidth − viewWidth.
			circleView.xInView = circleView.viewWidth / 2;/*
																 * 这里直接设置了小圆球的中心距离手机边缘一半的宽度；
																 * 如果你换大图片的话，就将这里的参数修改一下就可以 。
																 */
			if (result < 0)
				circleView.xInScreen = circleView.viewWidth / 2;
			else if (result > 0)
				circleView.xInScreen = circleView.screenWidth
						- circleView.viewWidth / 2;

			circleView.updateViewStatus();
			circleView.updateViewPosition();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			if (FloatDlgMgr.getInstance().isWindowShowing()) {
				circleView.windowManager.updateViewLayout(circleView.mView,
						circleView.mParams);
			}
		}
	}

	public void setParams(WindowManager.LayoutParams mParams) {
		// Seeds the screen point from the window origin, leaving the grab offset unchanged, then
		// styles the circle for the not-pressed state.
		this.mParams = mParams;
		xInScreen = this.mParams.x;
		yInScreen = this.mParams.y;
		// 更新显示.
		updateViewStatus();
	}

	public void updateDlgInfo() {
		// Percentage is left × 100 / total, truncated: 300 of 1000 gives 30. A zero total with
		// some left gives Infinity, which casts to Integer.MAX_VALUE and so becomes -1. An empty
		// level defaults to "A", which shows green.
		String thString = MainApiMgr.GetCacheData("flow_info_json");
		curAcu = new DataParaseHelper().paraseFlowData(thString);
		if (curAcu == null) {
			pecent = -1;
			mView.setBackgroundResource(0);
		} else {
			pecent = -1;
			pecent = (int) (curAcu.getLeftAll() * 100.0 / curAcu.getTotalAll());
			if (pecent > 100) {
				pecent = -1;
			}
			if (TextUtils.isEmpty(curAcu.getLevel())) {
				curAcu.setLevel("A");
			}
		}
		handlePercentView(curAcu);
	}

}
