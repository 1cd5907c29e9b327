/*
 * Caches the city-name TextView of one row so recycled rows skip findViewById.
 */
package com.branovex.app.adapter;

import android.widget.TextView;

class CityViewHolder {

	TextView cityNameView;
	final CityAdapter adapter;

	CityViewHolder(CityAdapter outer) {
		adapter=outer;
	}

}
