/*
 * Image-loader callback that turns the end of the icon load into one WeChat webpage share of the
 * activity's game address, using the same text as both title and description.
 */
package com.branovex.app.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.branovex.utils.WeChatShare;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * Shares the game's address to WeChat (moments or a friend) with the game's icon as thumbnail once
 * it is loaded; without the icon it is shared with no thumbnail.
 */
class ShareGameImageLoadListener implements ImageLoadingListener {

	final EgameShareGameActivity activity;
	private final String text;
	private final boolean wxFriend;

	ShareGameImageLoadListener(EgameShareGameActivity activity, String text, boolean wxFriend) {
		this.activity = activity;
		this.text = text;
		this.wxFriend = wxFriend;
	}

	/**
	 * wxFriend picks the destination, and the last argument is always false here. Both a failed
	 * and a completed load end here, so a cancelled load is the only outcome that shares nothing.
	 */
	private void share(Bitmap thumb) {
		WeChatShare.shareWebpage(activity, activity.gameAddress, text, text, thumb, wxFriend, false);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		share(null);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		share(loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
