/*
 * Gesture callbacks that page an EgameViewGroup horizontally. A fast enough fling moves exactly
 * one screen left or right, and a slower drag scrolls the group by the finger's distance. Both
 * read the group's currentScreen and child count. Before a fling calls scrollToScreen, it sets the
 * group's scrollHandled flag.
 */
package com.branovex.app.widgets;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.branovex.utils.common.L;

class EgameViewGroupGestureListener implements android.view.GestureDetector.OnGestureListener {

    final EgameViewGroup viewGroup;
    
    private final Context context;

    EgameViewGroupGestureListener(EgameViewGroup egameViewGroup, Context context) {
        viewGroup = egameViewGroup;
        this.context = context;
    }

    public boolean onDown(MotionEvent e) {
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {
        float speed = Math.abs(velocityX);
        int minVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        // Only flings faster than the platform's scaled minimum fling velocity page. Positive
        // velocityX (finger moving right) goes back one screen and negative goes forward, with no
        // move past the first or last screen. True is returned either way.
        if (speed > (float) minVelocity)
        {
            if (velocityX > 0.0F && viewGroup.currentScreen > 0) {
                viewGroup.scrollHandled = true;
                viewGroup.scrollToScreen(viewGroup.currentScreen - 1, true);
            } else if (velocityX < 0.0F && viewGroup.currentScreen < viewGroup.getChildCount() - 1) {
                viewGroup.scrollHandled = true;
                viewGroup.scrollToScreen(viewGroup.currentScreen + 1, true);
            }
        }
        return true;
    }

    public void onLongPress(MotionEvent e) {
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dX, float distanceY) //处理滑动事件
    {
        // Returns without scrolling when dX is 0, when moving forward (dX > 0) on the last screen,
        // or when moving back (dX < 0) with scrollX already at 0 or less. Otherwise scrollX
        // advances by dX, e.g. dX 12 adds 12px.
        if ((dX <= 0.0F || viewGroup.currentScreen >= -1 + viewGroup.getChildCount()) && (dX >= 0.0F || viewGroup.getScrollX() <= 0))
            return true;
        L.d("DIS", dX + "");
        viewGroup.scrollBy((int) dX, 0);
        return true;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        L.d("onSingleTapUp", e.toString());
        return false;
    }
}
