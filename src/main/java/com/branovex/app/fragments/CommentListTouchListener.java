/*
 * Coordinates scrolling between the comment list and the host activity's scroll view. On each
 * touch it hides the soft keyboard and reads the first row's screen position. A press hands
 * scrolling to the outer view, and a move made while the list is back at its top hands it back.
 */
package com.branovex.app.fragments;

import android.view.MotionEvent;
import android.view.View;

import com.branovex.app.activity.GameDetailFragmentActivity;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.L;

class CommentListTouchListener implements View.OnTouchListener {
    final GameCommentFragment fragment;

    CommentListTouchListener(GameCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        DialogUtil.closeSoft(this.fragment.getActivity());
        L.e("listview滑动距离" + this.fragment.commentList.getScrollY());
        int[] location = new int[2];
        if (this.fragment.commentList.getChildCount() > 0) {
            // location stays {0, 0} when the list has no rows; the move branch treats that case on
            // its own through the child count.
            this.fragment.commentList.getChildAt(0).getLocationOnScreen(location);
        }
        // Every path returns false, so the list still handles the event itself after these flags
        // are set.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((GameDetailFragmentActivity) this.fragment.getActivity()).scrollView.childAtTopTwo = false;
                this.fragment.commentList.scrollEnabled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // At the top of the list the parent takes over scrolling again
                if ((this.fragment.commentList.getFirstVisiblePosition() == 0 && ((float) location[1]) >= this.fragment.scrollThreshold) || this.fragment.commentList.getChildCount() <= 0) {
                    ((GameDetailFragmentActivity) this.fragment.getActivity()).scrollView.childAtTopTwo = true;
                    this.fragment.commentList.getParent().requestDisallowInterceptTouchEvent(false);
                    this.fragment.commentList.scrollEnabled = true;
                    break;
                }
            default:
                return false;
        }
        return false;
    }
}
