/*
 * Decides, on each touch of the strategy list, whether the list or the scroll view of the
 * enclosing GameDetailFragmentActivity should scroll. Every event first closes the soft keyboard
 * through DialogUtil. ACTION_DOWN clears the activity's childAtTopThree flag and the list's
 * scrollEnabled flag. ACTION_MOVE sets both flags again when the list is empty or its first row is
 * at or below the list's top edge. The listener always returns false, so the list still handles
 * the event itself.
 */
package com.branovex.app.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.branovex.app.activity.GameDetailFragmentActivity;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.L;

class GameStrategyTouchListener implements View.OnTouchListener {
    final GameStrategyFragment fragment;

    GameStrategyTouchListener(GameStrategyFragment gameStrategyFragment) {
        fragment = gameStrategyFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        DialogUtil.closeSoft(fragment.getActivity());

        L.e("listview滑动距离" + fragment.listView.getScrollY());
        // 重新计算listView的位置，并确定是应该listview滑动还是scrollview滑动
        int[] toplocation = new int[2];
        // With no children, toplocation stays {0,0}; the MOVE branch then depends on the
        // getChildCount() test instead.
        if (fragment.listView.getChildCount() > 0) {
            fragment.listView.getChildAt(0).getLocationOnScreen(toplocation);
        }
        int[] listLocation = new int[2];
        fragment.listView.getLocationOnScreen(listLocation);
        // listTop is the screen Y where list content starts, so a first row at or below it means
        // the list is scrolled fully to its top.
        int listTop = listLocation[1] + fragment.listView.getPaddingTop();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            ((GameDetailFragmentActivity) fragment.getActivity()).scrollView.childAtTopThree = false;
            fragment.listView.scrollEnabled = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if ((fragment.listView.getFirstVisiblePosition() == 0 && toplocation[1] >= listTop)
                    || fragment.listView.getChildCount() <= 0) {
                ((GameDetailFragmentActivity) fragment.getActivity()).scrollView.childAtTopThree = true;
                ViewParent parent = fragment.listView.getParent();
                // Passing false lets the parent intercept the following move events again.
                parent.requestDisallowInterceptTouchEvent(false);
                fragment.listView.scrollEnabled = true;
            }
            break;
        }
        return false;
    }
}
