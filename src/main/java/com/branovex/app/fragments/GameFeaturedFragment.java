/*
 * Gives the base list fragment a URL built from a bean's sub-channel URL, with paging turned off.
 */
package com.branovex.app.fragments;

import com.branovex.beans.FeaturedBean;
import com.branovex.utils.common.L;

public class GameFeaturedFragment extends BaseFeaturedFragment {

	private FeaturedBean info;

	/**
	 * Rewrites the digits after current_page= and rows_of_page= where those keys exist. Example:
	 * current_page=3&rows_of_page=10 with page 0 and 15 rows becomes
	 * current_page=0&rows_of_page=15.
	 */
	private String replacePageParams(String originalUrl, int curPage, int rowsPerPage) {
		String resultUrl = originalUrl;
		if (originalUrl.contains("current_page")) {
			resultUrl = originalUrl.replaceAll("current_page=[0-9]*", "current_page=" + curPage);
		}
		if (originalUrl.contains("rows_of_page")) {
			resultUrl = resultUrl.replaceAll("rows_of_page=[0-9]*", "rows_of_page=" + rowsPerPage);
		}
		return resultUrl;
	}

	@Override
	public String getUrl(int curPage) {
		if (info == null) {
			return "";
		}
		String url = replacePageParams(info.subChannelUrl, curPage, 15);
		L.i("orlen", replacePageParams(info.subChannelUrl, curPage, 15));
		return url;
	}

	public void setInfo(FeaturedBean info) {
		this.info = info;

	}

	@Override
	public boolean isPagingEnabled() {
		return false;
	}

}
