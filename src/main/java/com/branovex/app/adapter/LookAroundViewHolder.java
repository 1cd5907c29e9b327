/*
 * Holds a look-around row's picture and description views, stored as the row's tag so getView
 * finds them without lookups.
 */
package com.branovex.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class LookAroundViewHolder {
	ImageView picture;

	TextView description;

	final LookAroundAdapter adapter;

	LookAroundViewHolder(LookAroundAdapter adapter) {
		this.adapter = adapter;
	}
}
