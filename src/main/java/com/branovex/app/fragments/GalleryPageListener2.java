/*
 * Keeps the indicator dots in step with the gallery by highlighting the dot for each newly shown
 * page.
 */
package com.branovex.app.fragments;

import com.branovex.callback.PageChangeListener;

class GalleryPageListener2 implements PageChangeListener {
    final RecommendFragment2 fragment;

    GalleryPageListener2(RecommendFragment2 rmf) {
        fragment = rmf;
    }

    @Override
    public void onPageChanged(int position) {
        fragment.highlightPoint(position);
    }
}
