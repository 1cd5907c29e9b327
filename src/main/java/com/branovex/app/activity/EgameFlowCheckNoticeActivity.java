/*
 * Two checkboxes show and change settings held by the FlowCenterMgr singleton; each change is
 * written straight to the manager, with no save step.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.branovex.R;
import com.branovex.app.widgets.EgameTitleBar;
import com.mivatec.fc.FlowCenterMgr;

/**
 * Flow-centre settings, opened from the flow widget: the floating flow window and the flow notice.
 */
public class EgameFlowCheckNoticeActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

	CheckBox floatDlgBox;
	CheckBox floatNoticeBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_flow_notice);
		EgameTitleBar titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
		titleBar.setClickListeners(this, null, null);
		titleBar.setTitleBarStyle(4);
		titleBar.setTitle(getString(R.string.egame_flow_notice_title));
		floatDlgBox = (CheckBox) findViewById(R.id.cb_float_dlg);
		floatNoticeBox = (CheckBox) findViewById(R.id.cb_float_notice);
		floatDlgBox.setChecked(FlowCenterMgr.instance().isFloatDlgEnable());
		floatNoticeBox.setChecked(FlowCenterMgr.instance().isFloatNoticeEnable());
		// The boxes are checked before the listener is attached, so setting their starting state
		// does not write the values back to the manager.
		floatDlgBox.setOnCheckedChangeListener(this);
		floatNoticeBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Both boxes share this listener, so any button that is not the float-dialog box is the
		// notice box.
		if (buttonView == floatDlgBox) {
			FlowCenterMgr.instance().setFloatDlgEnable(isChecked);
		} else {
			FlowCenterMgr.instance().setFloatNoticeEnable(isChecked);
		}
	}
}
