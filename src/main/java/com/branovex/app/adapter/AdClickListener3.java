/*
 * Routes a click on an ad banner to CommonUtil.processAdContent, passing the ad together with the
 * adapter's context, page code and source.
 */
package com.branovex.app.adapter;

import android.view.View;

import com.branovex.beans.AdBean;
import com.branovex.utils.common.CommonUtil;

class AdClickListener3 implements View.OnClickListener {
	final GameListAdapter adapter;//外部类引用
	private final AdBean adBean;// 广告内容对象

	AdClickListener3(GameListAdapter gameListAdapter, AdBean rec) {
	    this.adapter = gameListAdapter;
		this.adBean = rec;
	}

	@Override
	public void onClick(View v) {
		CommonUtil.processAdContent(this.adapter.context, this.adBean, this.adapter.pageCode, this.adapter.source);

	}
}
