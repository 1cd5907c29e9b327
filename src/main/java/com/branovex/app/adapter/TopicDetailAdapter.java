/*
 * List adapter for a topic page built from ChannelGameItem entries. Type "7" shows text, type "9"
 * shows a game card with a tag, download status and buttons, and any other type shows an ad image.
 * For each ChannelGameItem, binding first hides all three sections and then shows only the
 * matching one, so a recycled row does not keep another kind's content. Click listeners capture
 * the game or ad with this adapter and read its pageName, source and context when clicked.
 * CoverHeightLoadListener uses imageWidth to fit the ad view to the bitmap's aspect ratio.
 */
package com.branovex.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branovex.app.adapter.base.BaseListAdapter;
import com.branovex.beans.AdBean;
import com.branovex.beans.ChannelGameItem;
import com.branovex.beans.GameListBean;
import com.branovex.utils.DensityUtil;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.common.ImageOptionUtils;

public class TopicDetailAdapter extends BaseListAdapter {

	/**
	 * Page name and source are handed on, through the click listeners, to the detail, download and
	 * ad actions.
	 */
	String pageName;
	int imageWidth;
	String source;

	public TopicDetailAdapter(Activity context, String pageName, String source) {
		super(context);
		this.pageName = pageName;
		this.source = source;
		// The width ad images are scaled to is the screen width less 16 dp. For example, if 16 dp
		// is 32 px on a 1080 px screen, the width is 1048.
		imageWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 16.0F);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TopicViewHolder holder;
		if (null == convertView) {
			holder = new TopicViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.egame_topic_detail_item, null);
			holder.itemImage = (ImageView) convertView.findViewById(R.id.item_img);
			holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
			holder.itemGame = (RelativeLayout) convertView.findViewById(R.id.item_game);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.firstLine = (TextView) convertView.findViewById(R.id.first_line);
			holder.secondLine = (TextView) convertView.findViewById(R.id.second_line);
			holder.thirdLine = (TextView) convertView.findViewById(R.id.third_line);
			holder.tag = (ImageView) convertView.findViewById(R.id.tag);
			holder.statePic = (ImageView) convertView.findViewById(R.id.state_pic);
			holder.stateText = (TextView) convertView.findViewById(R.id.state_text);
			holder.downloadButton = (RelativeLayout) convertView.findViewById(R.id.downloadBtn);
			holder.tipActive = (TextView) convertView.findViewById(R.id.tip_active);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.btn_progressbar);
			convertView.setTag(holder);
		} else {
			holder = (TopicViewHolder) convertView.getTag();
		}
		// Entries of other classes bind nothing, leaving the recycled row as it was.
		if (items.get(position) instanceof ChannelGameItem) {
			ChannelGameItem item = (ChannelGameItem) items.get(position);
			// A null item binds nothing, so the row keeps its recycled content.
			if (null != item) {
				holder.itemImage.setVisibility(View.GONE);
				holder.itemText.setVisibility(View.GONE);
				holder.itemGame.setVisibility(View.GONE);
				// Only the type string is compared, and a null type falls through to the ad
				// branch.
				if ("7".equals(item.type)) {
					holder.itemText.setVisibility(View.VISIBLE);
					holder.itemText.setText(item.text);
				} else if ("9".equals(item.type)) {
					// A type "9" item without a game leaves every section hidden.
					final GameListBean game = item.game;
					if (null != game) {
						holder.itemGame.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(game.iconUrl, holder.icon, ImageOptionUtils.NORMAL_OPTION);
						// The tag is hidden first so a game with no flags does not keep a recycled
						// tag. The flags are checked as new, hot, first, classic, gift, open
						// server, then limit free, and only the first true one is shown.
						holder.tag.setVisibility(View.GONE);
						if (game.isNew) {
							holder.tag.setVisibility(View.VISIBLE);
							holder.tag.setBackgroundResource(R.drawable.egame_icon_frame_new);
						} else if (game.isHot) {
							holder.tag.setVisibility(View.VISIBLE);
							holder.tag.setBackgroundResource(R.drawable.egame_icon_frame_hot);
						} else if (game.isFirst) {
							holder.tag.setVisibility(View.VISIBLE);
							holder.tag.setBackgroundResource(R.drawable.egame_icon_frame_first);
						} else if (game.isClassic) {
							holder.tag.setVisibility(View.VISIBLE);
							holder.tag.setBackgroundResource(R.drawable.egame_icon_frame_classics);
						} else if (game.hasGiftTag) {
							holder.tag.setVisibility(View.VISIBLE);
							holder.tag.setBackgroundResource(R.drawable.egame_icon_frame_packs);
						} else if (game.isOpenServer) {
							holder.tag.setVisibility(View.VISIBLE);
							holder.tag.setBackgroundResource(R.drawable.egame_icon_frame_open_service);
						} else if (game.isLimitFree) {
							holder.tag.setVisibility(View.VISIBLE);
							holder.tag.setBackgroundResource(R.drawable.egame_icon_frame_limit_free);
						}
						if (game.isActiveMarkHidden) {
							holder.tipActive.setVisibility(View.VISIBLE);
						} else {
							holder.tipActive.setVisibility(View.GONE);
						}

						// Concatenating "" turns a null name into the text "null" instead of
						// passing null.
						holder.firstLine.setText(game.gameName + "");
						holder.secondLine.setText(game.className + " | " +
								game.sizeText);
						holder.thirdLine.setText(game.recommendWord + "");

						// A download status of 20 uses fixed state 3 for the icon, text and
						// colour. This branch shows the icon and hides the progress bar.
						if (game.downloadStatus == 20) {
							holder.progressBar.setVisibility(View.GONE);
							holder.statePic.setVisibility(View.VISIBLE);
							holder.statePic.setBackgroundResource(GameDownloadUtil.getDownloadIcon(3, 1));
							holder.stateText.setText(GameDownloadUtil.getActionLabel(3));
							holder.stateText.setTextColor(GameDownloadUtil.getStatusColor(context, 3, 1));
						} else {
							// Downloading games whose label resource is egame_manage_pause show a
							// percentage and a progress bar in place of the icon. Other
							// downloading games show their own icon and label.
							if (game.downloading) {
								if (game.statusTextRes == R.string.egame_manage_pause) {
									holder.stateText.setText(game.progress + "%");
									holder.statePic.setVisibility(View.INVISIBLE);
									holder.progressBar.setVisibility(View.VISIBLE);
									// Progress is truncated to int and clamped to 0..100, so 104.7
									// shows 100 and -3 shows 0, while the text above shows the raw
									// value.
									int curProgress = (int) game.progress;
									if (curProgress < 0) {
										curProgress = 0;
									} else if (curProgress > 100) {
										curProgress = 100;
									}
									holder.progressBar.setProgress(curProgress);
								} else {
									holder.progressBar.setVisibility(View.GONE);
									holder.statePic.setVisibility(View.VISIBLE);
									holder.statePic.setBackgroundResource(game.statusIconRes);
									holder.stateText.setText(game.statusTextRes);
								}
							} else {
								// Resource ids are applied inside empty catches, so an id that
								// cannot be set leaves the previous text or icon and binding
								// carries on.
								try {
									holder.stateText.setText(game.statusTextRes);
								} catch (Exception e) {

								}
								holder.statePic.setVisibility(View.VISIBLE);
								holder.progressBar.setVisibility(View.GONE);
								try {
									holder.statePic.setBackgroundResource(game.statusIconRes);
								} catch (Exception e) {

								}
							}

							// The colour is applied to every status other than 20, whether
							// downloading or not, and a failure is swallowed.
							try {
								holder.stateText.setTextColor(game.statusColorRes);
							} catch (Exception e) {

							}
						}
						// New listeners per bind tie clicks to the game now shown in this recycled
						// row.
						holder.itemGame.setOnClickListener(new GameDetailClickListener2(this, game));
						holder.downloadButton.setOnClickListener(new GameDownloadClickListener(this, game));
					}
				} else {
					// Any type other than "7" or "9" is treated as an ad, and a null ad leaves
					// every section hidden.
					AdBean ad = item.ad;
					if (null != ad) {
						holder.itemImage.setVisibility(View.VISIBLE);
						// The listener redraws the list when the bitmap's scaled height differs
						// from the view's current height.
						ImageLoader.getInstance().displayImage(ad.imageUrl, holder.itemImage, ImageOptionUtils.AD_SINGLE_OPTION,
								new CoverHeightLoadListener(this));
						// Ads of type "8" get no click handler. Clearing it keeps a recycled row
						// from firing a previous ad's handler.
						if (!"8".equals(ad.adType)) {
							holder.itemImage.setOnClickListener(new AdClickListener2(this, ad));
						} else {
							holder.itemImage.setOnClickListener(null);
						}
					}
				}

			}
		}
		return convertView;
	}

}
