/*
 * Tells a tap on the current ad in HomeListFragment's ad area apart from a swipe. On finger down
 * it stores the start point in the fragment's adInfo. On finger up, if an ad is current and the
 * finger stayed within the fragment's tap distance, it opens that ad's content and logs the click.
 * Every event, tap or not, is then passed on to the gallery.
 */
package com.branovex.app.fragments;

import android.view.MotionEvent;
import android.view.View;

import com.branovex.beans.AdBean;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;

class AdTouchListener implements View.OnTouchListener {
	final HomeListFragment fragment;

	AdTouchListener(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Keeps the parent from taking over the gesture, so horizontal swipes reach the gallery.
		fragment.adLayout.getParent().requestDisallowInterceptTouchEvent(true);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.adInfo.setDownX(event.getX());
			fragment.adInfo.setDownY(event.getY());
		} else if (fragment.adInfo.getCurrentAd() != null && event.getAction() == MotionEvent.ACTION_UP) {
			boolean isTap = fragment.isTapWithin(fragment.adInfo.getDownX(), fragment.adInfo.getDownY(), event.getX(), event.getY());
			if (isTap)
				try {
					AdBean ad = fragment.adInfo.getCurrentAd();
					String adSource = SourceUtils.getAdSource(ad.adType);
					CommonUtil.processAdContent(fragment.getActivity(), ad, adSource, "727");
					RecordLogUtil.recordCyclingAdClick(fragment.getActivity(), SourceUtils.getAdClickKey(), "", SourceUtils.getAdvCode(String.valueOf(ad.adType)));
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		// The gallery's return value decides whether this touch is consumed.
		return fragment.adGallery.handleTouchEvent(event, true);
	}
}
