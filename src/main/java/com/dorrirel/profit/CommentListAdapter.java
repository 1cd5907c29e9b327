/*
 * Adapts a list of CommentItem objects to rows of hfb_adapter_comment. setData replaces the list
 * and addData appends to it; both refresh the list view.
 */
package com.dorrirel.profit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvinex.lib.hfb.R;
import com.garvinex.lib.hfb.business.api2.comment.CommentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of an app (CommentItem), one row each: writer, time, stars, text and phone model.
 */
public class CommentListAdapter extends BaseAdapter {
	private final List<CommentItem> mData = new ArrayList<CommentItem>();

	public void setData(List list) {
		// Clears the rows and then appends, so the list passed in must not be null.
		mData.clear();
		addData(list);
	}

	public void addData(List list) {
		// A null list makes addAll throw a NullPointerException.
		mData.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public CommentItem getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable across setData.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as is; all its fields are overwritten below.
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hfb_adapter_comment, parent, false);
		}
		CommentItem item = getItem(position);
		((TextView) view.findViewById(R.id.tvName)).setText(item.getNickname());
		((TextView) view.findViewById(R.id.tvTime)).setText(item.getTime());
		((TextView) view.findViewById(R.id.tvContent)).setText(item.getContent());
		((TextView) view.findViewById(R.id.tvType)).setText(item.getMtype());
		RatingBar rating = (RatingBar) view.findViewById(R.id.rateBarComm);
		try {
			// For example, "3.5" shows three and a half stars; a null or non-numeric value makes
			// parseFloat throw and shows zero stars.
			rating.setRating(Float.parseFloat(item.getStar()));
		} catch (Exception e) {
			rating.setRating(0);
		}
		return view;
	}
}
