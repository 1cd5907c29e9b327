/*
 * Handles the download button of one ServerTestBean row: in adapter mode 1 it opens the detail
 * page, and in any other mode it hands the bean, the adapter's context and its source page to
 * GameDownloadUtil.handleGameAction.
 */
package com.branovex.app.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.branovex.beans.ServerTestBean;
import com.branovex.utils.GameDownloadUtil;

class ServerTestDownloadClickListener implements OnClickListener {

	private final ServerTestBean bean;
	final OpenServerTestAdapter adapter;

	ServerTestDownloadClickListener(OpenServerTestAdapter outer, ServerTestBean serverBean) {
		adapter = outer;
		bean = serverBean;
	}

	@Override
	public void onClick(View v) {
		if (adapter.mode == 1) {
			OpenServerTestAdapter.showDetail(adapter, bean);

		} else {

			GameDownloadUtil.handleGameAction(adapter.context, bean, adapter.fromPage);

		}
	}

}
