/*
 * Opens the package detail screen for the tapped package, passing its name, price, id, detail URL
 * and description.
 */
package com.branovex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.branovex.beans.GamePackageBean;

class GameListItemClickListener implements AdapterView.OnItemClickListener {
	final EgamePackageGameList list;

	GameListItemClickListener(EgamePackageGameList list) {
		this.list = list;
	}

	public void onItemClick(AdapterView<?> adapter, View view,
			int position, long id) {
		// Rows are shifted by one against the adapter items, so row 1 maps to item 0.
		GamePackageBean bean = (GamePackageBean) list.adapter.getItems().get(position - 1);

		Bundle bundle = EgamePackageDetailActivity
				.buildArgs(bean.packageName, bean.price,
						bean.packageId, bean.packageDetailUrl, bean.description, "709");

		Intent intent = new Intent(list,
				EgamePackageDetailActivity.class);
		intent.putExtras(bundle);
		list.startActivity(intent);
	}
}
