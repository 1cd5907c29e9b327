/*
 * On click, starts EgameChosenDetailsActivity through InstallChecker with arguments from
 * buildArgs. These are the item's channel id, the list code SourceUtils.getListCode returns for
 * the fixed value "714", and the fixed string "802".
 */
package com.branovex.app.adapter;

import android.view.View;

import com.branovex.app.activity.EgameChosenDetailsActivity;
import com.branovex.beans.FeaturedBean;
import com.branovex.utils.common.SourceUtils;
import cn.egame.terminal.device.InstallChecker;

class FeaturedDetailClickListener
	implements View.OnClickListener
{

	@Override
	public void onClick(View v)
	{
		InstallChecker.startActivity(adapter.context,
				EgameChosenDetailsActivity.class, EgameChosenDetailsActivity.buildArgs(
						item.channelId, SourceUtils.getListCode("714"), "802"));
	}

	private final FeaturedBean item;
	final FeaturedAdapter adapter;
	FeaturedDetailClickListener(FeaturedAdapter featuredAdapter, FeaturedBean item)
	{
		adapter = featuredAdapter;
		this.item = item;
	}
}
