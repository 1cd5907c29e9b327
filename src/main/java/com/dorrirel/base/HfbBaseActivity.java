/*
 * Hosts one swappable BaseView inside a FrameLayout root, chosen by a string extra on the
 * launching or new intent. Both onCreate and onNewIntent pass the intent to onCreateRootView,
 * which tears down the current view before attaching an AppDownloadView and calling its onCreate;
 * onDestroy tears it down too.
 */
package com.dorrirel.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dorrirel.appstore.AppDownloadView;
import com.dorrirel.profit.fragment.BaseView;

public class HfbBaseActivity extends BaseActivity {

	/**
	 * Intent extra key whose value selects which view to show.
	 */
	public static String HFB_URL = "hfb_cmd_url";
	private FrameLayout mContentView;
	private BaseView mCurView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The frame must exist before onCreateRootView, which adds children to it.
		mContentView = new FrameLayout(this);
		onCreateRootView(getIntent());
		setContentView(mContentView);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		onCreateRootView(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeViews();
	}
	private void onCreateRootView(Intent intent){
		String strUrl = intent.getStringExtra(HFB_URL);
		// A missing or empty extra shows a toast and finishes, yet execution still reaches the
		// match check below.
		if(TextUtils.isEmpty(strUrl)){
			Toast.makeText(this, "请求错误", Toast.LENGTH_SHORT).show();
			finish();
		}
		if("com.mivatec.aclient.hfb.Main.Action.download".equals(strUrl)){
			removeViews();
			mCurView = new AppDownloadView(this);
			// Both -1 values are MATCH_PARENT, so the view fills the frame.
			mContentView.addView(mCurView, -1, -1);
			mCurView.onCreate();
		}
	}

	private void removeViews(){
		if(mContentView != null){
			int j = mContentView.getChildCount();
			if (j > 0) {
				for (int i = 0; i < j; i++) {
					View mCurView = mContentView.getChildAt(i);
					mContentView.removeView(mCurView);
					if (mCurView != null && mCurView instanceof BaseView) {
						((BaseView) mCurView)
									.onDestory();
					}
				}
			}
		}
		if(mCurView != null){
			mCurView.onDestory();
			// Clearing the field keeps later calls from touching a stale view.
			mCurView = null;
		}
	}
}
