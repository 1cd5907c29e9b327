/*
 * Opens the detail page for one ServerTestBean when its row is tapped, going through
 * OpenServerTestAdapter.showDetail because openDetail is private to the adapter.
 */
package com.branovex.app.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.branovex.beans.ServerTestBean;

class ServerTestDetailClickListener implements OnClickListener {

	private final ServerTestBean bean;
	final OpenServerTestAdapter adapter;

	ServerTestDetailClickListener(OpenServerTestAdapter outer, ServerTestBean serverTestBean) {
		super();
		adapter = outer;
		bean = serverTestBean;
	}

	@Override
	public void onClick(View v) {

		OpenServerTestAdapter.showDetail(adapter, bean);
	}

}
