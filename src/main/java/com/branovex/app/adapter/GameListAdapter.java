/*
 * List adapter for a mixed game listing in which each entry is a ChooseGameBean whose type selects
 * what the row shows: a plain title, a row of two games, a row of three games, a single featured
 * game card, or an ad banner. getView inflates one combined layout that holds every section,
 * caches all of its sub-views in a DetailViewHolder, hides every section on each bind and shows
 * only the one the type needs. bindGameButtons (small slots) and bindGameCard (featured card) map
 * a game's downloadStatus to a text, background and colour, write them back onto the GameListBean,
 * and attach click listeners. Every listener built here reads this adapter's context, pageCode and
 * source when clicked, and ImageLoadListener reads imageWidth to resize ad images.
 */
package com.branovex.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branovex.app.adapter.base.BaseListAdapter;
import com.branovex.beans.AdBean;
import com.branovex.beans.ChooseGameBean;
import com.branovex.beans.GameListBean;
import com.branovex.utils.DensityUtil;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.common.ImageOptionUtils;
import cn.egame.terminal.device.RoundedRectangleViewUtils;

import java.util.ArrayList;

/**
 * 游戏列表界面的适配器
 */
public class GameListAdapter extends BaseListAdapter {
	private LayoutInflater inflater;
	/**
	 * Target width in pixels for ad banner images: the screen width minus 16dp. ImageLoadListener
	 * scales each loaded image's height against this value.
	 */
	int imageWidth;
	String pageCode;//进入详情界面的开始页面id
	/**
	 * Passed unchanged to every click listener created here and, through them, to the download and
	 * detail handlers.
	 */
	String source;
	/**
	 * The full width of a small slot's progress strip, in pixels, read once from the
	 * recommend_download_bar dimension.
	 */
	private int downloadBarWidth;//下载进度条的宽度
	
	public GameListAdapter(Activity context, ArrayList items, String pageCode, String source) {
		super(context);
		downloadBarWidth = (int) context.getResources().getDimension(R.dimen.recommend_download_bar);
		imageWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 16.0F);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Kept by reference; getView reads entries by position, and any entry that can be the next
		// item of an earlier row must be a ChooseGameBean.
		this.items = items;
		this.pageCode = pageCode;
		this.source = source;
	}
	
	/**
	 * Binds one small slot of a two- or three-game row. Here holder.price is a TextView whose
	 * width acts as the progress bar, and statusColorRes is filled with an already resolved colour
	 * value rather than a resource id, unlike in bindGameCard.
	 */
	private void bindGameButtons(DetailItemHolder holder, GameListBean gameBean) {
		holder.title.setText(gameBean.gameName);
		holder.subtitle.setText(gameBean.sizeText + " | " + gameBean.className);
		ImageLoader.getInstance().displayImage(gameBean.iconUrl, holder.icon, ImageOptionUtils.RECOM_OPTION);
		// promoteState 20 skips the status switch entirely: the slot shows egame_manage_run on a
		// full-width bar whatever downloadStatus says.
		if (gameBean.promoteState == 20) {
			holder.action.setText(R.string.egame_manage_run);
			holder.action.setTextColor(context.getResources().getColor(R.color.egame_white));
			holder.price.getLayoutParams().width = downloadBarWidth;
			holder.price.setBackgroundResource(R.drawable.egame_shape_btn_off_green);
			holder.size.setVisibility(View.GONE);
		} else {
			// Each known status writes text, background and colour onto the bean; any other value
			// falls to the download text with a gray colour.
			switch (gameBean.downloadStatus) {
			case 3:
				gameBean.statusTextRes = R.string.egame_manage_run;
				gameBean.statusBackgroundRes = R.drawable.egame_index_green_btn;
				gameBean.statusColorRes = context.getResources().getColor(R.color.egame_white);
				break;
			case 4:
				gameBean.statusTextRes = R.string.egame_manage_update;
				gameBean.statusBackgroundRes = R.drawable.egame_index_green_btn;
				gameBean.statusColorRes = context.getResources().getColor(R.color.egame_white);
				break;
			case 1000:
				gameBean.statusTextRes = R.string.egame_manage_install;
				gameBean.statusBackgroundRes = R.drawable.egame_index_green_btn;
				gameBean.statusColorRes = context.getResources().getColor(R.color.egame_white);
				break;
			// 下载中 暂停
			case 1010:
				gameBean.statusTextRes = R.string.egame_manage_pause;
				gameBean.statusBackgroundRes = R.drawable.egame_shape_btn_off_green;
				gameBean.statusColorRes = context.getResources().getColor(R.color.egame_white);
				break;
			case 1020:
				gameBean.statusBackgroundRes = R.drawable.egame_shape_btn_off_green;
				gameBean.statusTextRes = R.string.egame_manage_wait;
				gameBean.statusColorRes = context.getResources().getColor(R.color.egame_white);
				break;
			case 1030:
				gameBean.statusTextRes = R.string.egame_manage_continue;
				gameBean.statusBackgroundRes = R.drawable.egame_shape_btn_off_green;
				gameBean.statusColorRes = context.getResources().getColor(R.color.egame_white);
				break;
			case 1040:
				gameBean.statusBackgroundRes = R.drawable.egame_shape_corners_orange_light;
				gameBean.statusTextRes = R.string.egame_manage_retry;
				gameBean.statusColorRes = context.getResources().getColor(R.color.egame_white);
				break;
			default:
				gameBean.statusTextRes = R.string.egame_manage_download;
				gameBean.statusBackgroundRes = R.drawable.egame_index_download_btn;
				gameBean.statusColorRes = context.getResources().getColor(R.color.egame_reply_list_state_gray);
				break;
			}
			// While downloading, the paused state is recognised by its text resource, which the
			// switch sets only for status 1010. That slot clears the button text and shows the
			// percentage with a pause icon instead.
			if (gameBean.downloading) {
				if (gameBean.statusTextRes == R.string.egame_manage_pause) {
					holder.action.setText("");
					holder.size.setVisibility(View.VISIBLE);
					holder.size.setText(gameBean.progress + "%");
					RoundedRectangleViewUtils.setDrawable(context, holder.size, R.drawable.egame_icon_btn_pause);
				} else {
					holder.action.setText(gameBean.statusTextRes);
					holder.size.setVisibility(View.GONE);
				}
				// The bar follows progress except for the install text, which fills it. For
				// example, a 200px bar at progress 37 gives (int)(200 * 37 / 100.0) = 74px.
				if (gameBean.statusTextRes == R.string.egame_manage_install) {
					holder.price.getLayoutParams().width = downloadBarWidth;
				} else {
					holder.price.getLayoutParams().width = (int) (downloadBarWidth * gameBean.progress / 100.0F);
				}
			} else {
				// When not downloading, the wait text shows an empty bar and every other text
				// shows a full one.
				if (gameBean.statusTextRes == R.string.egame_manage_wait) {
					holder.price.getLayoutParams().width = 0;
				} else {
					holder.price.getLayoutParams().width = downloadBarWidth;
				}
				holder.action.setText(gameBean.statusTextRes);
				holder.size.setVisibility(View.GONE);
			}
			// Background and colour come from the bean fields set by the switch, in both the
			// downloading and idle branches.
			holder.price.setBackgroundResource(gameBean.statusBackgroundRes);
			holder.action.setTextColor(gameBean.statusColorRes);
		}
		// Set on every bind, so a recycled slot always acts on the game it now shows.
		holder.action.setOnClickListener(new DownloadClickListener2(this, gameBean));
	}
	
	/**
	 * Binds the featured game card. Here statusColorRes holds a colour resource id that is
	 * resolved through getColor only at the end, and progress is drawn by a real ProgressBar shown
	 * in place of the badge.
	 */
	private void bindGameCard(DetailGroupHolder holder, GameListBean gameBean) {
		ImageLoader.getInstance().displayImage(gameBean.iconUrl, holder.banner, ImageOptionUtils.RECOM_OPTION);
		// Appending an empty string makes a null gameName or recommendWord show as the text null.
		holder.subtitleView.setText(gameBean.gameName + "");
		holder.tagView.setText(gameBean.sizeText + " | " + gameBean.className);
		holder.statusView.setText(gameBean.recommendWord + "");
		
		// promoteState 20 takes the badge, text and colour from GameDownloadUtil using status 3,
		// hides the progress bar and ignores downloadStatus.
		if (gameBean.promoteState == 20) {
			holder.badge.setBackgroundResource(GameDownloadUtil.getDownloadIcon(3, 1));//要显示的 运行图标
			holder.infoView.setText(GameDownloadUtil.getActionLabel(3));//要显示的 运行
			holder.infoView.setTextColor(GameDownloadUtil.getStatusColor(context, 3, 1));//运行文字的颜色值
			holder.badge.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
			holder.leftLayout.setOnClickListener(new DownloadButtonClickListener(this, gameBean));//运行按钮的点击事件
		} else {
			switch (gameBean.downloadStatus) {
			case 3:
				gameBean.statusBackgroundRes = R.drawable.egame_list_run_selector;//运行按钮的背景
				gameBean.statusTextRes = R.string.egame_manage_run;//运行
				gameBean.statusColorRes = R.color.egame_download_setup_or_run_retry;
				break;
			case 1000:
				gameBean.statusBackgroundRes = R.drawable.egame_list_install_selector;
				gameBean.statusTextRes = R.string.egame_manage_install;
				gameBean.statusColorRes = R.color.egame_download_setup_or_run_retry;
				break;
			case 4:
				gameBean.statusBackgroundRes = R.drawable.egame_list_update_selector;
				gameBean.statusTextRes = R.string.egame_manage_update;
				gameBean.statusColorRes = R.color.egame_download_continue_or_wait_or_update;
				break;
			// 下载中 暂停
			case 1010:
				gameBean.statusBackgroundRes = R.drawable.egame_list_pause_selector;
				gameBean.statusTextRes = R.string.egame_manage_pause;
				gameBean.statusColorRes = R.color.egame_title_bar_background;
				break;
			case 1030:
				gameBean.statusBackgroundRes = R.drawable.egame_list_continue_selector;
				gameBean.statusTextRes = R.string.egame_manage_continue;
				gameBean.statusColorRes = R.color.egame_download_continue_or_wait_or_update;
				break;
			case 1020:
				gameBean.statusBackgroundRes = R.drawable.egame_list_wait_selector;
				gameBean.statusTextRes = R.string.egame_manage_wait;
				gameBean.statusColorRes = R.color.egame_light;
				break;
			case 1040:
				gameBean.statusBackgroundRes = R.drawable.egame_list_retry_selector;
				gameBean.statusTextRes = R.string.egame_manage_retry;
				gameBean.statusColorRes = R.color.egame_download_continue_or_wait_or_update;
				break;
			default:
				gameBean.statusBackgroundRes = R.drawable.egame_list_download_selector;
				gameBean.statusTextRes = R.string.egame_manage_download;
				gameBean.statusColorRes = R.color.egame_title_bar_background;
				break;
			}
			
			if (gameBean.downloading) {
				// Only status 1010 swaps the badge for the percentage and progress bar. Progress
				// is cast to int and clamped to 0..100, so 130 becomes 100 and -5 becomes 0.
				if (gameBean.downloadStatus == 1010) {
					holder.infoView.setText(gameBean.progress + "%");
					holder.badge.setVisibility(View.INVISIBLE);
					holder.progressBar.setVisibility(View.VISIBLE);
					int downloadProgress = (int) gameBean.progress;
					if (downloadProgress < 0) {
						downloadProgress = 0;
					} else if (downloadProgress > 100) {
						downloadProgress = 100;
					}
					holder.progressBar.setProgress(downloadProgress);
				} else {
					// Other downloading states show the status badge and text in place of the bar.
					holder.progressBar.setVisibility(View.GONE);
					holder.badge.setVisibility(View.VISIBLE);
					holder.badge.setBackgroundResource(gameBean.statusBackgroundRes);
					holder.infoView.setText(gameBean.statusTextRes);
				}
			} else {

				// Exceptions while setting the text or background are swallowed, so the rest of
				// the card still binds.
				try {
					holder.infoView.setText(gameBean.statusTextRes);
				} catch (Exception e) {
				}
				holder.badge.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.GONE);
				try {
					holder.badge.setBackgroundResource(gameBean.statusBackgroundRes);//运行按钮的背景图片
				} catch (Exception e) {
				}
			}
			// If getColor throws, the exception is printed and the listener on the next line is
			// not attached for this bind.
			try {
				holder.infoView.setTextColor(context.getResources().getColor(gameBean.statusColorRes));//运行按钮文字的颜色
				holder.leftLayout.setOnClickListener(new DownloadButtonClickListener(this, gameBean));//运行按钮的点击事件
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	//游戏点击的监听事件
	public void setItemClick(View pView, GameListBean gameBean){
		// Replaces any earlier listener, so after each rebind the click opens the current game's
		// detail.
		pView.setOnClickListener(new GameItemClickListener(this, gameBean));
	}

	/**
	 * Fills a slot holder from the first_* views of the given row. It serves both the two-game and
	 * the three-game row, since both contain these ids.
	 */
	public void initFirstItem(DetailItemHolder item, LinearLayout secondLy) {
		item.icon = (ImageView) secondLy.findViewById(R.id.first_icon);//游戏图标
		item.price = (TextView) secondLy.findViewById(R.id.first_progress);//运行按钮的进度条
		item.action = (TextView) secondLy.findViewById(R.id.first_click);//运行按钮
		item.title = (TextView) secondLy.findViewById(R.id.first_name);//游戏名称
		item.size = (TextView) secondLy.findViewById(R.id.first_text);//下载状态文字
		item.subtitle = (TextView) secondLy.findViewById(R.id.first_type_size);//游戏的容量和分类
	}

	/**
	 * Same as initFirstItem but for the second_* views; the third slot exists only in the
	 * three-game row and is read inline in getView.
	 */
	public void initSecondItem(DetailItemHolder item, LinearLayout secondLy) {
		item.icon = (ImageView) secondLy.findViewById(R.id.second_icon);
		item.price = (TextView) secondLy.findViewById(R.id.second_progress);
		item.action = (TextView) secondLy.findViewById(R.id.second_click);
		item.title = (TextView) secondLy.findViewById(R.id.second_name);
		item.size = (TextView) secondLy.findViewById(R.id.second_text);
		item.subtitle = (TextView) secondLy.findViewById(R.id.second_type_size);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every section of the combined layout is bound into one holder; the type check below
		// decides which sections stay visible.
		DetailViewHolder detailHolder = null;
		// All findViewById work happens once per new view. Recycled views get the same
		// DetailViewHolder back from the tag, which is why every section is hidden again on each
		// bind.
		if (null == convertView) {
			detailHolder = new DetailViewHolder();
			convertView = inflater.inflate(R.layout.egame_chose_list_item, null);
			detailHolder.headerIcon = (ImageView) convertView.findViewById(R.id.item_img);//标题图标
			detailHolder.headerTitle = (TextView) convertView.findViewById(R.id.item_text);//标题
			//隐藏的布局
			detailHolder.thirdRow = (LinearLayout) convertView.findViewById(R.id.top_layout);
			detailHolder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.item_game);//游戏卡片的布局
			detailHolder.firstRow = (LinearLayout) convertView.findViewById(R.id.layout_gametwo);//两个游戏
			detailHolder.secondRow = (LinearLayout) convertView.findViewById(R.id.layout_gamethree);//三个游戏
			detailHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.top_line);
			// The five whole-slot views that setItemClick attaches to, found inside firstRow and
			// secondRow by the shared first_item, second_item and third_item ids.
			detailHolder.divider1 = detailHolder.firstRow.findViewById(R.id.first_item);
			detailHolder.divider2 = detailHolder.firstRow.findViewById(R.id.second_item);
			detailHolder.divider3 = detailHolder.secondRow.findViewById(R.id.first_item);
			detailHolder.divider4 = detailHolder.secondRow.findViewById(R.id.second_item);
			detailHolder.divider5 = detailHolder.secondRow.findViewById(R.id.third_item);

			// View.findViewById also matches the view it is called on, so rightLayout is
			// headerLayout itself.
			detailHolder.groupHolder.rightLayout = (RelativeLayout) detailHolder.headerLayout.findViewById(R.id.item_game);
			detailHolder.groupHolder.banner = (ImageView) detailHolder.headerLayout.findViewById(R.id.icon);//游戏图标
			detailHolder.groupHolder.subtitleView = (TextView) detailHolder.headerLayout.findViewById(R.id.first_line);
			detailHolder.groupHolder.tagView = (TextView) detailHolder.headerLayout.findViewById(R.id.second_line);//游戏大小和分类
			detailHolder.groupHolder.statusView = (TextView) detailHolder.headerLayout.findViewById(R.id.third_line);
			detailHolder.groupHolder.cover = (ImageView) detailHolder.headerLayout.findViewById(R.id.tag);
			detailHolder.groupHolder.badge = (ImageView) detailHolder.headerLayout.findViewById(R.id.state_pic);//状态图标
			detailHolder.groupHolder.infoView = (TextView) detailHolder.headerLayout.findViewById(R.id.state_text);//游戏状态文字
			detailHolder.groupHolder.leftLayout = (RelativeLayout) detailHolder.headerLayout.findViewById(R.id.downloadBtn);//下载按钮布局
			detailHolder.groupHolder.titleView = (TextView) detailHolder.headerLayout.findViewById(R.id.tip_active);
			detailHolder.groupHolder.progressBar = (ProgressBar) detailHolder.headerLayout.findViewById(R.id.btn_progressbar);

			// 初始化游戏第一个item
			initFirstItem(detailHolder.holder1, detailHolder.firstRow);
			// 初始化游戏第二个item
			initSecondItem(detailHolder.holder2, detailHolder.firstRow);
			// 初始化游戏第一个item
			initFirstItem(detailHolder.holder3, detailHolder.secondRow);
			// 初始化游戏第二个item
			initSecondItem(detailHolder.holder4, detailHolder.secondRow);
			
			//初始化游戏第三个item
			detailHolder.holder5.icon = (ImageView) detailHolder.secondRow.findViewById(R.id.third_icon);
			detailHolder.holder5.price = (TextView) detailHolder.secondRow.findViewById(R.id.third_progress);
			detailHolder.holder5.action = (TextView) detailHolder.secondRow.findViewById(R.id.third_click);
			detailHolder.holder5.title = (TextView) detailHolder.secondRow.findViewById(R.id.third_name);
			detailHolder.holder5.size = (TextView) detailHolder.secondRow.findViewById(R.id.third_text);
			detailHolder.holder5.subtitle = (TextView) detailHolder.secondRow.findViewById(R.id.third_type_size);
			convertView.setTag(detailHolder);
		} else {
			detailHolder = (DetailViewHolder) convertView.getTag();
		}
		// 判断是标题还是两个或三个游戏
		if (items.get(position) instanceof ChooseGameBean) {
			ChooseGameBean choose = (ChooseGameBean) items.get(position);
			if (choose != null) {
				// Hiding every section first means a recycled row shows only what this item's type
				// turns back on. Items that are not ChooseGameBean skip this step and keep the
				// previous content.
				detailHolder.headerIcon.setVisibility(View.GONE);//游戏列表图标
				detailHolder.headerTitle.setVisibility(View.GONE);//游戏列表标题
				detailHolder.headerLayout.setVisibility(View.GONE);//专题卡片
				detailHolder.firstRow.setVisibility(View.GONE);//两个游戏的布局
				detailHolder.secondRow.setVisibility(View.GONE);//三个游戏的布局

				// Type "7" shows only the header title, trimmed. A null title leaves the old text,
				// and the title check after this chain then hides it.
				if ("7".equals(choose.type)) {//title
					detailHolder.headerTitle.setVisibility(View.VISIBLE);
					String text = choose.title;
					if (text != null) {
						text = text.trim();
						detailHolder.headerTitle.setText(text);
					}
				} else if ("12".equals(choose.type)) {//两个游戏

					// Fewer than two games leaves the row hidden; any games after the second are
					// not shown.
					if (!choose.games.isEmpty() && choose.games.size() >= 2) {
						detailHolder.firstRow.setVisibility(View.VISIBLE);
						GameListBean bean = (GameListBean) choose.games.get(0);// 获取第一个游戏
						GameListBean second = (GameListBean) choose.games.get(1);// 获取第二个游戏
						bindGameButtons(detailHolder.holder1, bean);
						bindGameButtons(detailHolder.holder2, second);
						setItemClick(detailHolder.divider1, (GameListBean) choose.games.get(0));
						setItemClick(detailHolder.divider2, (GameListBean) choose.games.get(1));
					}

				} else if ("13".equals(choose.type)) {//三个游戏

					// Needs at least three games; any extra ones are not shown.
					if (!choose.games.isEmpty() && choose.games.size() >= 3) {
						detailHolder.secondRow.setVisibility(View.VISIBLE);
						GameListBean bean = (GameListBean) choose.games.get(0);// 获取第一个游戏
						GameListBean second = (GameListBean) choose.games.get(1);// 获取第二个游戏
						GameListBean third = (GameListBean) choose.games.get(2);// 获取第三个游戏
						bindGameButtons(detailHolder.holder3, bean);
						bindGameButtons(detailHolder.holder4, second);
						bindGameButtons(detailHolder.holder5, third);
						setItemClick(detailHolder.divider3, (GameListBean) choose.games.get(0));
						setItemClick(detailHolder.divider4, (GameListBean) choose.games.get(1));
						setItemClick(detailHolder.divider5, (GameListBean) choose.games.get(2));
					}

				} else if ("9".equals(choose.type)) {//专题卡片
					// Type "9" binds only the first game as a card, and a null first entry leaves
					// the card hidden.
					if (!choose.games.isEmpty()) {
						GameListBean item = (GameListBean) choose.games.get(0);
						if (item != null) {
							detailHolder.headerLayout.setVisibility(View.VISIBLE);
							bindGameCard(detailHolder.groupHolder, item);
							detailHolder.headerLayout.setOnClickListener(new GameDetailClickListener3(this, item));
						}
					}
				} else {//广告
					// Any other type is treated as an ad banner shown in headerIcon; without an ad
					// the row keeps at most its title.
					AdBean rec = choose.ad;
					if (rec != null) {
						detailHolder.headerTitle.setText(choose.title);
						detailHolder.headerIcon.setVisibility(View.VISIBLE);
						// ImageLoadListener resizes headerIcon to the image's aspect ratio once
						// loading completes.
						ImageLoader.getInstance().displayImage(rec.imageUrl, detailHolder.headerIcon, ImageOptionUtils.NO_ROUND_OPTION,new ImageLoadListener(this));
						// adType "8" clears the click listener, so the banner only displays; every
						// other ad type routes clicks through AdClickListener3.
						if (!"8".equals(rec.adType)) {
							detailHolder.headerIcon.setOnClickListener(new AdClickListener3(this, rec));

						} else {
							detailHolder.headerIcon.setOnClickListener(null);
						}
					}

				}
				// Runs for every type after the chain. An empty title hides the header. A
				// non-empty one is shown, and for every type except "7" it is set untrimmed.
				if (TextUtils.isEmpty(choose.title)) {//title是空的话，就隐藏掉标题
					detailHolder.headerTitle.setVisibility(View.GONE);
				} else {
					if (!"7".equals(choose.type)) {
						detailHolder.headerTitle.setText(choose.title);
					}
					detailHolder.headerTitle.setVisibility(View.VISIBLE);
				}
			}
		}
		// thirdRow, the strip holding the header icon and title, shows only when at least one of
		// the two is visible.
		if (detailHolder.headerIcon.getVisibility() != View.VISIBLE && detailHolder.headerTitle.getVisibility() != View.VISIBLE) {
			detailHolder.thirdRow.setVisibility(View.GONE);
		} else {
			detailHolder.thirdRow.setVisibility(View.VISIBLE);
		}
		
		// The arrow shows when the card, either game row or the title is visible; an ad icon on
		// its own does not turn it on.
		if (detailHolder.headerLayout.getVisibility() == View.VISIBLE || detailHolder.firstRow.getVisibility() == View.VISIBLE || detailHolder.secondRow.getVisibility() == View.VISIBLE || detailHolder.headerTitle.getVisibility() == View.VISIBLE) {
			detailHolder.arrowIcon.setVisibility(View.VISIBLE);
		} else {
			detailHolder.arrowIcon.setVisibility(View.GONE);
		}

		// For every position before the last two, a following item that has games forces the arrow
		// on. With 10 items this check runs for positions 0 to 7. The next item is cast to
		// ChooseGameBean, and its games list must not be null.
		if (position < (items.size() - 2)) {
			// 这里主要是最后一个元素的向下的箭头问题
			ChooseGameBean choose = (ChooseGameBean) items.get(position + 1);
			if (choose.games.size() > 0) {
				detailHolder.arrowIcon.setVisibility(View.VISIBLE);
			}

		}
		return convertView;
	}

}
