/*
 * BaseAdapter backed by a public, mutable item list. Count, item and id all come straight from
 * items, so callers change the list and then notify the adapter.
 */
package com.branovex.app.adapter.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items (getItems, also named getDataList by its callers).
 */
public abstract class BaseListAdapter extends BaseAdapter {

	public Context context;

	public List items = new ArrayList();

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	public List getItems() {
		return items;
	}

	public List getDataList() {
		return getItems();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids are not stable across inserts or removals.
		return position;
	}
}
