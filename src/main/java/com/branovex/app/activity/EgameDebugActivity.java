/*
 * Edits two debug settings kept in preferences: a server URL and a log switch. onCreate loads the
 * stored values into the fields. Save writes the trimmed URL and the checkbox state; Reset calls
 * resetDebugParams and reloads the fields from preferences. Both end with the same toast.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.branovex.R;
import com.branovex.utils.common.PreferenceUtil;

import cn.egame.terminal.device.ToastUtils;

/**
 * Debug settings, opened by dialling the debug code: the server address and the log switch that
 * the launcher applies on its next start.
 */
public class EgameDebugActivity extends Activity implements View.OnClickListener {

	EditText urlEdit;
	CheckBox logBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_debug);
		urlEdit = (EditText) findViewById(R.id.et_debug_url);
		logBox = (CheckBox) findViewById(R.id.cb_log);
		findViewById(R.id.btn_save).setOnClickListener(this);
		findViewById(R.id.btn_reset).setOnClickListener(this);
		showSettings();
	}

	private void showSettings() {
		urlEdit.setText(PreferenceUtil.getDebugUrl(this));
		logBox.setChecked(PreferenceUtil.getLogSwitch(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_save) {
			PreferenceUtil.setDebugUrl(this, urlEdit.getText().toString().trim());
			PreferenceUtil.setLogSwitch(this, logBox.isChecked());
		} else {
			PreferenceUtil.resetDebugParams(this);
			showSettings();
		}
		ToastUtils.showToast(this, R.string.egmae_debug_done);
	}
}
