/*
 * Handles taps on desktop grid items. The add tile opens the recommendations or more games, and
 * any other game is launched by its package before the desktop activity closes.
 */
package com.branovex.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.branovex.R;
import com.branovex.beans.GameInfo;
import com.branovex.utils.common.RecordLogUtil;
import cn.egame.terminal.device.ToastUtils;

class HomeItemClickListener implements AdapterView.OnItemClickListener {

	final EgameHomeActivity activity;

	HomeItemClickListener(EgameHomeActivity egameHomeActivity) {
		activity = egameHomeActivity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		GameInfo game = (GameInfo) parent.getItemAtPosition(position);
		if (game.name.equals(activity.addText)) {
			// With no recommendations loaded, the click goes to openMoreGames instead; the find
			// click is recorded in both cases.
			if (activity.recommendGames.size() > 0)
				activity.showRecommendDialog();
			else
				activity.openMoreGames();
			RecordLogUtil.recordFindClick(activity);
			return;
		}
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(game.packageName);
		// A null launch intent means the package has no launchable activity, so only a toast is
		// shown and the activity stays open.
		if (intent == null)
			ToastUtils.showToast(activity, activity.getResources().getString(R.string.egame_desktop_uninstall_game));
		else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				activity.loadLocalGames();
				RecordLogUtil.recordAccelarateGameClick(activity, game.packageName);
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(activity, "Package not found!", Toast.LENGTH_SHORT).show();
			}
			activity.finish();
		}
	}
}
