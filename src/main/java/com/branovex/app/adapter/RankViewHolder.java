package com.branovex.app.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the views of one rank row. gameLayouts starts empty and is filled by
 * RankListAdapter.getView with the five game slots in first-to-fifth order. Index i therefore
 * matches case i of the switch that fills each slot's icon and name, and the adapter's loops
 * assume exactly five entries.
 */
class RankViewHolder {
	
	final RankListAdapter adapter;
	ImageView icon;
	TextView name;
	RelativeLayout item;
	List gameLayouts;
	RelativeLayout firstGame;
	ImageView firstGameIcon;
	TextView firstGameName;
	RelativeLayout secondGame;
	ImageView secondGameIcon;
	TextView secondGameName;
	RelativeLayout thirdGame;
	ImageView thirdGameIcon;
	TextView thirdGameName;
	RelativeLayout fourthGame;
	ImageView fourthGameIcon;
	TextView fourthGameName;
	RelativeLayout fifthGame;
	ImageView fifthGameIcon;
	TextView fifthGameName;
	
	RankViewHolder(RankListAdapter rankListAdapter) {
		adapter = rankListAdapter;
		gameLayouts = new ArrayList();
	}
	
}
