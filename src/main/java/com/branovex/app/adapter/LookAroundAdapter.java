/*
 * Shows a list of sub-channel entries, each as a picture loaded from its image URL above a
 * description text. Row views are reused through LookAroundViewHolder kept as the tag, and the
 * entries come from the items list of BaseListAdapter.
 */
package com.branovex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovex.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branovex.app.adapter.base.BaseListAdapter;
import com.branovex.beans.SubChannelBean;
import com.branovex.utils.common.ImageOptionUtils;

public class LookAroundAdapter extends BaseListAdapter {

	private LayoutInflater inflater;

	public LookAroundAdapter(Context context) {
		super(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LookAroundViewHolder holder;
		// The item is read before binding; a null entry leaves the recycled row showing what it
		// held before.
		SubChannelBean bean = (SubChannelBean) items.get(position);
		if (convertView == null) {
			holder = new LookAroundViewHolder(this);
			convertView = inflater.inflate(R.layout.egame_chose_look_around, null);
			holder.picture = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.description = (TextView) convertView.findViewById(R.id.tv_decription);
			convertView.setTag(holder);
		} else {
			holder = (LookAroundViewHolder) convertView.getTag();
		}
		if (bean != null) {
			ImageLoader.getInstance().displayImage(bean.imageUrl, holder.picture, ImageOptionUtils.NORMAL_OPTION);
			holder.description.setText(bean.description);
		}
		return convertView;
	}
}
