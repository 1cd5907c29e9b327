/*
 * Lays out recommended games two per row, with an ad banner slot in some rows. Games come from the
 * inherited items list and ads from the list returned by getRecommendations. getView maps row r to
 * games 2r and 2r + 1 and hands each one to bindItem. bindItem fills the name, type or size text,
 * icon, corner tip and activity tag. It also sets the download button, whose label, colour and
 * progress bar width follow the bean's status fields. Each bind attaches new download and detail
 * listeners, so recycled rows act on the game they now show.
 */
package com.branovex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branovex.app.adapter.base.BaseListAdapter;
import com.branovex.beans.AdBean;
import com.branovex.beans.GameListBean;
import com.branovex.utils.common.ImageOptionUtils;
import cn.egame.terminal.device.CheckBoxViewUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendGameAdapter extends BaseListAdapter{

	private List recommendations = new ArrayList();
	Animation animation = null;
	/**
	 * Full bar width in pixels, read from the recommend_download_bar dimension; progress widths
	 * are fractions of it.
	 */
	private int downloadBarWidth;
	String source;
	
	public RecommendGameAdapter(Context context, String source){
		
		super(context);
		downloadBarWidth = (int)context.getResources().getDimension(R.dimen.recommend_download_bar);
		this.source = source;
	}
	
	public List getRecommendations(){
		return recommendations;
	}
	
	public void bindItem(RecommendItemHolder holder, GameListBean item, int pos){
		holder.name.setText(item.gameName);
		// Games with gameType 20 show a formatted play-count string built from downloadCount
		// instead of the type and size text.
		holder.typeSize.setText(item.gameType == 20 ? context.getResources()
				.getString(R.string.egame_wap_play, String.valueOf(item.downloadCount))
				: item.typeSize);
		ImageLoader.getInstance().displayImage(item.iconUrl, holder.icon, ImageOptionUtils.RECOM_OPTION);
		
		// Only one corner tip is shown: the first true flag in the order new, hot, first, classic,
		// gift tag, open server, limited free. With none set the tip is hidden, so a recycled row
		// drops its old tip.
		if (item.isNew) {
			holder.tip.setVisibility(View.VISIBLE);
			holder.tip.setBackgroundResource(R.drawable.egame_icon_frame_new_left);
		} else if (item.isHot) {
			holder.tip.setVisibility(View.VISIBLE);
			holder.tip.setBackgroundResource(R.drawable.egame_icon_frame_hot_left);
		} else if (item.isFirst) {
			holder.tip.setVisibility(View.VISIBLE);
			holder.tip.setBackgroundResource(R.drawable.egame_icon_frame_first_left);
		} else if (item.isClassic) {
			holder.tip.setVisibility(View.VISIBLE);
			holder.tip.setBackgroundResource(R.drawable.egame_icon_frame_classics_left);
		} else if (item.hasGiftTag) {
			holder.tip.setVisibility(View.VISIBLE);
			holder.tip.setBackgroundResource(R.drawable.egame_icon_frame_packs_left);
		} else if (item.isOpenServer) {
			holder.tip.setVisibility(View.VISIBLE);
			holder.tip.setBackgroundResource(R.drawable.egame_icon_frame_open_service_left);
		} else if (item.isLimitFree) {
			holder.tip.setVisibility(View.VISIBLE);
			holder.tip.setBackgroundResource(R.drawable.egame_icon_frame_limit_free_left);
		} else {
			holder.tip.setVisibility(View.GONE);
		}
        
		// The activity tag follows the same first-match rule, from isActiveMarkHidden down to
		// hasTest, and is hidden when no flag is set.
		if (item.isActiveMarkHidden) {
			holder.actTip.setText(R.string.egame_activity);
			holder.actTip.setVisibility(View.VISIBLE);
		} else if (item.hasGift) {
			holder.actTip.setText(R.string.egame_gift);
			holder.actTip.setVisibility(View.VISIBLE);
		} else if (item.hasNewServer) {
			holder.actTip.setText(R.string.egame_new_server);
			holder.actTip.setVisibility(View.VISIBLE);
		} else if (item.hasNewVersion) {
			holder.actTip.setText(R.string.egame_new_version);
			holder.actTip.setVisibility(View.VISIBLE);
		} else if (item.hasRaiders) {
			holder.actTip.setText(R.string.egame_raiders);
			holder.actTip.setVisibility(View.VISIBLE);
		} else if (item.hasAwards) {
			holder.actTip.setText(R.string.egame_awards);
			holder.actTip.setVisibility(View.VISIBLE);
		} else if (item.hasMatch) {
			holder.actTip.setText(R.string.egame_match);
			holder.actTip.setVisibility(View.VISIBLE);
		} else if (item.hasTest) {
			holder.actTip.setText(R.string.egame_test);
			holder.actTip.setVisibility(View.VISIBLE);
		} else {
			holder.actTip.setVisibility(View.GONE);
		}

		// Games with gameType 20 always get the run label, white text and a full green bar, and
		// the download status fields are skipped.
		if (item.gameType == 20) {
			holder.actionButton.setText(R.string.egame_manage_run);
			holder.actionButton.setTextColor(context.getResources().getColor(R.color.egame_white));
			holder.progressView.getLayoutParams().width = downloadBarWidth;
			holder.progressView.setBackgroundResource(R.drawable.egame_shape_btn_off_green);
		} else {
			if(item.downloading) {
				// When the status label would be the pause string, the button text is cleared and
				// progressText shows the percentage with the pause icon instead.
				if (item.statusTextRes == R.string.egame_manage_pause) {
					holder.actionButton.setText("");
					holder.progressText.setVisibility(View.VISIBLE);
					holder.progressText.setText((new StringBuilder(String.valueOf(item.progress))).append(
							"%").toString());

					CheckBoxViewUtils.setDrawable(context, holder.progressText,
							R.drawable.egame_icon_btn_pause);
				} else {
					holder.actionButton.setText(item.statusTextRes);
					holder.progressText.setVisibility(View.GONE);
				}

				// The install status fills the whole bar, and any other downloading status scales
				// it. For example, a 200 pixel bar at progress 35 becomes 200 * 35 / 100 = 70
				// pixels.
				if (item.statusTextRes == R.string.egame_manage_install) {
					holder.progressView.getLayoutParams().width = downloadBarWidth;
				} else {
					holder.progressView.getLayoutParams().width = (int) (downloadBarWidth * item.progress / 100F);
				}
			}else
			{
				// Outside a download, the wait status shows an empty bar and every other status
				// shows a full one.
				if(item.statusTextRes == R.string.egame_manage_wait)
				{
					holder.progressView.getLayoutParams().width = 0;
				}else
				{
					holder.progressView.getLayoutParams().width = downloadBarWidth;
				}
				holder.actionButton.setText(item.statusTextRes);
				holder.progressText.setVisibility(View.GONE);
			}
			holder.progressView.setBackgroundResource(item.statusBackgroundRes);
			holder.actionButton.setTextColor(item.statusColorRes);
		}
		holder.actionButton.setOnClickListener(new DownloadClickListener(this, item));
		holder.itemLayout.setOnClickListener(new GameDetailClickListener(this, item, pos));
	}

	@Override
	public int getCount() {
		// Each row holds two games, so the count is half the games rounded up: 5 games give 2 + 1
		// = 3 rows.
		return items.size()/2 + items.size()%2;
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
	public View getView(int position, View convertView, ViewGroup parent){
		TripleHolder holder;
		final int index;
		if (convertView == null) {
			holder = new TripleHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.egame_recommend_game_list_item, null);
			holder.first.itemLayout = (RelativeLayout) convertView.findViewById(R.id.first_item);
			holder.first.icon = (ImageView) convertView.findViewById(R.id.first_icon);
			holder.first.name = (TextView) convertView.findViewById(R.id.first_name);
			holder.first.typeSize = (TextView) convertView.findViewById(R.id.first_type_size);
			holder.first.tip = (ImageView) convertView.findViewById(R.id.first_tip);
			holder.first.actTip = (TextView) convertView.findViewById(R.id.first_act_tip);
			holder.first.progressText = (TextView) convertView.findViewById(R.id.first_text);
			holder.first.actionButton = (TextView) convertView.findViewById(R.id.first_click);
			holder.first.progressView = (TextView) convertView.findViewById(R.id.first_progress);
			
			holder.second.itemLayout = (RelativeLayout) convertView.findViewById(R.id.second_item);
			holder.second.icon = (ImageView) convertView.findViewById(R.id.second_icon);
			holder.second.name = (TextView) convertView.findViewById(R.id.second_name);
			holder.second.typeSize = (TextView) convertView.findViewById(R.id.second_type_size);
			holder.second.tip = (ImageView) convertView.findViewById(R.id.second_tip);
			holder.second.actTip = (TextView) convertView.findViewById(R.id.second_act_tip);
			holder.second.progressText = (TextView) convertView.findViewById(R.id.second_text);
			holder.second.actionButton = (TextView) convertView.findViewById(R.id.second_click);
			holder.second.progressView = (TextView) convertView.findViewById(R.id.second_progress);
			
			holder.ad.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_ad);
			holder.ad.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.ad.progressText = (TextView) convertView.findViewById(R.id.tv_num);
			holder.ad.progressText.setVisibility(View.GONE);
			
			convertView.setTag(holder);
		}else{
			holder = (TripleHolder)convertView.getTag();
		}
		// every sixth row (except the first) shows one of the recommendation ads
		if(position%6 == 0 && recommendations.size() != 0 && position < (recommendations.size()+1) *6 && position != 0){
			holder.ad.itemLayout.setVisibility(View.VISIBLE);
			final AdBean adBean = (AdBean)recommendations.get((position-6)/6);
			ImageLoader.getInstance().displayImage(adBean.imageUrl, holder.ad.icon, ImageOptionUtils.AD_SINGLE_OPTION);
			holder.ad.itemLayout.setOnClickListener(new AdClickListener(this, adBean));
		}else{
			// Rows without an ad hide the ad slot, which a recycled ad row may have shown.
			holder.first.itemLayout.setVisibility(View.VISIBLE);
			holder.second.itemLayout.setVisibility(View.VISIBLE);
			holder.ad.itemLayout.setVisibility(View.GONE);
		}
		index = position*2;
		GameListBean item = (GameListBean) items.get(index);
		bindItem(holder.first, item, index);
		
		// The last row of an odd-length list has no game at index + 1, so the second slot is made
		// invisible. For example, with 5 games row 2 binds index 4, and 4 + 1 > 4 hides the second
		// slot.
		if (index + 1 > items.size() - 1) {
			holder.second.itemLayout.setVisibility(View.INVISIBLE);
		}else{
			holder.second.itemLayout.setVisibility(View.VISIBLE);
			final GameListBean pair = (GameListBean) items.get(index + 1);
			bindItem(holder.second, pair, index+1);
				
		}
		return convertView;
	}
}
