/*
 * Holds one package row's three text views and five icon views; guessIcons lists the icons in slot
 * order so the adapter can address them by index.
 */
package com.branovex.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class GamePackageViewHolder {

	final GamePackageAdapter adapter;
	TextView nameView;
	TextView stateView;
	TextView contentView;
	ImageView guessIcon1;
	ImageView guessIcon2;
	ImageView guessIcon3;
	ImageView guessIcon4;
	ImageView guessIcon5;
	List guessIcons;

	GamePackageViewHolder(GamePackageAdapter outer) {
		adapter = outer;
		guessIcons = new ArrayList();
	}

}
