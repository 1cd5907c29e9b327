/*
 * View click handler that calls GameDetailInfoFragment.launchVedioActivity for the given game,
 * then dismisses the dialog the button belongs to.
 */
package com.branovex.utils.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.branovex.app.fragments.GameDetailInfoFragment;
import com.branovex.beans.GameInfo2;

class OpenGameActionListener implements View.OnClickListener {
	private final Activity activity;
	private final GameInfo2 game;
	private final Dialog dialog;
	
	OpenGameActionListener(Activity activity, GameInfo2 game, Dialog dialog) {
		this.activity = activity;
		this.game = game;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		GameDetailInfoFragment.launchVedioActivity(activity, game);
		dialog.dismiss();
	}
}
