/*
 * Lists rank categories (GameListItemBean), each row showing an icon and a name. The first three
 * rows can expand a panel listing up to five of the category's games. Views are reused through
 * RankViewHolder, which is stored as each row's tag. A tap on a row goes through
 * RankItemClickListener, and a tap on a game slot goes through RankGameClickListener with that
 * slot's index. Both listeners read the activity field to start their screens.
 */
package com.branovex.app.adapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.beans.GameListBean;
import com.branovex.beans.GameListItemBean;
import com.branovex.utils.DensityUtil;
import com.branovex.utils.common.ImageLoaderCallBack;
import com.branovex.utils.common.ImageOptionUtils;

import java.util.ArrayList;
import java.util.List;

public class RankListAdapter extends BaseAdapter {
	
	/**
	 * A raw list of GameListItemBean that callers fill through getItems; getView casts each entry.
	 */
	List items;
	Activity activity;
	ImageLoader imageLoader;
	
	public RankListAdapter(Activity activity) {
		this.activity = activity;
		items = new ArrayList();
		// ImageLoader.getInstance() is used as a shared loader instance; every icon in this adapter goes
		// through it.
		imageLoader = ImageLoader.getInstance();
	}
	
	public List getItems() {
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
		RankViewHolder holder;
		if(convertView == null){
			holder = new RankViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.egame_rank_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.item = (RelativeLayout)convertView.findViewById(R.id.item);
			holder.firstGame = (RelativeLayout)convertView.findViewById(R.id.first_game);
			holder.secondGame = (RelativeLayout)convertView.findViewById(R.id.second_game);
			holder.thirdGame = (RelativeLayout)convertView.findViewById(R.id.third_game);
			holder.fourthGame = (RelativeLayout)convertView.findViewById(R.id.fourth_game);
			holder.fifthGame = (RelativeLayout)convertView.findViewById(R.id.fifth_game);
			holder.firstGameIcon = (ImageView)convertView.findViewById(R.id.first_game_icon);
			holder.firstGameName = (TextView)convertView.findViewById(R.id.first_game_name);
			holder.secondGameIcon = (ImageView)convertView.findViewById(R.id.second_game_icon);
			holder.secondGameName = (TextView)convertView.findViewById(R.id.second_game_name);
			holder.thirdGameIcon = (ImageView)convertView.findViewById(R.id.third_game_icon);
			holder.thirdGameName = (TextView)convertView.findViewById(R.id.third_game_name);
			holder.fourthGameIcon = (ImageView)convertView.findViewById(R.id.fourth_game_icon);
			holder.fourthGameName = (TextView)convertView.findViewById(R.id.fourth_game_name);
			holder.fifthGameIcon = (ImageView)convertView.findViewById(R.id.fifth_game_icon);
			holder.fifthGameName = (TextView)convertView.findViewById(R.id.fifth_game_name);
			holder.gameLayouts.add(holder.firstGame);
			holder.gameLayouts.add(holder.secondGame);
			holder.gameLayouts.add(holder.thirdGame);
			holder.gameLayouts.add(holder.fourthGame);
			holder.gameLayouts.add(holder.fifthGame);
			convertView.setTag(holder);
		}else{
			holder = (RankViewHolder)convertView.getTag();
		}
		
		GameListItemBean gameItem = (GameListItemBean) items.get(position);
		imageLoader.displayImage(gameItem.iconUrl, holder.icon, ImageOptionUtils.NORMAL_OPTION, new ImageLoaderCallBack(activity));
		holder.name.setText(gameItem.name);
		// The panel is looked up by id on every bind instead of being kept in the holder.
		RelativeLayout moreLayout = (RelativeLayout)convertView.findViewById(R.id.more);
		int width=activity.getWindowManager().getDefaultDisplay().getWidth();
		// The panel is measured at the screen width minus 8dp, with a height spec of 0, which
		// means UNSPECIFIED, so it reports its natural height. A negative bottom margin of that
		// height pulls it out of view as the collapsed state. The cast requires the panel's parent
		// to be a LinearLayout.
		moreLayout.measure(View.MeasureSpec.makeMeasureSpec(width - DensityUtil.dipToPx(activity, 8.0f), View.MeasureSpec.EXACTLY), 0);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)moreLayout.getLayoutParams();
		params.bottomMargin = -moreLayout.getMeasuredHeight();
		moreLayout.setVisibility(View.GONE);
		//只取前三位
		if(gameItem.games != null && gameItem.games.size() != 0 && gameItem.showGames){
			if(position <= 2){
				moreLayout.setVisibility(View.VISIBLE);
				//默认展开
				params.bottomMargin = 0;
			}
		}else{
			moreLayout.setVisibility(View.GONE);
		}
		int size = 0;
		
		if(moreLayout.getVisibility() == View.VISIBLE){
			// The count is capped at the holder's five slots. Seven games fill all five slots;
			// three games fill slots 0 to 2 and leave slots 3 and 4 INVISIBLE, still holding their
			// place.
			size = gameItem.games.size() > 5 ? 5 : gameItem.games.size();
			// All five slots are hidden first, so slots filled for a recycled row's previous
			// category do not show through.
			for(int i=0; i<5; i++){
				((RelativeLayout)holder.gameLayouts.get(i)).setVisibility(View.INVISIBLE);
			}
			for(int i=0; i<size; i++){
				final RelativeLayout layout = (RelativeLayout)holder.gameLayouts.get(i);
				layout.setVisibility(View.VISIBLE);
				switch (i) {
				case 0:
					imageLoader.displayImage(((GameListBean)gameItem.games.get(i)).iconUrl, holder.firstGameIcon, ImageOptionUtils.NORMAL_OPTION, new ImageLoaderCallBack(activity));
					holder.firstGameName.setText(((GameListBean)gameItem.games.get(i)).gameName+"");
					break;
				case 1:
					imageLoader.displayImage(((GameListBean)gameItem.games.get(i)).iconUrl, holder.secondGameIcon, ImageOptionUtils.NORMAL_OPTION, new ImageLoaderCallBack(activity));
					holder.secondGameName.setText(((GameListBean)gameItem.games.get(i)).gameName+"");
					break;
				case 2:
					imageLoader.displayImage(((GameListBean)gameItem.games.get(i)).iconUrl, holder.thirdGameIcon, ImageOptionUtils.NORMAL_OPTION, new ImageLoaderCallBack(activity));
					holder.thirdGameName.setText(((GameListBean)gameItem.games.get(i)).gameName+"");
					break;
				case 3:
					imageLoader.displayImage(((GameListBean)gameItem.games.get(i)).iconUrl, holder.fourthGameIcon, ImageOptionUtils.NORMAL_OPTION, new ImageLoaderCallBack(activity));
					holder.fourthGameName.setText(((GameListBean)gameItem.games.get(i)).gameName+"");
					break;
				case 4:
					imageLoader.displayImage(((GameListBean)gameItem.games.get(i)).iconUrl, holder.fifthGameIcon, ImageOptionUtils.NORMAL_OPTION, new ImageLoaderCallBack(activity));
					holder.fifthGameName.setText(((GameListBean)gameItem.games.get(i)).gameName+"");
					break;
				}
				// Slot index i equals the game's index in games, which is the index the listener
				// reads on a click.
				layout.setOnClickListener(new RankGameClickListener(this, gameItem, i));
			}
		}
		holder.item.setOnClickListener(new RankItemClickListener(this, gameItem));
		return convertView;
	}

}
