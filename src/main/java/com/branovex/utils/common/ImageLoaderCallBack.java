/*
 * Listens to image loads and logs each failed load with the class name of the context and the
 * failure type; the other callbacks keep their default behaviour.
 */
package com.branovex.utils.common;

import android.content.Context;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * Image-load listener of the app's image views: a failed load is logged; the view keeps the
 * option's fallback image.
 */
public class ImageLoaderCallBack extends SimpleImageLoadingListener {

	private final Context context;

	public ImageLoaderCallBack(Context context) {
		this.context = context;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// The context is used only for its class name in the log line.
		L.d("image", context.getClass().getSimpleName() + " could not load " + imageUri + ": "
				+ failReason.getType());
	}
}
