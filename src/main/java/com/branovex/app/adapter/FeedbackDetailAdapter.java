/*
 * Lists a feedback thread in which each ReplyItem can show the user's question, a reply, or both,
 * hiding a block when its text is null. Under a reply, the comment view shows a saved satisfaction
 * level, or else a rate button whose SatisfactionDialogClickListener opens the rating dialog for
 * that row. That listener chain reads items, activity and getItemWidth from here, and writes the
 * rated row's id into replyId before submitting.
 */
package com.branovex.app.adapter;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.activity.EgameFeedBackDetailActivity;
import com.branovex.beans.ReplyItem;
import com.branovex.utils.DensityUtil;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDetailAdapter extends BaseAdapter {

	EgameFeedBackDetailActivity activity;
	List items;
	String replyId;

	public FeedbackDetailAdapter(EgameFeedBackDetailActivity activity) {
		this.activity = activity;
		items = new ArrayList();
	}

	/**
	 * Display width in pixels minus 16dp converted by DensityUtil.dip2px; the rating dialog uses
	 * it as its minimum width.
	 */
	public int getItemWidth() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int padding = DensityUtil.dip2px(activity, 16.0F);
		return display.getWidth() - padding;
	}

	public List getItems() {
		return items;
	}

	@Override
	public int getCount() {

		return items.size();
	}

	/**
	 * Returns the position boxed as an Integer, not the ReplyItem; code needing the item must read
	 * getItems().
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		FeedbackReplyHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.egame_feedback_detail_layout, null);
			holder = new FeedbackReplyHolder();
			holder.myReplyLayout = (RelativeLayout) convertView.findViewById(R.id.myReply);
			holder.kefuAnswerLayout = (RelativeLayout) convertView
					.findViewById(R.id.kefuAnswer);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.questionView = (TextView) convertView.findViewById(R.id.my_question);
			holder.replyTimeView = (TextView) convertView
					.findViewById(R.id.time_feedback);
			holder.replyView = (TextView) convertView.findViewById(R.id.feedback);
			holder.commentView = (TextView) convertView.findViewById(R.id.comment);

			convertView.setTag(holder);
		} else {
			holder = (FeedbackReplyHolder) convertView.getTag();
		}
		
		L.d("position--->" + position);

		// A null question hides the user's block; setting GONE also resets a recycled row that
		// showed one before.
		if (((ReplyItem) items.get(position)).question != null) {
			holder.timeView.setText(((ReplyItem) items.get(position)).questionTime);
			holder.questionView.setText(((ReplyItem) items.get(position)).question);
			holder.myReplyLayout.setVisibility(View.VISIBLE);
		} else {
			holder.myReplyLayout.setVisibility(View.GONE);
		}

		if (((ReplyItem) items.get(position)).reply != null) {
			holder.replyView.setText(((ReplyItem) items.get(position)).reply);
			holder.replyTimeView.setText(((ReplyItem) items.get(position)).replyTime);
			holder.kefuAnswerLayout.setVisibility(View.VISIBLE);
			String statisfactionLevel = CommonUtil.getSatisfactionDetail(activity,
					((ReplyItem) items.get(position)).satisfaction);
			L.e("", "" + statisfactionLevel);
			// A non-null level means the reply was already rated: show it on a gray background
			// with no click listener, so the row cannot be rated again. Otherwise show the rate
			// button bound to this position.
			if (statisfactionLevel != null) {
				holder.commentView.setText("" + statisfactionLevel);
				holder.commentView.setBackgroundResource(R.drawable.egame_shape_more_gray);
				holder.commentView.setOnClickListener(null);
			} else {
				holder.commentView.setText(R.string.egame_feedback_rate);
				holder.commentView.setBackgroundResource(R.drawable.egame_index_green_btn);
				holder.commentView
						.setOnClickListener(new SatisfactionDialogClickListener(this,
								position));
			}

		} else {
			holder.kefuAnswerLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

}
