/*
 * Shows ReplyBean entries with their content and a state label, reusing views through a
 * ReplyViewHolder stored as the view's tag. The list passed to the constructor is stored as given,
 * so later changes to it appear once the list view rebinds.
 */
package com.branovex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.beans.ReplyBean;
import com.branovex.utils.common.PreferenceUtil;

import java.util.List;

public class ReplyListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
    private Context context;
    private List items;

	public ReplyListAdapter(List items, Context context) {
        this.context = context;
        this.items = items;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ReplyViewHolder replyViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.egame_myreply_item, null);
            replyViewHolder = new ReplyViewHolder();
            replyViewHolder.contentView = (TextView) view.findViewById(R.id.tv_content);
            replyViewHolder.stateView = (TextView) view.findViewById(R.id.tv_state);
            view.setTag(replyViewHolder);
        } else {
            replyViewHolder = (ReplyViewHolder) view.getTag();
        }

            replyViewHolder.contentView.setText(((ReplyBean) items.get(position)).content);
            List list = ((ReplyBean) items.get(position)).replies;
            view.setEnabled(true);
            // State choice: a null replies list gives egame_ytj in blue. A non-null list gives
            // egame_yhf in gray when PreferenceUtil reports a stored state for this bean's id, and
            // egame_xhf otherwise. An empty but non-null list takes the preference branch.
            if (list == null) {
                replyViewHolder.stateView.setText(context.getResources().getString(R.string.egame_ytj));
                replyViewHolder.stateView.setTextColor(context.getResources().getColor(R.color.egame_reply_list_state_blue));
            } else if (PreferenceUtil.getReplyContentState(context, ((ReplyBean) items.get(position)).id)) {
                replyViewHolder.stateView.setText(context.getResources().getString(R.string.egame_yhf));
                replyViewHolder.stateView.setTextColor(context.getResources().getColor(R.color.egame_reply_list_state_gray));
            } else {
                replyViewHolder.stateView.setText(context.getResources().getString(R.string.egame_xhf));
                replyViewHolder.stateView.setTextColor(context.getResources().getColor(R.color.egame_reply_list_state));
            }

        return view;
    }

}
