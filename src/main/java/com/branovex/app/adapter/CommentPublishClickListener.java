/*
 * On click, opens GamePublishCommentActivity through InstallChecker in reply mode, addressed to
 * the top-level comment's author. It passes the author's name, the comment id and user id as
 * strings, and the adapter's current gameId.
 */
package com.branovex.app.adapter;

import android.view.View;

import com.branovex.app.activity.GamePublishCommentActivity;
import com.branovex.beans.CommentBean2;
import cn.egame.terminal.device.InstallChecker;

class CommentPublishClickListener
	implements android.view.View.OnClickListener
{

	@Override
	public void onClick(View v)
	{
		InstallChecker.startActivity(adapter.context,
				GamePublishCommentActivity.class,
				GamePublishCommentActivity.buildReplyArgs(adapter.gameId,
						comment.name, String.valueOf(comment.id),
						String.valueOf(comment.userId)));
	}

	private final CommentBean2 comment;
	final CommentAdapter adapter;
	CommentPublishClickListener(CommentAdapter commentAdapter, CommentBean2 commentBean)
	{
		adapter = commentAdapter;
		comment = commentBean;
	}
}
