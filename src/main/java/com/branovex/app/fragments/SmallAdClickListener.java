package com.branovex.app.fragments;

import android.view.View;

import com.branovex.beans.AdBean;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;

/**
 * Opens the small ad at a fixed slot position once ad data has filled that slot.
 */
class SmallAdClickListener implements View.OnClickListener {
	final RecommendFragment fragment;
	private final int position;

	SmallAdClickListener(RecommendFragment recommendfragment, int i) {
		super();
		fragment = recommendfragment;
		position = i;
	}

	@Override
	public void onClick(View view) {
		try {
			AdBean adbean;
			// Clicks before the ads load, or on an empty slot, are ignored.
			if (fragment.adItems.size() <= position || fragment.adItems.get(position) == null) {
				return;
			}
			adbean = (AdBean) fragment.adItems.get(position);
			L.d("ad", "接口数据专题");
			String listCode = SourceUtils.getListCode("701");
			CommonUtil.processAdContent(fragment.getActivity(), adbean, listCode, "711");
			RecordLogUtil.recordRcmmdRightUpAdClick(fragment.getActivity(), SourceUtils.getListCode("701"), SourceUtils.getAdvCode(((AdBean) (adbean)).adType));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
