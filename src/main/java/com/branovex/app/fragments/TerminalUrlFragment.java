/*
 * A BaseFeaturedFragment with paging on, whose page URLs are built from the page index and the
 * values of CommonUtil.getTerminalId and CommonUtil.getImsi.
 */
package com.branovex.app.fragments;

import com.branovex.config.ApiUrls;
import com.branovex.utils.common.CommonUtil;

public class TerminalUrlFragment extends BaseFeaturedFragment {

	@Override
	public String getUrl(int pageIndex) {
		return ApiUrls.getChoicenessListUrl(pageIndex,
				CommonUtil.getTerminalId(getActivity()),
				CommonUtil.getImsi(getActivity()));
	}

	@Override
	public boolean isPagingEnabled() {
		return true;
	}


}
