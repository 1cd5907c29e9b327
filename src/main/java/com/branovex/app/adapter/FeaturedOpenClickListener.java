/*
 * On click, starts GameFeaturedFragmentActivity from the adapter's context and passes the whole
 * FeaturedBean as an extra under the key "featuredbean". The receiving screen must read it with
 * that same key.
 */
package com.branovex.app.adapter;

import android.content.Intent;
import android.view.View;

import com.branovex.app.activity.GameFeaturedFragmentActivity;
import com.branovex.beans.FeaturedBean;

class FeaturedOpenClickListener
	implements View.OnClickListener
{

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.context,
				GameFeaturedFragmentActivity.class);
		intent.putExtra("featuredbean", item);
		adapter.context.startActivity(intent);
	}

	private final FeaturedBean item;
	final FeaturedAdapter adapter;
	FeaturedOpenClickListener(FeaturedAdapter featuredAdapter, FeaturedBean item)
	{
		adapter = featuredAdapter;
		this.item = item;
	}
}
