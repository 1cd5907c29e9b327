/*
 * Image-load listener for one screenshot page that hides the page's progress bar once loading
 * ends, whether by completion, failure or cancellation.
 */
package com.branovex.app.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.branovex.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class ScreenshotLoadListener implements ImageLoadingListener {
    /**
     * The page layout is kept because the loader reports the image view, not the layout that holds
     * the progress bar.
     */
    private final View view;
    final ScreenshotPagerAdapter pager;

    ScreenshotLoadListener(ScreenshotPagerAdapter pager, View pageView) {
        this.pager = pager;
        this.view = pageView;
    }

    public void onLoadingCancelled(String imageUri, View loadedView) {
        this.view.findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    public void onLoadingComplete(String imageUri, View loadedView, Bitmap bitmap) {
        this.view.findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    public void onLoadingFailed(String imageUri, View loadedView, FailReason failReason) {
        this.view.findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    /**
     * Nothing happens on start, so the progress bar keeps the visibility the layout gives it.
     */
    public void onLoadingStarted(String imageUri, View loadedView) {
    }
}
