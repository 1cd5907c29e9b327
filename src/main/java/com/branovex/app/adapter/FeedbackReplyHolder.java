/*
 * Caches the views of one reply row for FeedbackDetailAdapter, which toggles the two
 * package-private layouts.
 */
package com.branovex.app.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class FeedbackReplyHolder {

	public TextView timeView;
	public TextView questionView;
	public TextView replyTimeView;
	public TextView replyView;
	public TextView commentView;
	RelativeLayout kefuAnswerLayout;
	RelativeLayout myReplyLayout;

}
