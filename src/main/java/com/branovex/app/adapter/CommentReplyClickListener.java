/*
 * Receives the reply tapped inside the expandable reply view and opens GamePublishCommentActivity
 * in reply mode. The target name and user id come from that reply, but the comment id is the
 * parent CommentBean2's, so the new reply is filed under the top-level comment. gameId is read
 * from the adapter at tap time.
 */
package com.branovex.app.adapter;

import com.branovex.app.activity.GamePublishCommentActivity;
import com.branovex.app.widgets.BeanCallback;
import com.branovex.beans.CommentBean;
import com.branovex.beans.CommentBean2;
import com.branovex.utils.common.L;
import cn.egame.terminal.device.InstallChecker;

class CommentReplyClickListener
	implements BeanCallback
{

	@Override
	public void onBeanReceived(CommentBean replyComment)
	{
		L.i("velta",(new StringBuilder("onCommentClick")).append(replyComment.toString()).toString());
		InstallChecker.startActivity(adapter.context,
				GamePublishCommentActivity.class,
				GamePublishCommentActivity.buildReplyArgs(adapter.gameId,
						replyComment.replyUserName, String.valueOf(comment.id),
						String.valueOf(replyComment.replyUserId)));
	}

	private final CommentBean2 comment;
	final CommentAdapter adapter;
	CommentReplyClickListener(CommentAdapter commentAdapter, CommentBean2 commentBean)
	{
		adapter = commentAdapter;
		comment = commentBean;
	}
}
