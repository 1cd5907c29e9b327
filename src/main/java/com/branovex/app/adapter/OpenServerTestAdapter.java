/*
 * Lists ServerTestBean games grouped under date headers: setData recomputes each bean's timeTag
 * and a parallel dividerFlags list marking where a new tag starts, and getView passes that flag to
 * bindItem so only the first row of each group shows its header. The mode picks the row form: mode
 * 1 shows size and two notices and makes the download button open the detail page; other modes
 * show download state, progress and a game action. Clicks go through ServerTestDetailClickListener
 * and ServerTestDownloadClickListener, which call back through showDetail and the mode, context
 * and fromPage fields.
 */
package com.branovex.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.device.InstallChecker;

import com.branovex.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branovex.app.activity.GameDetailFragmentActivity;
import com.branovex.app.adapter.base.BaseListAdapter;
import com.branovex.beans.ServerTestBean;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.ImageOptionUtils;

import java.util.ArrayList;
import java.util.List;

public class OpenServerTestAdapter extends BaseListAdapter {

	/**
	 * Static, so each constructor call reloads them and every instance shares the strings of the
	 * latest context.
	 */
	private static String tagToday;
	private static String tagTomorrow;
	private static String tagFutureWeek;
	private static String tagYesterday;
	private static String tagHistory;

	/**
	 * One Boolean per item, true where the item's timeTag differs from the previous item's;
	 * getView reads it by position, so it must be rebuilt whenever items changes.
	 */
	private List dividerFlags;

	int mode;

	String fromPage;

	private String channel;

	public OpenServerTestAdapter(Context context, int mode, String channel,
			String pageName) {
		super(context);
		this.mode = mode;
		this.fromPage = pageName;
		this.channel = channel;
		dividerFlags = new ArrayList();
		loadTimeTags(context);
	}

	/**
	 * Header background chosen by comparing the tag with the loaded strings: today red, tomorrow
	 * yellow, future week green, any other tag gray.
	 */
	private int getTimeTagIcon(String timeTag) {
		return tagToday.equals(timeTag) ? R.drawable.egame_home_chosen_date_red
				: tagTomorrow.equals(timeTag) ? R.drawable.egame_home_chosen_date_yellow
						: tagFutureWeek.equals(timeTag) ? R.drawable.egame_home_chosen_date_green
								: R.drawable.egame_home_chosen_date_gray;
	}

	private void loadTimeTags(Context context) {
		tagToday = context.getString(R.string.egame_time_tag_today);
		tagTomorrow = context.getString(R.string.egame_time_tag_tomorrow);
		tagFutureWeek = context.getString(R.string.egame_time_tag_future_week);
		tagYesterday = context.getString(R.string.egame_time_tag_yesterday);
		tagHistory = context.getString(R.string.egame_time_tag_history);

	}

	// lets the click listeners open the detail page
	static void showDetail(OpenServerTestAdapter adapter, ServerTestBean bean) {
		adapter.openDetail(bean);
	}

	private void bindItem(ServerTestViewHolder serverTestViewHolder, ServerTestBean bean,
			boolean hasDivider) {
		// The header shows only on the first row of a time-tag group, per dividerFlags.
		if (!hasDivider) {
			serverTestViewHolder.dateView.setVisibility(View.GONE);
		} else {
			serverTestViewHolder.dateView.setVisibility(View.VISIBLE);
			serverTestViewHolder.dateView.setText(bean.timeTag);
			serverTestViewHolder.dateView.setBackgroundResource(getTimeTagIcon(bean.timeTag));
		}
		// 图标
		ImageLoader.getInstance().displayImage(bean.iconUrl, serverTestViewHolder.iconView, ImageOptionUtils.NORMAL_OPTION);
		// 名称
		serverTestViewHolder.nameView.setText(bean.gameName);
		serverTestViewHolder.timeView.setText(bean.onlineTime + " | ");
		// Mode 1 prefixes the size with a separator and shows both notices; otherwise notice1 goes
		// into the second notice view and the button area reflects the download state.
		if (mode == 1) {
			serverTestViewHolder.sizeView.setText(" | " + bean.sizeText);

			serverTestViewHolder.notice1View.setText(bean.notice1);
			serverTestViewHolder.notice2View.setText(bean.notice2);
		} else {
			serverTestViewHolder.sizeView.setText(bean.sizeText);
			serverTestViewHolder.notice2View.setText(bean.notice1);
			if (bean.downloading) {
				// A download whose status text is the pause string shows a percentage and the
				// progress bar instead of the state image.
				if (bean.statusTextRes == R.string.egame_manage_pause) {
					// 断点
					serverTestViewHolder.stateTextView.setText(bean.progress + "%");
					serverTestViewHolder.stateImage.setVisibility(View.INVISIBLE);
					serverTestViewHolder.progressBar.setVisibility(View.VISIBLE);
					serverTestViewHolder.stateTextView.setTextColor(bean.statusColorRes);
					// Cast to int and clamped to 0..100 for the bar: 130 becomes 100 and -2
					// becomes 0.
					int process = (int) bean.progress;
					if (process < 0) {
						process = 0;
					} else if (process > 100) {
						process = 100;
					}
					serverTestViewHolder.progressBar.setProgress(process);

				} else {// 其他情况状态下显示消息提示
					serverTestViewHolder.progressBar.setVisibility(View.GONE);
					serverTestViewHolder.stateImage.setVisibility(View.VISIBLE);
					serverTestViewHolder.stateImage.setBackgroundResource(bean.statusBackgroundRes);
					serverTestViewHolder.stateTextView.setText(bean.statusTextRes);
					serverTestViewHolder.stateTextView.setTextColor(bean.statusColorRes);
				}

			} else {
				// action
				serverTestViewHolder.stateTextView.setText(bean.statusTextRes);
				serverTestViewHolder.stateTextView.setTextColor(bean.statusColorRes);
				serverTestViewHolder.stateImage.setVisibility(View.VISIBLE);
				serverTestViewHolder.progressBar.setVisibility(View.GONE);
				serverTestViewHolder.stateImage.setBackgroundResource(bean.statusBackgroundRes);
			}

		}

		// 点击事件
		serverTestViewHolder.gameLayout.setOnClickListener(new ServerTestDetailClickListener(this, bean));
		// 下载按钮
		serverTestViewHolder.downloadLayout.setOnClickListener(new ServerTestDownloadClickListener(this, bean));
	}

	/**
	 * Opens the game detail page only when CommonUtil.checkUrl accepts bean.url, passing a bundle
	 * built from the bean, channel and source page; otherwise shows an invalid-URL toast.
	 */
	private void openDetail(ServerTestBean bean) {
		boolean validUrl = CommonUtil.checkUrl(bean.url);
		if (validUrl) {
			Bundle bundle = GameDetailFragmentActivity.buildArgsFromBean(bean, channel, fromPage);
			InstallChecker.startActivity(context, GameDetailFragmentActivity.class, bundle);
		} else {
			Toast.makeText(
					context,
					context.getResources().getString(R.string.egame_mycenter_url_illeager),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 更新日期分类
	 */
	private void updateDividers() {
		// Null or empty data returns at once, leaving dividerFlags as it was.
		if (items == null || items.isEmpty()) {
			return;
		}
		// Starting from an empty tag, the first item gets a divider whenever its tag is non-empty.
		// Tags today, today, tomorrow, today give true, false, true, true.
		String currentTimeTag = "";
		dividerFlags.clear();
		for (int i = 0; i < items.size(); i++) {
			ServerTestBean bean = (ServerTestBean) items.get(i);
			// Recomputes the tag before comparing, so grouping follows the tag as of this call.
			bean.updateTimeTag();
			if (!currentTimeTag.equals(bean.timeTag)) {
				dividerFlags.add(true);
				currentTimeTag = bean.timeTag;
			} else {
				dividerFlags.add(false);
			}
		}

	}

	/**
	 * Replaces items, rebuilds dividerFlags for them, then refreshes the list; this order matters
	 * because getView reads one flag per position.
	 */
	public void setData(List data) {
		items = data;
		updateDividers();
		notifyDataSetChanged();
	}

	@Override
	public List getItems() {
		return items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView needs dividerFlags to hold an entry for this position, which setData provides.
		final ServerTestBean bean = (ServerTestBean) items.get(position);
		ServerTestViewHolder serverTestViewHolder = null;
		if (convertView == null) {
			serverTestViewHolder = new ServerTestViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.open_server_test_item, null);
			serverTestViewHolder.gameLayout = (LinearLayout) convertView.findViewById(R.id.game_layout);
			serverTestViewHolder.dateView = (TextView) convertView.findViewById(R.id.release_time);
			serverTestViewHolder.iconView = (ImageView) convertView.findViewById(R.id.game_icon);
			serverTestViewHolder.nameView = (TextView) convertView.findViewById(R.id.game_name);
			serverTestViewHolder.sizeView = (TextView) convertView.findViewById(R.id.game_size);
			serverTestViewHolder.timeView = (TextView) convertView.findViewById(R.id.game_time);
			serverTestViewHolder.notice1View = (TextView) convertView.findViewById(R.id.game_notice1);
			serverTestViewHolder.notice2View = (TextView) convertView.findViewById(R.id.game_notice2);
			serverTestViewHolder.downloadLayout = (RelativeLayout) convertView.findViewById(R.id.downloadBtn);
			serverTestViewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.btn_progressbar);
			serverTestViewHolder.stateImage = (ImageView) convertView.findViewById(R.id.state_pic);
			serverTestViewHolder.stateTextView = (TextView) convertView.findViewById(R.id.state_text);
			convertView.setTag(serverTestViewHolder);
		} else {
			serverTestViewHolder = (ServerTestViewHolder) convertView.getTag();
		}
		// 填充数据
		bindItem(serverTestViewHolder, bean, (Boolean) dividerFlags.get(position));
		return convertView;
	}

}
