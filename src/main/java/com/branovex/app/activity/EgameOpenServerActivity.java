/*
 * Two-tab pager for server listings: an open-server page built with "927" and a test page built
 * with "928", each a ServerTestFragment set up through buildArguments. The title bar follows the
 * download tip preference on resume. onPause logs the visit and stores openServerCode as the last
 * page, and onResume clears that value when it still matches.
 */
package com.branovex.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.branovex.R;
import com.branovex.app.adapter.TabPagerAdapter;
import com.branovex.app.fragments.ServerTestFragment;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;
import com.branovex.viewpager.indicator.TabPageIndicator;

public class EgameOpenServerActivity extends FragmentActivity {

	private ViewPager viewPager;
	private TabPagerAdapter pagerAdapter;
	TabPageIndicator tabIndicator;
	private EgameTitleBar titleBar;
	private boolean downloadTipShown = true;
	public String pageName;
	
	String openServerCode = SourceUtils.getOpenServerCode("927");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initViews();
		bindListeners();
	}

	public void initData() {
	}

	public void initViews() {
		setContentView(R.layout.egame_open_server);
		titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleBarStyle(3);
		titleBar.setTitle(getString(R.string.egame_open_server_title));
		titleBar.setClickListeners(this, null, null);

		viewPager = (ViewPager) findViewById(R.id.container);
		tabIndicator = (TabPageIndicator) findViewById(R.id.titles);

		ServerTestFragment openServer = new ServerTestFragment(); //开服信息
		ServerTestFragment idleServer = new ServerTestFragment(); //测试信息

		// Each tab gets its own id, source code and second code; the two fragments differ only in
		// these arguments.
		Bundle openServerArgs = ServerTestFragment.buildArguments("927", 0,SourceUtils.getOpenServerCode("927"),"747");
		Bundle idleServerArgs = ServerTestFragment.buildArguments("928", 0,SourceUtils.getOpenServerCode("928"),"748");

		openServer.setArguments(openServerArgs);
		idleServer.setArguments(idleServerArgs);

		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
				new String[] {
						getString(R.string.egame_open_server),
						getString(R.string.egame_open_test) }, new Fragment[] {
						openServer, idleServer });

		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
		// With two pages, a limit of 2 keeps both fragments alive while swiping.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCurrentItem(0);
	}

	public void bindListeners() {

		// Page changes go to OpenServerPageListener, which gets this activity.
		viewPager.setOnPageChangeListener(new OpenServerPageListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		RecordLogUtil.recordLog(this, pageName, openServerCode, "", "");

		PreferenceUtil.setLastInPage(this, openServerCode); //记录跳转前的页面

	}

	@Override
	protected void onResume() {
		super.onResume();

		if (PreferenceUtil
				.getDownloadTipState(getApplicationContext())) {
			titleBar.onEmpty();
		} else {
			titleBar.onError();
		}

		RecordLogUtil.LoginInHallTimeReco(this);

		// getLastInPage must not return null here; the stored page is cleared only when it equals
		// this screen's code.
		if (PreferenceUtil.getLastInPage(this).equals(openServerCode)) {
			PreferenceUtil.setLastInPage(this, ""); //重置
		}
	}
	
}
