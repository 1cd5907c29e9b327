package com.branovex.app.adapter;

import android.widget.TextView;

/**
 * Caches the content and state text views of one reply row.
 */
public class ReplyViewHolder {

	
	public TextView contentView;
    public TextView stateView;
}
