/*
 * Tells a tap on the current gallery ad in RecommendFragment's header apart from a swipe. Finger
 * down stores the start point in the fragment's touchState. Finger up opens the current ad and
 * logs the click, but only when the move was short enough to count as a tap. Every event is then
 * forwarded to the gallery so it can scroll.
 */
package com.branovex.app.fragments;

import android.view.MotionEvent;
import android.view.View;

import com.branovex.beans.AdBean;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;

class GalleryTouchListener implements View.OnTouchListener {
	final RecommendFragment fragment;

	GalleryTouchListener(RecommendFragment recommendFragment) {
		fragment = recommendFragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Stops the ListView from taking the gesture, so horizontal swipes reach the gallery.
		fragment.headerAdLayout.getParent().requestDisallowInterceptTouchEvent(true);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.touchState.setDownX(event.getX());
			fragment.touchState.setDownY(event.getY());
		} else if (fragment.touchState.getCurrentAd() != null && event.getAction() == MotionEvent.ACTION_UP) {
			// Example: at density 2 the limit is 40 px. A finger that moved 10 px counts as a tap,
			// while one that moved 50 px is treated only as a swipe.
			boolean isTap = fragment.isTapWithinSlop(fragment.touchState.getDownX(), fragment.touchState.getDownY(), event.getX(), event.getY());
			if (isTap)
				try {
					AdBean ad = fragment.touchState.getCurrentAd();
					String adSource = SourceUtils.getAdSource(ad.adType);
					CommonUtil.processAdContent(fragment.getActivity(), ad, adSource, "711");
					RecordLogUtil.recordCyclingAdClick(fragment.getActivity(), SourceUtils.getAdClickKey(), SourceUtils.getListCode("701"), SourceUtils.getAdvCode(String.valueOf(ad.adType)));
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		// Runs for taps too, so the gallery always sees the full event sequence.
		return fragment.adGallery.handleTouchEvent(event, true);
	}
}
