/*
 * Fills the package detail screen from the first bean of the reply. Its games go into the adapter,
 * the header view is attached and shows the description, and the item status is initialised. Empty
 * and failed replies show the no-data and error views.
 */
package com.branovex.app.activity;

import android.view.View;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.callback.ResultCallback;
import com.branovex.beans.GamePackageBean;
import com.branovex.utils.common.CommonUtil;

import java.util.ArrayList;

class PackageDetailResultCallback implements ResultCallback {
	final EgamePackageDetailActivity activity;

	PackageDetailResultCallback(EgamePackageDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResult(ArrayList result, int resultCode, Object... values) {
		if (resultCode == 0 && result != null) {
			if (result.isEmpty()) {
				activity.loadingView.showNoData();
			} else {
				activity.loadingView.setVisibility(View.GONE);
				GamePackageBean bean = (GamePackageBean) result.get(0);
				activity.packageInfo = bean;
				
				activity.adapter.getItems().addAll(bean.games);
				// The header is added before setAdapter, as older ListView versions require; it
				// takes row 0, which PackageItemClickListener skips.
				activity.listView.addHeaderView(activity.headView);
				activity.listView.setAdapter(activity.adapter);
				CommonUtil.initAdapterStatus(activity, activity.adapter, null);
				
				((TextView)activity.headView.findViewById(R.id.tv_desc)).setText(bean.description);
			}
		} else {
			activity.loadingView.showError();
		}
	}
}
