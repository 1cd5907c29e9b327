/*
 * Image-loading callback for ad banners in GameListAdapter. Only completion is handled: it sets
 * the view's height so the image keeps its aspect ratio at the adapter's imageWidth, then asks the
 * list to redraw.
 */
package com.branovex.app.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.branovex.utils.common.L;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
	final GameListAdapter adapter;//外部类引用
	
	ImageLoadListener(GameListAdapter gameListAdapter){
		adapter = gameListAdapter;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if (view != null) {
			// 按图片宽高比调整高度
			android.view.ViewGroup.LayoutParams param = view.getLayoutParams();
			// The multiply happens before the divide in integer math. For example, a 600x200
			// bitmap with imageWidth 1032 gives 200 * 1032 / 600 = 344px.
			param.height = bitmap.getHeight() * adapter.imageWidth / bitmap.getWidth();
			adapter.notifyDataSetChanged();
		} else {
			L.d("imageloader", "参数View为空");
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}
}
