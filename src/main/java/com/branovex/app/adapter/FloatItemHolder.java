/*
 * Caches a float grid cell's icon and label views, together with the owning adapter.
 */
package com.branovex.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FloatItemHolder {
	ImageView icon;
	TextView label;
	final FloatItemAdapter adapter;

	FloatItemHolder(FloatItemAdapter floatItemAdapter) {
		adapter = floatItemAdapter;
	}
}
