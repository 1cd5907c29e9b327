/*
 * Image-loader callback for the detail page's screenshots. It rotates a landscape bitmap by 90
 * degrees into a new bitmap and sets that on the target ImageView.
 */
package com.branovex.app.fragments;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * The screenshot cells of the detail page are portrait; a landscape screenshot is turned a quarter
 * so it fills its cell instead of showing as a thin strip.
 */
class ScreenShotLoadingListener implements ImageLoadingListener {
    final GameDetailInfoFragment fragment;

    ScreenShotLoadingListener(GameDetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Only a strictly wider bitmap is turned; for example, 800×480 becomes 480×800. Square or
        // portrait bitmaps, null bitmaps and targets that are not ImageViews are left alone.
        if (view instanceof ImageView && bitmap != null && bitmap.getWidth() > bitmap.getHeight()) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            ((ImageView) view).setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true));
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
