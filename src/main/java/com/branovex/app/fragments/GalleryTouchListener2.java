/*
 * Forwards every touch on the list view to the ad header's onTouchEvent and returns that result as
 * the list's handled flag.
 */
package com.branovex.app.fragments;

import android.view.MotionEvent;
import android.view.View;

class GalleryTouchListener2 implements View.OnTouchListener {
    final RecommendFragment2 fragment;

    GalleryTouchListener2(RecommendFragment2 rmf) {
        fragment = rmf;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return fragment.adHeaderView.onTouchEvent(event);
    }
}
