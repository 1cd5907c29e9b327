/*
 * List adapter that shows one image per row from a list of URL strings. Each image view is sized
 * either from a density scale or from a parsed width and height pair. Each image is loaded through
 * the shared image loader with the screenshot options.
 */
package com.branovex.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.branovex.R;
import com.branovex.utils.common.ImageOptionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EnlargeImageAdapter extends BaseAdapter {

	private Context context;
	private List items;

	private float scale;
	private String[] sizes;
	private int mode;

	ImageLoader imageLoader;

	/**
	 * Derives a larger image URL by removing every "sml/" segment, so "a/sml/b.png" becomes
	 * "a/b.png". Null and empty URLs, and URLs without the segment, come back unchanged.
	 */
	public static String toLargeUrl(String url) {
		if (!TextUtils.isEmpty(url) && url.contains("sml/")) {
			return url.replace("sml/", "");
		}
		return url;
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

		final EnlargeViewHolder holder;
		if (null == convertView) {
			holder = new EnlargeViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.egame_enlarge_image_item, null);

			holder.image = (ImageView) convertView.findViewById(R.id.ivEnlargePic);
			convertView.setTag(holder);
		} else {
			holder = (EnlargeViewHolder) convertView.getTag();
		}

		// Mode 0 sizes the view as 360x600 multiplied by scale/240, so a scale of 480 gives
		// 720x1200. Any other mode parses sizes[0] and sizes[1] as width and height, which must be
		// integer strings.
		if (mode == 0) {
			holder.image.setLayoutParams(new RelativeLayout.LayoutParams((int) (360 * scale / 240), (int) (600 * scale / 240)));
		} else {
			holder.image.setLayoutParams(new RelativeLayout.LayoutParams(Integer.parseInt(sizes[0]), Integer
					.parseInt(sizes[1])));
		}

		if (items.size() > 0) {
			// The modulo wraps the position into the list, so a position past the end reuses
			// images from the start.
			String mURL = (String) items.get(position % items.size());
			imageLoader.displayImage(mURL, holder.image, ImageOptionUtils.SCREENSHOT_OPTION, new EnlargeLoadListener(this));
		}

		return convertView;
	}
}
