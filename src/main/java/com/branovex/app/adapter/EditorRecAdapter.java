/*
 * List adapter that shows editor-recommended topics, one row per TopicBean. getView inflates a row
 * only when no recycled view is offered and caches its child views in an EditorRecViewHolder
 * stored as the view tag. bindItem then fills that holder and attaches an EditorRecClickListener,
 * which opens the topic detail screen. The list starts empty and is reached only through getItems.
 */
package com.branovex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.adapter.base.BaseItemsAdapter;
import com.branovex.beans.TopicBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branovex.utils.common.ImageOptionUtils;

import java.util.ArrayList;
import java.util.List;

public class EditorRecAdapter extends BaseItemsAdapter {
	Context context;
	/**
	 * The live list returned by getItems, so changes to it show up directly in getCount and
	 * getView.
	 */
	private List<TopicBean> items;// adapter中的item列表数据
	private ImageLoader imageLoader;

	public EditorRecAdapter(Context context) {
		this.context = context;
		items = new ArrayList<TopicBean>();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public List<TopicBean> getItems() {
		return items;
	}

	/**
	 * A null bean makes the row INVISIBLE rather than GONE, so it still takes up its height in the
	 * list.
	 */
	public void bindItem(EditorRecViewHolder holder, TopicBean bean) {
		if(bean!=null){
			holder.container.setVisibility(View.VISIBLE);
			imageLoader.displayImage(bean.iconUrl, holder.icon, ImageOptionUtils.NO_ROUND_OPTION);
			holder.name.setText(bean.title);
			holder.desc.setText(bean.detail);
			holder.time.setText(bean.time);
			holder.container.setOnClickListener(new EditorRecClickListener(this,bean));
		}else{
			holder.container.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EditorRecViewHolder holder;
		if (null == convertView) {
			holder = new EditorRecViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.egame_index_editor_rec_item, null);
			holder.container = (LinearLayout) convertView.findViewById(R.id.ll_content);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.desc = (TextView) convertView.findViewById(R.id.tv_desc_detail);
			holder.time = (TextView) convertView.findViewById(R.id.tv_desc_time);
			convertView.setTag(holder);
		} else {
			// A recycled view reuses the holder kept in its tag, so there is no second round of
			// findViewById lookups.
			holder = (EditorRecViewHolder) convertView.getTag();
		}
		bindItem(holder, items.get(position));
		return convertView;
	}

}
