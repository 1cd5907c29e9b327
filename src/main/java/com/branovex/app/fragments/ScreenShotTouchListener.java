/*
 * Splits touch handling between the horizontal screenshot strip and its parent. On ACTION_DOWN it
 * records the raw touch point in the fragment and stops the parent from intercepting. On each move
 * it compares distances to decide whether the parent may take the gesture back, and ACTION_CANCEL
 * releases the parent.
 */
package com.branovex.app.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewParent;

import com.branovex.utils.common.L;

class ScreenShotTouchListener implements OnTouchListener {
    
    final GameDetailInfoFragment fragment;
    
    ScreenShotTouchListener(GameDetailInfoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            fragment.touchDownX = (int) event.getRawX();

            fragment.touchDownY = (int) event.getRawY();

            fragment.screenShotScroll.getParent().requestDisallowInterceptTouchEvent(true);

            L.e("ACTION_DOWN");
            break;
        case MotionEvent.ACTION_MOVE: {
            L.e("ACTION_MOVE");

            // Example: a down at (100, 200) and a move to (130, 210) give dx 30 and dy 10, so the
            // parent stays blocked. A tie (dx == dy) also keeps it blocked.
            int dx = (int) Math.abs(event.getRawX() - fragment.touchDownX);
            int dy = (int) Math.abs(event.getRawY() - fragment.touchDownY);

            // 横向滑动时不让父控件拦截触摸事件
            if (dx < dy) {

                fragment.screenShotScroll.requestDisallowInterceptTouchEvent(false);
            } else {

                ViewParent parent = fragment.screenShotScroll.getParent();

                parent.requestDisallowInterceptTouchEvent(true);
            }
            break;
        }

        case MotionEvent.ACTION_CANCEL:

            fragment.screenShotScroll.getParent().requestDisallowInterceptTouchEvent(false);

            break;
        }

        // Returning false lets the strip's own scrolling still receive every event.
        return false;
    }

}
