/*
 * Passes each page change of HomeListFragment's ad gallery to the fragment's highlightDot with the
 * new index.
 */
package com.branovex.app.fragments;

import com.branovex.callback.PageChangeListener;

class GalleryPageForwarder implements PageChangeListener {
	final HomeListFragment fragment;

	GalleryPageForwarder(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageChanged(int index) {
		this.fragment.highlightDot(index);
	}
}
