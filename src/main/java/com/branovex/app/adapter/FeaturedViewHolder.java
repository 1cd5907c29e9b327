/*
 * Caches the date, cover, title, description and action views of one featured row, together with
 * the owning adapter.
 */
package com.branovex.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FeaturedViewHolder {
	public TextView dateView;
	public ImageView coverView;
	public TextView titleView;
	public TextView descView;
	public TextView actionView;
	final FeaturedAdapter adapter;

	FeaturedViewHolder(FeaturedAdapter featuredAdapter) {
		adapter = featuredAdapter;
	}
}
