/*
 * Caches the views of one comment row so that CommentAdapter can rebind a recycled row without
 * repeated findViewById lookups; it also keeps the owning adapter.
 */
package com.branovex.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.branovex.app.widgets.ExpandableCommentView;

public class CommentViewHolder {
	TextView nameView;
	TextView timeView;
	TextView contentView;
	ImageView headIcon;
	TextView infoView;
	ExpandableCommentView replyView;
	ImageView replyParentIcon;
	final CommentAdapter adapter;

	public CommentViewHolder(CommentAdapter commentAdapter) {
		adapter = commentAdapter;
	}
}
