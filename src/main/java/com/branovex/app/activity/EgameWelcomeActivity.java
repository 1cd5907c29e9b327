/*
 * Welcome screen with a single start button; pressing it opens the hall activity with any extras
 * this activity was started with, then finishes this one.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branovex.R;

/**
 * Shown on the first start instead of the hall; entering goes on to the hall with the extras the
 * launcher handed over.
 */
public class EgameWelcomeActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_welcome);
		findViewById(R.id.btn_start).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, EgameHomeNewActivity.class);
		// Extras are copied only when the launching intent has them, so a plain launch opens the
		// hall with none.
		if (getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		startActivity(intent);
		finish();
	}
}
