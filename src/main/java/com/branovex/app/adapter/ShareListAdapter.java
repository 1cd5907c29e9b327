/*
 * Shows ShareTarget entries, each as a label and an icon, in one of two row layouts, reusing views
 * through a ShareViewHolder kept as the view's tag. Callers fill the list through getItems, and
 * getShareItem returns a typed entry for click handling.
 */
package com.branovex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.beans.ShareTarget;

import java.util.ArrayList;
import java.util.List;

public class ShareListAdapter extends BaseAdapter {
	
	Context context;
	List items =new ArrayList();
	private int layoutType;

	/**
	 * type selects the row layout: 1 gives egame_share_item and any other value gives
	 * egame_share_jscallandroid_item.
	 */
	public ShareListAdapter(Context context,int type) {
		this.context = context;
		this.layoutType=type;
	}
	
	public ShareTarget getShareItem(int position) {
		return (ShareTarget) items.get(position);
	}
	
	public List getItems() {
		return items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getShareItem(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		final ShareViewHolder mHolder;
		if(view == null){
			mHolder = new ShareViewHolder(this);
			// The layout is chosen only when a row is first inflated, which is safe to reuse
			// because layoutType never changes after construction.
			int layoutId = layoutType == 1? R.layout.egame_share_item: R.layout.egame_share_jscallandroid_item;
			view = LayoutInflater.from(context).inflate(layoutId, null);
			mHolder.name = (TextView)view.findViewById(R.id.tv_name);
			mHolder.icon = (ImageView)view.findViewById(R.id.iv_icon);
			view.setTag(mHolder);
		}else{
			mHolder = (ShareViewHolder)view.getTag();
		}
		ShareTarget targetItem = (ShareTarget) items.get(position);
		mHolder.name.setText(targetItem.label);
		// The target's drawable is set as the image view's background, not as its image content.
		mHolder.icon.setBackgroundDrawable(targetItem.icon);
		return view;
	}

}
