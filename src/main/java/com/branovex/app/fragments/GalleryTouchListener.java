package com.branovex.app.fragments;

import android.view.MotionEvent;
import android.view.View;

import com.branovex.beans.AdBean;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;

class GalleryTouchListener implements View.OnTouchListener {
	final RecommendFragment fragment;

	GalleryTouchListener(RecommendFragment recommendfragment) {
		fragment = recommendfragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		// Keeps the list from intercepting the touch so the gallery can be swiped.
		fragment.headerAdLayout.getParent().requestDisallowInterceptTouchEvent(true);
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.touchState.setDownX(motionevent.getX());
			fragment.touchState.setDownY(motionevent.getY());
		} else if (fragment.touchState.getCurrentAd() != null && motionevent.getAction() == MotionEvent.ACTION_UP) {
			// Only a release close to the press point opens the current ad.
			boolean flag = fragment.isTapWithinSlop(fragment.touchState.getDownX(), fragment.touchState.getDownY(), motionevent.getX(), motionevent.getY());
			if (flag)
				try {
					AdBean adbean = fragment.touchState.getCurrentAd();
					String s = SourceUtils.getAdSource(adbean.adType);
					CommonUtil.processAdContent(fragment.getActivity(), adbean, s, "711");
					RecordLogUtil.recordCyclingAdClick(fragment.getActivity(), SourceUtils.getAdClickKey(), SourceUtils.getListCode("701"), SourceUtils.getAdvCode(String.valueOf(adbean.adType)));
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return fragment.adGallery.handleTouchEvent(motionevent, true);
	}
}
