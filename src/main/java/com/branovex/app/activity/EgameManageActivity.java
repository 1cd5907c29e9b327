/*
 * Hosts a four-tab game management screen in which each tab is a child activity: download tasks,
 * installed, updatable and favorites. initViews labels the tabs with counts read from preferences,
 * registers refreshHandler under key 107, and adds the four screens in tab order.
 * showTabFromIntent may then pick the first screen to show. Tab clicks scroll the inherited
 * viewGroup to the matching screen index, and onDestroy unregisters the handler.
 */
package com.branovex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.interfaces.DataLoadable;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.app.widgets.EgameViewGroup;
import com.branovex.app.widgets.FlipScreen;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;

import java.util.UUID;

/**
 * 游戏管理页面
 */
public class EgameManageActivity extends FlipScreen implements View.OnClickListener, DataLoadable{
	
	EgameTitleBar titleBar;
	/**
	 * Registered under key 107 in initViews and removed in onDestroy; both use this same instance.
	 */
	private Handler refreshHandler = new ManageCountHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_tab_index);
		initViews();
		bindTabClicks();
		showTabFromIntent();
		
	}
	
	/**
	 * 根据Intent的参数配置首先显示的Tab
	 */
	public void showTabFromIntent() {
		if (getIntent() != null) {
			Bundle params = getIntent().getExtras();
			if (params != null) {
				// getInt yields 0 when "index" is absent, which falls to default and keeps screen
				// 0 as set in initViews. Values 1 to 4 map to screens 0 to 3.
				int from = params.getInt("index");
				switch (from) {
				case 1:	//下载任务
					viewGroup.setFirstShow(0);
					break;
				case 2:	//已经安装的游戏
					viewGroup.setFirstShow(1);
					break;
				case 3:	//可更新的游戏
					viewGroup.setFirstShow(2);
					L.e("满足条件");
					break;
				case 4:	// 收藏的游戏
					viewGroup.setFirstShow(3);
					break;
				default:
					break;
				}
			}

		}
	}
	
	public void initViews() {
		titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setClickListeners(this, null, null);
		titleBar.setTitleBarStyle(4);
		titleBar.setTitle(getResources().getString(R.string.egame_manage));
		// viewGroup and the tab fields are inherited from FlipScreen and are assigned here.
		// viewGroup is given a back reference to this screen.
		viewGroup = (EgameViewGroup) this.findViewById(R.id.game_viewgroup);
		viewGroup.flipScreen = this;
		firstTab = (TextView) findViewById(R.id.first);
		firstTab.setTextColor(this.getResources().getColor(R.color.egame_white));
		secondTab = (TextView) findViewById(R.id.second);
		thirdTab = (TextView) findViewById(R.id.third);
		fourthTab = (TextView) findViewById(R.id.forth);
		bottomLayout = (RelativeLayout) this.findViewById(R.id.bottom);
		
		// Screen 0 is the default first screen; showTabFromIntent runs afterwards and may override
		// it.
		viewGroup.setFirstShow(0);
		setTabCount(4);
		
		/** 设置各标签上的内容 */
		firstTab.setText(getResources().getString(R.string.egame_manage_download_mission, PreferenceUtil.getDownNum(this)));
		secondTab.setText(getResources().getString(R.string.egame_manage_installed, PreferenceUtil.getInstallNum(this)));
		thirdTab.setText(getResources().getString(R.string.egame_manage_updatable, PreferenceUtil.getUpdateNum(this)));
		fourthTab.setText(getResources().getString(R.string.egame_manage_faved, PreferenceUtil.getFavNum(this)));
		
		HandlerRegistry.register(107, refreshHandler);
		Intent dwIntent = new Intent(this, GameDownloadMissionActivity.class);
		// Each screen gets a random UUID as its id, so ids never collide. The order of the
		// addScreen calls fixes screen indices 0 to 3, which the tab clicks and showTabFromIntent
		// rely on.
		addScreen(UUID.randomUUID().toString(), dwIntent);
		Intent installedIntent = new Intent(this, GameInstalledActivity.class);
		addScreen(UUID.randomUUID().toString(), installedIntent);
		Intent updateIntent = new Intent(this, GameUpdateActivity.class);
		addScreen(UUID.randomUUID().toString(), updateIntent);
		Intent favIntent = new Intent(this, GameFavActivity.class);
		addScreen(UUID.randomUUID().toString(), favIntent);
	}
	
	@Override
	public void loadData() {
	}
	
	public void bindTabClicks() {
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);
		fourthTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == firstTab) {
			// Each tab scrolls to the screen at its own index.
			viewGroup.scrollToScreen(0,false);
		} else if (v == secondTab) {
			viewGroup.scrollToScreen(1,false);
		} else if (v == thirdTab) {
			viewGroup.scrollToScreen(2,false);
		} else if (v == fourthTab) {
			viewGroup.scrollToScreen(3,false);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HandlerRegistry.unregister(107, refreshHandler);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		RecordLogUtil.recordPageTrait(this, SourceUtils.getManegeCode());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		RecordLogUtil.LoginInHallTimeReco(this);
	}
	
}
