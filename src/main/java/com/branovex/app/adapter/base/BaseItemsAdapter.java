/*
 * Abstract BaseAdapter that adds only getItems and leaves the list, the counts and the views to
 * each subclass.
 */
package com.branovex.app.adapter.base;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter whose item list the host screen fills through getItems.
 */
public abstract class BaseItemsAdapter extends BaseAdapter {

	public abstract List getItems();
}
