package com.branovex.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the name and icon views of one share row; ShareListAdapter.getView fills them on each
 * bind.
 */
public final class ShareViewHolder {
	
	final ShareListAdapter adapter;
	public TextView name;
	public ImageView icon ;
	
	public ShareViewHolder(ShareListAdapter shareListAdapter) {
		adapter = shareListAdapter;
		
	}

}
