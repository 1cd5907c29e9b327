/*
 * Image-load listener that resizes a topic row's ad image view to match the loaded bitmap's aspect
 * ratio at the adapter's fixed width. It asks the list to redraw only when the height actually
 * changes.
 */
package com.branovex.app.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.branovex.utils.common.L;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class CoverHeightLoadListener implements ImageLoadingListener {
    final TopicDetailAdapter adapter;

    CoverHeightLoadListener(TopicDetailAdapter adapter) {
        this.adapter = adapter;
    }

    public void onLoadingCancelled(String imageUri, View view) {
    }

    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
        if (null != view) {
            // Multiplying before dividing keeps precision under integer division. For example, a
            // 600x300 bitmap with imageWidth 1048 gives 300*1048/600 = 524.
            int height = (loadedImage.getHeight() * this.adapter.imageWidth) / loadedImage.getWidth();
            // Only a changed height triggers a redraw. The rebind reloads the same image, but the
            // height then already matches, so the redraw does not repeat.
            if (view.getLayoutParams().height != height) {
                view.getLayoutParams().height = height;
                adapter.notifyDataSetChanged();
                this.adapter.notifyDataSetChanged();
            }
        } else {
            // With no target view there is nothing to resize, so the case is only logged.
            L.d("imageloader", "参数View为空");
        }
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    public void onLoadingStarted(String imageUri, View view) {
    }
}
