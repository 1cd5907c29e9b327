/*
 * Image-loader callback that shares the game to the Yixin package as an ACTION_SEND. The share
 * carries either text alone or text with the icon, which is first written as a PNG into the
 * external cache.
 */
package com.branovex.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.branovex.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;

import cn.egame.terminal.device.ToastUtils;

/**
 * Shares the game to Yixin (a friend, or a group when asked) with its icon once the icon is
 * loaded; the share goes to the Yixin app, and without it the user is told it is missing.
 */
class YixinShareImageLoadListener implements ImageLoadingListener {

	final EgameShareGameActivity activity;
	private final boolean toGroup;

	YixinShareImageLoadListener(EgameShareGameActivity activity, boolean toGroup) {
		this.activity = activity;
		this.toGroup = toGroup;
	}

	private void share(Bitmap icon) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage("im.yixin");
		// The text is the user's input and the game address joined by one space, the same form as
		// the plain-text game share.
		intent.putExtra(Intent.EXTRA_TEXT, activity.contentInput.getText().toString() + " " + activity.gameAddress);
		intent.setType("text/plain");
		if (icon != null) {
			try {
				File file = new File(activity.getExternalCacheDir(), "share_icon.png");
				FileOutputStream out = new FileOutputStream(file);
				icon.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				intent.setType("image/*");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// setPackage limits the query to Yixin, so an empty result means no Yixin activity accepts
		// this intent. The toast then names the group or friend target, and nothing is started.
		if (activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
			ToastUtils.showToast(activity, activity.getString(R.string.egame_share_game,
					activity.getString(toGroup ? R.string.egame_share_group : R.string.egame_share_toyixin)));
			return;
		}
		activity.startActivity(intent);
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
