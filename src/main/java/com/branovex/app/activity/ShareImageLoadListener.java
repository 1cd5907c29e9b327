/*
 * Image-loader callback that shares the activity's page link to WeChat with its share title and
 * content, once the picture load has either completed or failed.
 */
package com.branovex.app.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.branovex.utils.WeChatShare;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * Shares the page to WeChat (moments or a friend) once the share picture is loaded; without the
 * picture it is shared with no thumbnail.
 */
class ShareImageLoadListener implements ImageLoadingListener {

	final EgameShareActivity activity;
	private final boolean wxFriend;

	ShareImageLoadListener(EgameShareActivity activity, boolean wxFriend) {
		this.activity = activity;
		this.wxFriend = wxFriend;
	}

	/**
	 * All share fields are read from the activity when the load ends, not when the listener is
	 * built, so they must be set before the load finishes. A cancelled load shares nothing.
	 */
	private void share(Bitmap thumb) {
		WeChatShare.shareWebpage(activity, activity.shareUrl, activity.shareTitle, activity.shareContent, thumb, wxFriend, false);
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
