/*
 * Sets up the title bar with this activity as a click listener, shows the version name read from
 * the package manager, and wires the hotline text to a confirm dialog whose positive button runs
 * EgameAboutCallListener.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.widgets.EgameTitleBar;

/**
 * About the hall: its version, and the service hotline, which a tap offers to call.
 */
public class EgameAboutActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_about);
		EgameTitleBar titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
		titleBar.setClickListeners(this, null, null);
		titleBar.setTitleBarStyle(4);
		titleBar.setTitle(getString(R.string.egame_about_title));
		String versionName = "";
		// If the lookup fails, the version stays blank and the screen still opens.
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.egame_about_version, versionName));
		// onClick does not check which view was tapped, so every click it receives opens the call
		// dialog.
		findViewById(R.id.tv_hotline).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Cancel has a null listener, so it only closes the dialog.
		new AlertDialog.Builder(this).setTitle(R.string.egame_menu_tip).setMessage(R.string.egame_about_call_tip)
				.setPositiveButton(R.string.egame_menu_qd, new EgameAboutCallListener(this))
				.setNegativeButton(R.string.egame_menu_qx, null).show();
	}
}
