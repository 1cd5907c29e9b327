/*
 * Reports a scroll as handled only when the vertical step is larger than the horizontal one. For
 * example, distanceY 12 and distanceX 5 give true, while equal steps give false.
 */
package com.branovex.app.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;

class InnerScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final InnerScrollView view;

    InnerScrollGestureListener(InnerScrollView view) {
        this.view = view;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return Math.abs(distanceY) > Math.abs(distanceX);
    }
}
