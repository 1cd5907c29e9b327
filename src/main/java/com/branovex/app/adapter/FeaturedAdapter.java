/*
 * Lists featured items grouped by date. setItems stores the list and works out one section type
 * per item. getView uses that type to hide the date label when an item repeats the previous date,
 * or else to show it on a red, yellow or green background. Tapping a row opens the channel's
 * detail screen, and the action text opens the featured screen with the whole bean. The clickable
 * flag only enables or disables that action text.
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
import com.branovex.beans.FeaturedBean;
import com.branovex.utils.common.ImageOptionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FeaturedAdapter extends BaseAdapter
{

	private List items;
	/**
	 * Runs parallel to items with one entry per position: 0 for the first item, -1 when the date
	 * repeats, 1 at the first date change and 2 at each later change.
	 */
	private List sectionTypes;
	private LayoutInflater inflater;
	Context context;
	private boolean clickable;
	public FeaturedAdapter(Context context, boolean clickable)
	{
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.clickable = clickable;
	}

	private void computeSectionTypes()
	{
		// A null or empty list leaves the old types in place; getCount then reports zero rows, so
		// no row reads them.
		if (items != null && !items.isEmpty())
		{
			if (sectionTypes == null)
			{
				sectionTypes = new ArrayList();
			} else
			{
				sectionTypes.clear();
			}
			String preDate = ((FeaturedBean) items.get(0)).date;
			sectionTypes.add(Integer.valueOf(0));
			boolean clair = false;
			// For example, dates A, A, B, B, C give the types 0, -1, 1, -1, 2: only the second
			// group gets the yellow label and all later groups share green.
			for (int i = 1; i < items.size(); i++)
			{
				FeaturedBean item = (FeaturedBean) items.get(i);
				if (preDate.equals(item.date))
					sectionTypes.add(Integer.valueOf(-1));
				else
				{
					if (!clair)
					{
						sectionTypes.add(Integer.valueOf(1));
						clair = true;
					} else
					{
						sectionTypes.add(Integer.valueOf(2));
					}
					preDate = item.date;
				}
			}

		}
	}

	public List getItems()
	{
		return items;
	}

	public void setItems(List items)
	{
		// Section types are rebuilt only here. A list changed through getItems must be passed in
		// again before the view refreshes, or the types stop lining up with positions.
		this.items = items;
		computeSectionTypes();
	}

	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FeaturedViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(
					R.layout.egame_featured_fragment_list_item, null);
			holder = new FeaturedViewHolder(this);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.featured_game_item_time_txt);
			holder.coverView = (ImageView) convertView
					.findViewById(R.id.featured_game_item_head_img);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.featured_game_item_head_title);
			holder.actionView = (TextView) convertView
					.findViewById(R.id.featured_game_item_head_btn);
			holder.descView = (TextView) convertView
					.findViewById(R.id.featured_game_item_des);
			convertView.setTag(holder);
		} else
		{
			holder = (FeaturedViewHolder) convertView.getTag();
		}

		FeaturedBean item = (FeaturedBean) items.get(position);
		int sectionType = ((Integer) sectionTypes.get(position)).intValue();
		if (sectionType == -1)
			holder.dateView.setVisibility(View.GONE);
		else
		{
			holder.dateView.setVisibility(View.VISIBLE);
			holder.dateView.setText(item.date);
			switch (sectionType)
			{
			case 0:
				holder.dateView
						.setBackgroundResource(R.drawable.egame_home_chosen_date_red);
				break;

			case 1:
				holder.dateView
						.setBackgroundResource(R.drawable.egame_home_chosen_date_yellow);
				break;

			case 2:
				holder.dateView
						.setBackgroundResource(R.drawable.egame_home_chosen_date_green);
				break;
			}
		}
		ImageLoader.getInstance().displayImage(item.imageUrl,
				holder.coverView, ImageOptionUtils.NO_ROUND_OPTION);
		holder.titleView.setText(item.title);
		holder.actionView.setText(item.buttonText);
		holder.actionView.setEnabled(clickable);
		holder.descView.setText(item.getDescription());
		// Both listeners are created again on each bind so that a recycled row opens the item it
		// now shows.
		convertView.setOnClickListener(new FeaturedDetailClickListener(this, item));
		holder.actionView.setOnClickListener(new FeaturedOpenClickListener(this, item));
		return convertView;
	}

}
