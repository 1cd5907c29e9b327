/*
 * Shows game packages from the BaseListAdapter items list; each row gives a package's name, price
 * and description plus icons of up to five of its games. getView builds a GamePackageViewHolder
 * for each new row, collects the five icon views in its guessIcons list in slot order, and reloads
 * the icons through the shared ImageLoader on every bind.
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
import com.branovex.beans.GameListBean;
import com.branovex.beans.GamePackageBean;
import com.branovex.utils.common.ImageLoaderCallBack;
import com.branovex.utils.common.ImageOptionUtils;

public class GamePackageAdapter extends BaseListAdapter {

	public GamePackageAdapter(Context context) {
		super(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GamePackageViewHolder gamePackageViewHolder = null;
		if (convertView == null) {
			gamePackageViewHolder = new GamePackageViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.egame_game_package_list_item, null);
			gamePackageViewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			gamePackageViewHolder.stateView = (TextView) convertView.findViewById(R.id.state);
			gamePackageViewHolder.contentView = (TextView) convertView
					.findViewById(R.id.content);
			gamePackageViewHolder.guessIcon1 = (ImageView) convertView
					.findViewById(R.id.iv_guess_game1);
			gamePackageViewHolder.guessIcon2 = (ImageView) convertView
					.findViewById(R.id.iv_guess_game2);
			gamePackageViewHolder.guessIcon3 = (ImageView) convertView
					.findViewById(R.id.iv_guess_game3);
			gamePackageViewHolder.guessIcon4 = (ImageView) convertView
					.findViewById(R.id.iv_guess_game4);
			gamePackageViewHolder.guessIcon5 = (ImageView) convertView
					.findViewById(R.id.iv_guess_game5);
			gamePackageViewHolder.guessIcons.add(gamePackageViewHolder.guessIcon1);
			gamePackageViewHolder.guessIcons.add(gamePackageViewHolder.guessIcon2);
			gamePackageViewHolder.guessIcons.add(gamePackageViewHolder.guessIcon3);
			gamePackageViewHolder.guessIcons.add(gamePackageViewHolder.guessIcon4);
			gamePackageViewHolder.guessIcons.add(gamePackageViewHolder.guessIcon5);
			convertView.setTag(gamePackageViewHolder);
		}
		// Read back from the tag in both cases, so a freshly inflated row and a recycled one go
		// through the same binding.
		gamePackageViewHolder = (GamePackageViewHolder) convertView.getTag();
		gamePackageViewHolder.nameView.setText(((GamePackageBean) items.get(position)).packageName);
		gamePackageViewHolder.stateView.setText(((GamePackageBean) items.get(position)).price);
		gamePackageViewHolder.contentView.setText(((GamePackageBean) items.get(position)).description);
		// Hide all five first so a recycled row that showed more games keeps no stale icons.
		for (int i = 0; i < gamePackageViewHolder.guessIcons.size(); i++) {
			((ImageView) gamePackageViewHolder.guessIcons.get(i))
					.setVisibility(View.GONE);
		}
		// Capped at the five icon slots: 3 games show icons 1 to 3 and leave 4 and 5 hidden; 8
		// games show only the first five.
		int maxLength = ((GamePackageBean) items.get(position)).games.size()>5?5:((GamePackageBean) items.get(position)).games.size();
		for (int i = 0; i < maxLength; i++) {
			((ImageView) gamePackageViewHolder.guessIcons.get(i))
					.setImageDrawable(null);
			((ImageView) gamePackageViewHolder.guessIcons
					.get(i)).setVisibility(View.VISIBLE);
			// The drawable was cleared just above, so a recycled view does not show the previous
			// row's icon while this asynchronous load runs.
			ImageLoader.getInstance().displayImage(((GameListBean) ((GamePackageBean) items.get(position)).games.get(i)).iconUrl,
					(ImageView) gamePackageViewHolder.guessIcons.get(i),
					ImageOptionUtils.NORMAL_OPTION, new ImageLoaderCallBack(context));
			
		}
		return convertView;
	}
}
