/*
 * Keeps RecommendFragment's indicator dots in step with the ad gallery by passing each new page
 * index to updateIndicator.
 */
package com.branovex.app.fragments;

import com.branovex.callback.PageChangeListener;

class GalleryPageListener implements PageChangeListener {
	final RecommendFragment fragment;

	GalleryPageListener(RecommendFragment recommendFragment) {
		fragment = recommendFragment;
	}

	@Override
	public void onPageChanged(int position) {
		fragment.updateIndicator(position);
	}
}
