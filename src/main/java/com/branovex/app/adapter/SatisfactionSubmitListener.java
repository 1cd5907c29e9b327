/*
 * Sends the chosen satisfaction level for one reply when a rating option is tapped: it closes the
 * dialog, builds a request URL and runs it as a ChannelPageTask whose result goes to
 * SatisfactionResponseCallback.
 */
package com.branovex.app.adapter;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.branovex.app.task.ChannelPageTask;
import com.branovex.beans.ReplyItem;
import com.branovex.utils.TaskExecutor;
import cn.egame.terminal.device.Md5Utils;

class SatisfactionSubmitListener implements OnClickListener {

	private final Dialog dialog;
	final SatisfactionDialogClickListener parent;

	SatisfactionSubmitListener(SatisfactionDialogClickListener parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();

		String s_time = String.valueOf(System.currentTimeMillis());

		// First ten digits of the millisecond clock; for a 13-digit millisecond value these are
		// the whole seconds.
		String start = s_time.substring(0, 10);

		// The time parameter below sends the seconds value followed by this lowercase MD5 of it.
		String end = Md5Utils.md5(start + "").toLowerCase();
		// Every submit listener is attached to one of the four option views, so this finds a
		// level.
		String feedbackTag = parent.getSatisfactionLevel(v);

		// Records the rated row's replyId on the adapter and sends it as reply_content_id.
		parent.adapter.replyId = ((ReplyItem) parent.adapter.items.get(parent.position)).replyId;

		String url = "http://feedback.example:80/service/"
				+ "userSatisfactory.php?application_id=5&user_reply_satisfactory="
				+ feedbackTag + "&satisfactory_date=" + start + "&time=" + start
				+ "" + end + "&reply_content_id=" + parent.adapter.replyId;
		TaskExecutor.executeStringTask(new ChannelPageTask(new SatisfactionResponseCallback(this),
																		url,
																		37,
																		false,
																		false),
																		"");
	}

}
