/*
 * Handles the recommended-ad response for RecommendFragment by filling the ad header or removing
 * it. An error or empty result removes the whole header from the list. Otherwise the first
 * container of type "7" fills the cycling gallery and its indicator dots, and a container of type
 * "8" fills the four small image slots. Whichever part got no data is then hidden. The fields it
 * writes (galleryAdapter, indicatorViews, adItems) are read later by the fragment's gallery,
 * indicator and small-ad click listeners.
 */
package com.branovex.app.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.branovex.callback.ResultCallback;
import com.branovex.app.adapter.AdSingleAdapter;
import com.branovex.beans.AdBean;
import com.branovex.beans.AdContainer;
import com.branovex.utils.common.ImageOptionUtils;
import com.branovex.utils.common.L;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;

class AdDataCallback implements ResultCallback {
	final RecommendFragment fragment;

	AdDataCallback(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(ArrayList list, int result, Object... extras) {
		// A result of -1 marks a network or parse failure. Removing the header and notifying the
		// adapter leaves a list of games only.
		if (result == -1 || list == null) {
			L.d("ad", "推荐广告网络读取错误或者解析错误");
			fragment.listView.removeHeaderView(fragment.headerAdLayout);
			fragment.gameListAdapter.notifyDataSetChanged();
		} else if (list.isEmpty()) {
			L.d("ad", "推荐广告数据为空");
			fragment.listView.removeHeaderView(fragment.headerAdLayout);
			fragment.gameListAdapter.notifyDataSetChanged();
		} else {
			// hasCycle records that a "7" container filled the gallery. rightUp records that a "8"
			// container supplied at least four ads.
			boolean hasCycle = false;
			boolean rightUp = false;
			AdContainer adContainer;
			for (Iterator<AdContainer> iterator = list.iterator(); iterator.hasNext(); ) {
				adContainer = iterator.next();
				// Only the first "7" container is used, because hasCycle makes later ones skip
				// this branch.
				if ("7".equals(adContainer.type) && !hasCycle) {
					hasCycle = true;
					fragment.galleryAdapter = new AdSingleAdapter(fragment.getActivity(), fragment);
					fragment.galleryAdapter.getItems().clear();
					fragment.galleryAdapter.getItems().addAll(adContainer.adList);
					fragment.adGallery.setAdapter(fragment.galleryAdapter);
					fragment.galleryAdapter.notifyDataSetChanged();
					if (adContainer.adList.size() > 0) {
						// Old dots are cleared first so that a reload does not add a second row of
						// indicators.
						fragment.indicatorViews.clear();
						fragment.indicatorLayout.removeAllViews();
						for (int j = 0; j < adContainer.adList.size(); j++) {
							LinearLayout iv = new LinearLayout(fragment.getActivity());
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
							
							fragment.indicatorViews.add(iv);
							fragment.indicatorLayout.addView(iv, params);
						}
						// Lights the first dot to match the gallery's starting page.
						fragment.updateIndicator(0);
						// With one ad there is nothing to cycle, so scrolling and auto-scroll stay
						// off.
						if (adContainer.adList.size() > 1) {
							fragment.adGallery.setCanScroll(true);
							fragment.adGallery.startAutoScroll();
						} else {
							fragment.adGallery.setCanScroll(false);
						}
					}
				} else if ("8".equals(adContainer.type)) {
					try {
						// With fewer than four ads the small panel stays empty and rightUp is
						// false. A later "8" container overwrites the flag set by an earlier one.
						if (adContainer.adList.size() >= 4) {
							for (int i = 0; i < 4; i++) {
								ImageLoader.getInstance().displayImage(((AdBean) adContainer.adList.get(i)).imageUrl, fragment.smallAdViews[i], ImageOptionUtils.AD_DOUBLE_OPTION);
								fragment.adItems.add((AdBean) adContainer.adList.get(i));
							}
							rightUp = true;
						} else {
							rightUp = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Example: the list holds only a "7" container, so hasCycle is true and rightUp is
			// false. The last branch then hides the right-hand small-ad layout while the gallery
			// stays visible.
			if (!hasCycle && !rightUp) {
				fragment.listView.removeHeaderView(fragment.headerAdLayout);
				fragment.gameListAdapter.notifyDataSetChanged();
			} else if (!hasCycle) {
				fragment.flipAdLayout.setVisibility(View.GONE);
			} else if (!rightUp) {
				fragment.rightSmallLayout.setVisibility(View.GONE);
			}
		}
	}
}
