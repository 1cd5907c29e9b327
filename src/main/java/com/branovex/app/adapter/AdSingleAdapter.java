/*
 * Shows a list of ad images, one per row. The caller fills the list from getItems with AdBean
 * objects. getView loads each bean's image URL into the row's ImageView through the shared
 * Universal Image Loader instance and attaches a touch listener built from that bean. Rows are
 * recycled through a holder kept as the view's tag.
 */
package com.branovex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branovex.R;
import com.branovex.beans.AdBean;
import com.branovex.utils.common.ImageOptionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AdSingleAdapter extends BaseAdapter{
	Context context;
	ImageLoader imageLoader;
	List items = new ArrayList();
	DataProvider dataProvider;
	
	public AdSingleAdapter(Context context, DataProvider dataProvider){
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		this.dataProvider = dataProvider;
	}
	
	public List getItems(){
		return items;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconHolder holder;
		if(convertView == null){
			holder = new IconHolder(this);
			// Passing parent with false lets the row take its layout params from the list without
			// being attached here.
			convertView = LayoutInflater.from(context).inflate(R.layout.egame_ad_merge_layout_single, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.adPic);
			convertView.setTag(holder);
		}else{
			holder = (IconHolder)convertView.getTag();
		}
		if(position < items.size()){
			AdBean bean = (AdBean) items.get(position);
			imageLoader.displayImage(bean.imageUrl, holder.icon, ImageOptionUtils.AD_SINGLE_OPTION);
			// A new listener is set on every bind so that a recycled row acts on the bean it now
			// shows.
			holder.icon.setOnTouchListener(new RecommendTouchListener(this, bean));
		}
		return convertView;
	}

}
