/*
 * A ListView that adds up the horizontal and vertical movement of each gesture and stops
 * intercepting touches once the horizontal total is larger, so its children can take sideways
 * swipes.
 */
package com.branovex.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.branovex.utils.common.L;

/**
 * 横向滑动距离大于纵向时不拦截触摸事件
 */
public class ClassifiListView extends ListView {
    private float lastX;
    private float lastY;
    private float totalDx;
    private float totalDy;
    
    public ClassifiListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float curX, curY, dx, dy;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Totals are cleared on each down event so they cover only the current gesture.
            totalDx = 0f;
            totalDy = 0f;
            lastX = event.getX();
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            curX = event.getX();
            curY = event.getY();
            // Absolute steps are summed, so back-and-forth motion adds up instead of cancelling: x
            // moves of +10 then -10 give a totalDx of 20.
            dx = Math.abs(curX - lastX);
            dy = Math.abs(curY - lastY);
            totalDx += dx;
            totalDy += dy;
            lastX = curX;
            lastY = curY;
            if (totalDx > totalDy) {
                L.d("不拦截");
                return false;
            }
        // A move that is not yet mostly horizontal falls through to here, and ListView's own
        // interception decides.
        default:
            break;
        }
        return super.onInterceptTouchEvent(event);
    }

}
