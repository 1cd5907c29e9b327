/*
 * Fills a picker adapter from a region lookup. With more than one label, the result rows are added
 * as they are. Otherwise the strings passed as extra values become ChannelItem rows. A failed code
 * or a null result shows a toast.
 */
package com.branovex.app.activity;

import cn.egame.terminal.device.ToastUtils;

import com.branovex.R;
import com.branovex.app.adapter.CityAdapter;
import com.branovex.callback.ResultCallback;
import com.branovex.beans.ChannelItem;

import java.util.ArrayList;
import java.util.List;

class ListResultCallback implements ResultCallback {

	final EgameMyInfoActivity activity;
	private final CityAdapter adapter;
	private final String[] labels;

	ListResultCallback(EgameMyInfoActivity activity, String[] labels,
			CityAdapter adapter) {
		this.activity = activity;
		this.labels = labels;
		this.adapter = adapter;
	}

	public void onResult(ArrayList result, int resultCode, Object... objects) {
		if (resultCode == 0 && result != null) {
			if (labels.length > 1) {
				adapter.getCities().addAll(result);
				adapter.notifyDataSetChanged();
			} else {
				final List<ChannelItem> cities = new ArrayList<ChannelItem>();
				// The varargs array is cast as a whole, so the caller must pass a String[] there;
				// in this branch the result is only checked for null.
				final String[] names = (String[]) objects;
				for (int i = 0; i < names.length; i++) {
					cities.add(new ChannelItem(names[i]));
				}
				adapter.getCities().addAll(cities);
				adapter.notifyDataSetChanged();
			}

		} else {
			ToastUtils.showToast(activity, R.string.egame_get_data_fail);
		}
	}
}
