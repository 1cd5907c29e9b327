/*
 * Opens the ad behind one of the four small header images. The position given at construction
 * indexes adItems, which AdDataCallback fills. The click content is processed and logged with the
 * recommend list code, and exceptions are printed and swallowed.
 */
package com.branovex.app.fragments;

import android.view.View;

import com.branovex.beans.AdBean;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;

class SmallAdClickListener implements View.OnClickListener {
	final RecommendFragment fragment;
	private final int position;

	SmallAdClickListener(RecommendFragment recommendFragment, int adPosition) {
		super();
		fragment = recommendFragment;
		position = adPosition;
	}

	@Override
	public void onClick(View view) {
		try {
			AdBean ad;
			// Clicks before the ads arrive, or on a slot with no entry or a null entry, are
			// ignored.
			if (fragment.adItems.size() <= position || fragment.adItems.get(position) == null) {
				return;
			}
			ad = (AdBean) fragment.adItems.get(position);
			L.d("ad", "接口数据专题");
			String listCode = SourceUtils.getListCode("701");
			CommonUtil.processAdContent(fragment.getActivity(), ad, listCode, "711");
			RecordLogUtil.recordRcmmdRightUpAdClick(fragment.getActivity(), SourceUtils.getListCode("701"), SourceUtils.getAdvCode(ad.adType));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
