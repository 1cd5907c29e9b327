/*
 * Two checkboxes control background push of games and of messages, read from and written to
 * preferences as a pair. onCreate fills them from getBackRunSetting, index 0 for games and index 1
 * for messages, before attaching the listener, so setting the starting state writes nothing back.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.branovex.R;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.utils.common.PreferenceUtil;

/**
 * Notice settings: whether the background service may push games and messages.
 */
public class EgamePushNoticeActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

	CheckBox pushGameBox;
	CheckBox pushMessageBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_push_notice);
		EgameTitleBar titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
		titleBar.setClickListeners(this, null, null);
		titleBar.setTitleBarStyle(4);
		titleBar.setTitle(getString(R.string.egame_push_notice_title));
		boolean[] settings = PreferenceUtil.getBackRunSetting(this);
		pushGameBox = (CheckBox) findViewById(R.id.cb_push_game);
		pushMessageBox = (CheckBox) findViewById(R.id.cb_push_message);
		pushGameBox.setChecked(settings[0]);
		pushMessageBox.setChecked(settings[1]);
		pushGameBox.setOnCheckedChangeListener(this);
		pushMessageBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Whichever box changed, both current states are saved together, so the stored pair always
		// matches the screen.
		PreferenceUtil.setBackRunSetting(this, pushGameBox.isChecked(), pushMessageBox.isChecked());
	}
}
