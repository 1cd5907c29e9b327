/*
 * Shows one page of at most eight GameInfo entries from a shared list, as an icon and a label per
 * cell. getCount rebuilds the page slice from allItems on each call. getItem and getView read that
 * slice, so they see the list as of the last count. An entry whose name equals the
 * egame_desktop_add string gets a fixed add icon; every other entry shows the icon
 * CommonUtil.getAppDrawable returns for its package.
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
import com.branovex.beans.GameInfo;
import com.branovex.utils.common.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class FloatItemAdapter  extends BaseAdapter{

	private Context context;
	private List items;
	private int page = 0;
	private List allItems;
	public FloatItemAdapter(Context cx, List items, int pager){
		context = cx;
		page = pager;
		allItems = items;
	}
	@Override
	public int getCount() {
		
		items = new ArrayList();
		// Page p covers indices 8p to 8p + 7. For example, page 2 of 20 entries keeps indices 16
		// to 19, so the count is 4.
		for(int i=page*8; i<allItems.size() && i<(page+1)*8;i++){
			items.add((GameInfo) allItems.get(i));
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		GameInfo item = (GameInfo) items.get(position);
		FloatItemHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.float_item, null);
			holder = new FloatItemHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.ivAppIcon);
			holder.label = (TextView) convertView.findViewById(R.id.tvAppName);
			convertView.setTag(holder);
		}else{
			holder = (FloatItemHolder) convertView.getTag();
		}
		
		if(item.name.equals(context.getResources().getString(R.string.egame_desktop_add)))
		{
			holder.icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.egame_mygame_adjunction));
		}else
		{
			holder.icon
			.setBackgroundDrawable(CommonUtil.getAppDrawable(context, item.packageName));
		}
		
		holder.label.setText(item.name);
		return convertView;
	}

}
