/*
 * Binds GameListBean rows from the inherited items list into a game list item layout, reusing each
 * row's views through a MoreLikeGameViewHolder kept as the view's tag. The listType given to the
 * constructor picks the variant. Type 1 inflates a rank badge and never shows the activity tip.
 * Types 1 and 2 show the category with a formatted install count, and other types show the extra
 * text with the category. Each bind resets the badges, the download-state area and the button
 * listener, so a recycled row keeps nothing from its previous game.
 */
package com.branovex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branovex.app.adapter.base.BaseListAdapter;
import com.branovex.beans.GameListBean;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.common.ImageOptionUtils;

import java.text.DecimalFormat;

public class MoreLikeGameAdapter extends BaseListAdapter {
	
	String title,subtitle;
	/**
	 * Set only in the constructor, so every row of one adapter is inflated and bound with the same
	 * type; getView relies on this when it reads holder.rankText from a recycled row.
	 */
	private int listType;
	boolean rankVisible = true;

	public MoreLikeGameAdapter(Context context, String title, String subtitle, int listType) {
		super(context);
		this.title = title;
		this.subtitle = subtitle;
		this.listType = listType;
	}
	
	/**
	 * Turns a count into a short label by range: 999 gives "999", 4567 gives "4000+", 45678 gives
	 * "4.6万" and 123456 gives "12万".
	 */
	private String formatCount(int num) {
        String result = null;
        if (num < 1000) {
            result = String.valueOf(num);
            result = new StringBuilder(result).toString();
        }
        if (num >= 1000 && num < 10000) {
            // Integer division followed by multiplication rounds down to a whole thousand: 4567 /
            // 1000 = 4, then 4 * 1000 = 4000.
            int _num_tmp = num / 1000;
            _num_tmp *= 1000;
            String _num = String.valueOf(_num_tmp);
            result = new StringBuilder(_num).append("+").toString();
        }
        if (num >= 10000 && num < 100000) {
            // Float division keeps the fraction, and "#.#" prints at most one decimal with
            // DecimalFormat's default half-even rounding: 10000 gives "1万", and 99999 gives
            // 9.9999, which prints as "10万".
            float _num = num / 10000.0F;
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            result = new StringBuilder(String.valueOf(decimalFormat.format(_num))).append("万").toString();
        }
        if (num >= 100000) {
            // From 100000 up, integer division drops the remainder instead of rounding, so 129999
            // gives "12万".
            int _num = num / 10000;
            result = new StringBuilder(String.valueOf(_num)).append("万").toString();
        }
        return result;
    }
	
	public void setRankVisible(boolean visible) {
		this.rankVisible = visible;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MoreLikeGameViewHolder holder;
		if(convertView == null){
			holder = new MoreLikeGameViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.egame_more_like_game_list_item, null);
			// The rank ViewStub is inflated only once, when the row is first created, so only type
			// 1 rows ever have rankText set.
			if(listType==1){
				holder.rankStub = (ViewStub)convertView.findViewById(R.id.rank);
				holder.rankStub.inflate();
				holder.rankText = (TextView)convertView.findViewById(R.id.tv_rank);
			}
			
			holder.icon = (ImageView)convertView.findViewById(R.id.icon);
			holder.firstLine = (TextView)convertView.findViewById(R.id.first_line);
			holder.secondLine = (TextView)convertView.findViewById(R.id.second_line);
			holder.thirdLine = (TextView)convertView.findViewById(R.id.third_line);
			holder.tagIcon = (ImageView)convertView.findViewById(R.id.tag);
			holder.gameTagIcon = (ImageView)convertView.findViewById(R.id.game_tag);
			holder.statePic = (ImageView)convertView.findViewById(R.id.state_pic);
			holder.stateText = (TextView)convertView.findViewById(R.id.state_text);
			holder.downloadBtn = (RelativeLayout)convertView.findViewById(R.id.downloadBtn);
			holder.tipActive = (TextView)convertView.findViewById(R.id.tip_active);
			holder.progressBar = (ProgressBar)convertView.findViewById(R.id.btn_progressbar);
			convertView.setTag(holder);
		}else{
			holder = (MoreLikeGameViewHolder)convertView.getTag();
		}
		
		GameListBean gameBean = (GameListBean) items.get(position);
		
		// Positions 0 to 2 get image badges with their text cleared. Later positions get a plain
		// background with the 1-based rank as text, so position 7 shows "8".
		if(listType==1){
			switch (position) {
			case 0:
				holder.rankText.setBackgroundResource(R.drawable.egame_icon_ranking_no1);
				holder.rankText.setText("");
				break;
			case 1:
				holder.rankText.setBackgroundResource(R.drawable.egame_icon_ranking_no2);
				holder.rankText.setText("");
				break;
			case 2:
				holder.rankText.setBackgroundResource(R.drawable.egame_icon_ranking_no3);
				holder.rankText.setText("");
				break;
			default:
				holder.rankText.setBackgroundResource(R.drawable.egame_icon_ranking_bg);
				holder.rankText.setText(new StringBuilder(String.valueOf(position+1)).toString());
				break;
			}
		}
		ImageLoader.getInstance().displayImage(gameBean.iconUrl, holder.icon, ImageOptionUtils.NORMAL_OPTION);
		
		// Hidden first because the chain below sets it only when a flag matches. The first true
		// flag in this order wins, so a game that is both new and hot gets the new frame.
		holder.tagIcon.setVisibility(View.GONE);
		//动态设置图标
		if(gameBean.isNew){
			holder.tagIcon.setVisibility(View.VISIBLE);
			holder.tagIcon.setBackgroundResource(R.drawable.egame_icon_frame_new);
		}else if(gameBean.isHot){
			holder.tagIcon.setVisibility(View.VISIBLE);
			holder.tagIcon.setBackgroundResource(R.drawable.egame_icon_frame_hot);
		}else if(gameBean.isFirst){
			holder.tagIcon.setVisibility(View.VISIBLE);
			holder.tagIcon.setBackgroundResource(R.drawable.egame_icon_frame_first);
		}else if(gameBean.isClassic){
			holder.tagIcon.setVisibility(View.VISIBLE);
			holder.tagIcon.setBackgroundResource(R.drawable.egame_icon_frame_classics);
		}else if(gameBean.hasGiftTag){
			holder.tagIcon.setVisibility(View.VISIBLE);
			holder.tagIcon.setBackgroundResource(R.drawable.egame_icon_frame_packs);
		}else if(gameBean.isOpenServer){
			holder.tagIcon.setVisibility(View.VISIBLE);
			holder.tagIcon.setBackgroundResource(R.drawable.egame_icon_frame_open_service);
		}else if(gameBean.isLimitFree){
			holder.tagIcon.setVisibility(View.VISIBLE);
			holder.tagIcon.setBackgroundResource(R.drawable.egame_icon_frame_limit_free);
		}
		
		//动态设置活动标签
		if(listType!=1){
			if(gameBean.isActiveMarkHidden){
				holder.tipActive.setText(R.string.egame_activity);
				holder.tipActive.setVisibility(View.VISIBLE);
			}else if(gameBean.hasGift){
				holder.tipActive.setText(R.string.egame_gift);
				holder.tipActive.setVisibility(View.VISIBLE);
			}else if(gameBean.hasNewServer){
				holder.tipActive.setText(R.string.egame_new_server);
				holder.tipActive.setVisibility(View.VISIBLE);
			}else if(gameBean.hasNewVersion){
				holder.tipActive.setText(R.string.egame_new_version);
				holder.tipActive.setVisibility(View.VISIBLE);
			}else if(gameBean.hasRaiders){
				holder.tipActive.setText(R.string.egame_raiders);
				holder.tipActive.setVisibility(View.VISIBLE);
			}else if(gameBean.hasAwards){
				holder.tipActive.setText(R.string.egame_awards);
				holder.tipActive.setVisibility(View.VISIBLE);
			}else if(gameBean.hasMatch){
				holder.tipActive.setText(R.string.egame_match);
				holder.tipActive.setVisibility(View.VISIBLE);
			}else if(gameBean.hasTest){
				holder.tipActive.setText(R.string.egame_test);
				holder.tipActive.setVisibility(View.VISIBLE);
			}else{
				holder.tipActive.setVisibility(View.GONE);
			}
		}else{
			holder.tipActive.setVisibility(View.GONE);
		}
		//动态设置标签
		if(gameBean.isQualityFine){
			holder.gameTagIcon.setVisibility(View.VISIBLE);
			holder.gameTagIcon.setBackgroundResource(R.drawable.egame_icon_bule);
		}else if(gameBean.isQualityExtreme){
			holder.gameTagIcon.setVisibility(View.VISIBLE);
			holder.gameTagIcon.setBackgroundResource(R.drawable.egame_icon_purple);
		}else if(gameBean.isQualityGod){
			holder.gameTagIcon.setVisibility(View.VISIBLE);
			holder.gameTagIcon.setBackgroundResource(R.drawable.egame_icon_orange);
		}else{
			holder.gameTagIcon.setVisibility(View.GONE);
		}
		
		
		//显示数据
		holder.firstLine.setText(new StringBuilder(String.valueOf(gameBean.gameName)).toString());
		// For types 1 and 2 the line reads like "className | 4000+次安装", using formatCount on
		// downloadCount.
		if(listType==1||listType==2){
			holder.secondLine.setText(new StringBuilder(String.valueOf(gameBean.className)).append(" | ").append(formatCount(gameBean.downloadCount)).append("次安装").toString());
		}else{
			holder.secondLine.setText(new StringBuilder(String.valueOf(gameBean.extraText)).append(" | ").append(gameBean.className).toString());
		}
		
		holder.thirdLine.setText(new StringBuilder(String.valueOf(gameBean.recommendWord)).toString());
		
		//下载按钮动态改变状态
		if(gameBean.downloadStatus == 20){
			holder.progressBar.setVisibility(View.GONE);
			holder.statePic.setVisibility(View.VISIBLE);
			holder.statePic.setBackgroundResource(GameDownloadUtil.getDownloadIcon(3,1));
			holder.stateText.setText(GameDownloadUtil.getActionLabel(3));
			holder.stateText.setTextColor(GameDownloadUtil.getStatusColor(context, 3,1));
		}else{
			if(gameBean.downloading){
				//下载进度
				if(gameBean.statusTextRes==R.string.egame_manage_pause){
					holder.stateText.setText(new StringBuilder(String.valueOf(gameBean.progress)).append("%").toString());
					holder.statePic.setVisibility(View.INVISIBLE);
					holder.progressBar.setVisibility(View.VISIBLE);
					// The cast truncates, then the value is clamped to 0..100: a progress of 104.7
					// becomes 104 and then 100, and -3.2 becomes -3 and then 0.
					int downloadPercent = (int)gameBean.progress;
					if(!(downloadPercent >=0)){
						downloadPercent = 0;
					}else if(downloadPercent>100){
						downloadPercent = 100;
					}
					holder.progressBar.setProgress(downloadPercent);
				} else {
					// Any other status text while downloading shows the bean's own icon and text,
					// and the progress bar is hidden.
					holder.progressBar.setVisibility(View.GONE);
					holder.statePic.setVisibility(View.VISIBLE);
					holder.statePic.setBackgroundResource(gameBean.statusIconRes);
					holder.stateText.setText(gameBean.statusTextRes);
				}
			}else{
				try {
					// A game that is not downloading shows its status text and icon, with the
					// progress bar hidden.
					holder.stateText.setText(gameBean.statusTextRes);
				} catch (Exception e) {
					
				}
				holder.statePic.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.GONE);
				try {
					holder.statePic.setBackgroundResource(gameBean.statusIconRes);
				} catch (Exception e) {
				}
			}
			// The bean's color is applied after both of these branches, but not in the status 20
			// branch, which sets its own color.
			try {
				holder.stateText.setTextColor(gameBean.statusColorRes);
			} catch (Exception e) {
			}
		}
		
		// A new listener is attached on every bind, replacing the one that pointed at the row's
		// previous game.
		holder.downloadBtn.setOnClickListener(new GameItemClickListener2(this, gameBean));
		return convertView;
	}

}
