/*
 * Records an open-comment click through RecordLogUtil only when the reply view moves to OPEN; any
 * other state change is ignored.
 */
package com.branovex.app.adapter;

import com.branovex.app.widgets.ExpandStateListener;
import com.branovex.app.widgets.ExpandableState;
import com.branovex.utils.common.RecordLogUtil;

class CommentExpandListener
	implements ExpandStateListener
{

	@Override
	public void onStateChanged(ExpandableState newState)
	{
		if (newState == ExpandableState.OPEN)
			RecordLogUtil.recordOpenCommentClick(adapter.context);
	}

	final CommentAdapter adapter;
	CommentExpandListener(CommentAdapter commentAdapter)
	{
		adapter = commentAdapter;
	}
}
