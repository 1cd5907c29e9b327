/*
 * Click handler for the publish-comment button on the game detail screen. Users without the
 * high-level session flag get the login dialog. Other users have their trimmed input checked, and
 * if it passes the activity's length check it is opened in the publish screen.
 */
package com.branovex.app.activity;

import android.os.Bundle;
import android.view.View;

import cn.egame.terminal.storage.SessionManager;
import cn.egame.terminal.device.InstallChecker;

import com.branovex.utils.common.DialogUtil;

/**
 * 发表评论按钮
 */
class GameDetailCommentClickListener implements View.OnClickListener {
	final GameDetailFragmentActivity activity;

	GameDetailCommentClickListener(GameDetailFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!SessionManager.isHighLevelFlag(activity)) { // 未登录
			DialogUtil.userLoginDialog(activity);
		} else { // 已经登录
			// Trimming means input made only of whitespace reaches the length check as an empty
			// string.
			String commentContent = activity.editText.getText().toString().trim();
			if (activity.checkCommentLength(commentContent)) {
				Bundle args = GamePublishCommentActivity.buildPublishArgs(activity.gameId);
				// The text travels under the "content" key, next to the arguments built from the
				// game id.
				args.putString("content", commentContent);
				InstallChecker.startActivity(activity, GamePublishCommentActivity.class, args);
			}
		}
	}

}
