/*
 * Opens the game detail screen for a tapped game, passing a download source code built from the
 * package id and the activity's downloadFrom.
 */
package com.branovex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.branovex.beans.GameBean;
import com.branovex.beans.GameListBean;
import com.branovex.utils.common.SourceUtils;

class PackageItemClickListener implements AdapterView.OnItemClickListener {
	final EgamePackageDetailActivity activity;
	
	PackageItemClickListener(EgamePackageDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Row 0 is the header view, so rows from 1 on map to adapter item position - 1; row 3, for
		// example, opens item 2.
		if (position != 0) {

			String dlId = SourceUtils.getGamePackageCode(String.valueOf(activity.packageId)); //下载入口id，记录统计信息

			GameBean gameBean = (GameBean) activity.adapter.getItems().get(
					position - 1);

			Bundle bundle = GameDetailFragmentActivity
					.buildArgsFromBean(
							(GameListBean) activity.adapter.getItems().get(position - 1),
							dlId, activity.downloadFrom);

			Intent intent = new Intent(activity,
					GameDetailFragmentActivity.class);

			intent.putExtras(bundle);
			activity.startActivity(intent);
		}

	}
}
