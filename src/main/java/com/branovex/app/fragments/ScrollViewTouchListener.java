/*
 * On every touch of the outer scroll view, it tells the host activity's scrollView through
 * childAtTopOne whether this content is at its top (scrollY at or below 0). The cast requires the
 * fragment to be hosted by GameDetailFragmentActivity. Returning false leaves scrolling
 * unaffected.
 */
package com.branovex.app.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.branovex.app.activity.GameDetailFragmentActivity;

class ScrollViewTouchListener implements OnTouchListener {

    final GameDetailInfoFragment fragment;

    ScrollViewTouchListener(GameDetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (fragment.outerScroll.getScrollY() <= 0) {
            ((GameDetailFragmentActivity) fragment.getActivity()).scrollView.childAtTopOne = true;
        } else {
            ((GameDetailFragmentActivity) fragment.getActivity()).scrollView.childAtTopOne = false;
        }

        return false;
    }

}
