/*
 * Click handler for an ad view that passes the first ad in its container to CommonUtil for
 * processing, then records the click with that ad's code.
 */
package com.branovex.utils.common;

import android.content.Context;
import android.view.View;

import com.branovex.beans.AdBean;
import com.branovex.beans.AdContainer;
import com.branovex.utils.GameDownloadUtil;

class AdClickListener implements View.OnClickListener {
	private final Context context;
	private final AdContainer adInfo;
	private final String adPosition;
	private final String sourceCode;
	
	AdClickListener(Context context, AdContainer adInfo, String adPosition, String source) {
		this.context = context;
		this.adInfo = adInfo;
		this.adPosition = adPosition;
		this.sourceCode = source;
	}
	
	@Override
	public void onClick(View view) {
		// Both calls read element 0 of adList, so the list must hold at least one AdBean when the
		// view is clicked.
		CommonUtil.processAdContent(context, (AdBean) adInfo.adList.get(0), adPosition, GameDownloadUtil.mapLegacyId(sourceCode));
		RecordLogUtil.recordAdClick(context, adPosition, SourceUtils.getAdvCode(((AdBean) adInfo.adList.get(0)).id));
	}
}
