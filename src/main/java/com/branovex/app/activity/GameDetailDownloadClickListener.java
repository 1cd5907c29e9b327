/*
 * Dialog button handler that starts the download of the detail screen's game. If no referrer is
 * stored yet for the game's download key, it first records where the download came from.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.SourceUtils;

class GameDetailDownloadClickListener implements
		DialogInterface.OnClickListener {
	final GameDetailFragmentActivity activity;

	GameDetailDownloadClickListener(GameDetailFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		String referrer = PreferenceUtil
				.getDownloadGameInfo(activity.activity,
						activity.gameInfo.getDownloadKey());
		// Only a download whose key has no stored referrer writes the referrer and the source
		// fields. A stored non-empty referrer goes straight to the download and leaves the game's
		// source code and download origin as they are.
		if (TextUtils.isEmpty(referrer)) {
			// 看看本地缓存中有没有该游戏的引用
			String detailCode = SourceUtils.getDetailCode(String
					.valueOf(activity.gameId));
			// Example: reqCode "A", detail code "D" and game id 42 give
			// "pre_page=A&curr_page=D&gameId=42".
			referrer = new StringBuffer().append("pre_page=")
					.append(activity.reqCode).append("&curr_page=")
					.append(detailCode).append("&gameId=")
					.append(activity.gameId).toString();
			PreferenceUtil.setDownloadGameInfo(activity.activity, activity.gameInfo.getDownloadKey(), referrer);
			activity.gameInfo.setSourceCode(detailCode);
			activity.gameInfo.setDownloadFrom(activity.downloaderFrom);
		}
		GameDownloadUtil.downloadGame(activity.activity, activity.gameInfo);
	}
}
