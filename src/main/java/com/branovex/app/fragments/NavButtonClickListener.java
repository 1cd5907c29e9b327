package com.branovex.app.fragments;

import android.content.Intent;
import android.view.View;

import com.branovex.app.activity.EgameGiftGetActivity;
import com.branovex.app.activity.EgameOpenServerActivity;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;

/**
 * Serves three of HomeListFragment's navigation buttons, with navType chosen at construction
 * deciding the action. 0 opens the gift screen and 1 opens the open-server screen. 2 loads the web
 * URL stored in preferences. Each logs its own click, any other navType does nothing, and
 * exceptions are printed and swallowed.
 */
class NavButtonClickListener implements android.view.View.OnClickListener {
	final HomeListFragment fragment;
	private final int navType;

	NavButtonClickListener(HomeListFragment homeListFragment, int type) {
		super();
		fragment = homeListFragment;
		navType = type;
	}

	@Override
	public void onClick(View view) {
		try {
		    Intent intent;
			switch (navType) {
				case 0:
					intent = new Intent(fragment.getActivity(), EgameGiftGetActivity.class);
					intent.putExtra("is_my_gift", false);
					fragment.startActivity(intent);
					RecordLogUtil.recordOnlineGiftClick(fragment.getActivity());
					break;
				case 1:
					intent = new Intent(fragment.getActivity(), EgameOpenServerActivity.class);
					fragment.startActivity(intent);
					RecordLogUtil.recordOnlineServerClick(fragment.getActivity());
					break;
				case 2:
					CommonUtil.loadUrl(fragment.getActivity(), PreferenceUtil.getOnLineWapUrl(fragment.getActivity()));
					RecordLogUtil.recordOnlineWapClick(fragment.getActivity());
					break;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
