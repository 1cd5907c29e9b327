/*
 * Tabbed screen of topics. It reads a topic list from the intent, titles up to four tabs and adds
 * one GameNewActivity screen per topic to a flipping view group, and tapping a tab scrolls to its
 * screen. A missing or empty list finishes the activity at once. onResume sets the title bar from
 * the download tip preference, and onPause records the page visit.
 */
package com.branovex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.interfaces.DataLoadable;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.app.widgets.EgameViewGroup;
import com.branovex.app.widgets.FlipScreen;
import com.branovex.beans.TopicBean;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class EgameOnlineActivity extends FlipScreen implements DataLoadable{

	EgameTitleBar titleBar;
	
	List items;
	
	private String requestCode;

	public void readIntentExtras() {
		items = (List) getIntent().getSerializableExtra("list");
		requestCode = getIntent().getExtras().getString("reqCode");
	}
	
	private String getCodeForItem(int index) {
		// Maps topic id 760 to "715" and 761 to "725"; every other id gives "".
		int id = ((TopicBean) items.get(index)).topicId;
		String code = "";
		switch (id) {
		
			case 760:
				code = "715";
				break;
			case 761:
				code = "725";
				break; 
			default:
				break;
		}
		return code;
	}

	/**
	 * Uses the "list" and "reqCode" keys that readIntentExtras reads; items must be an ArrayList
	 * or the cast throws ClassCastException.
	 */
	public static Bundle createArguments(List items,String reqCode) {
		Bundle data = new Bundle();
		data.putParcelableArrayList("list", (ArrayList) items);
		data.putString("reqCode", reqCode);
		return data;
	}

	public void showItems(int gameCount) {
		// Handles one to four tabs by titling the used ones and hiding the rest; any other count
		// leaves the tabs unchanged.
		setTabCount(gameCount);
		switch (gameCount) {
		case 1:
			firstTab.setText(((TopicBean) items.get(0)).title);
			secondTab.setVisibility(View.GONE);
			thirdTab.setVisibility(View.GONE);
			fourthTab.setVisibility(View.GONE);
			forthLayout.setVisibility(View.GONE);
			break;
		case 2:
			firstTab.setText(((TopicBean) items.get(0)).title);
			secondTab.setText(((TopicBean) items.get(1)).title);
			thirdTab.setVisibility(View.GONE);
			fourthTab.setVisibility(View.GONE);
			forthLayout.setVisibility(View.GONE);
			break;
		case 3:
			firstTab.setText(((TopicBean) items.get(0)).title);
			secondTab.setText(((TopicBean) items.get(1)).title);
			thirdTab.setText(((TopicBean) items.get(2)).title);
			fourthTab.setVisibility(View.GONE);
			break;
		case 4:
			firstTab.setText(((TopicBean) items.get(0)).title);
			secondTab.setText(((TopicBean) items.get(1)).title);
			thirdTab.setText(((TopicBean) items.get(2)).title);
			fourthTab.setText(((TopicBean) items.get(3)).title);
			break;

		default:
			break;
		}
	}

	public void initViews() {
		titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setClickListeners(this, null, null);
		titleBar.setTitleBarStyle(3);
		titleBar.setTitle(getResources().getString(R.string.egame_online_tab));

		viewGroup = (EgameViewGroup) findViewById(R.id.game_viewgroup);
		viewGroup.flipScreen = this;
		firstTab = (TextView) findViewById(R.id.first);
		firstTab.setTextColor(getResources().getColor(R.color.egame_white));
		secondTab = (TextView) findViewById(R.id.second);
		thirdTab = (TextView) findViewById(R.id.third);
		fourthTab = (TextView) findViewById(R.id.forth);
		forthLayout = (RelativeLayout) findViewById(R.id.forth_lay);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom);
		// Screen 0 shows first, matching the white first tab.
		viewGroup.setFirstShow(0);
		
		if (items != null && !items.isEmpty()) {
			// Tabs are capped at four, so six topics give four tabs, yet the loop adds a screen
			// for every topic and reads HandlerRegistry.downloadIds[i], which needs at least as
			// many entries as there are topics.
			showItems(items.size() > 4 ? 4 : items.size());
			for (int i = 0; i < items.size(); i++) {
				Intent intent = new Intent(this, GameNewActivity.class);
				Bundle arguments = GameNewActivity.createArguments(
						((TopicBean) items.get(i)).content, 
						((TopicBean) items.get(i)).topicId, 
						HandlerRegistry.downloadIds[i], 
						SourceUtils.getListCode("705"),//source
						getCodeForItem(i));
				intent.putExtras(arguments);
				addScreen(UUID.randomUUID().toString(), intent);
			}
		} else {
			finish();
		}
	}

	@Override
	public void loadData() {
	}

	public void bindClicks() {
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);
		fourthTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The first to fourth tabs scroll to screens 0 to 3 without animation flag set.
		if (v == firstTab) {
			viewGroup.scrollToScreen(0, false);
		} else if (v == secondTab) {
			viewGroup.scrollToScreen(1, false);
		} else if (v == thirdTab) {
			viewGroup.scrollToScreen(2, false);
		} else if (v == fourthTab) {
			viewGroup.scrollToScreen(3, false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews needs items from readIntentExtras, and bindClicks needs the tabs that
		// initViews finds.
		setContentView(R.layout.egame_tab_index);

		readIntentExtras();
		initViews();
		bindClicks();
	}

	@Override
	protected void onResume() {
		super.onResume();

		RecordLogUtil.LoginInHallTimeReco(this);

		if (PreferenceUtil.getDownloadTipState(this)) {
			titleBar.onEmpty();
		} else {
			titleBar.onError();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		RecordLogUtil
				.recordPageTrait(EgameOnlineActivity.this, SourceUtils.getListCode("705"));
	}
	
}
