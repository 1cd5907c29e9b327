/*
 * Completion side of the download mission query. It publishes the task count, switches between the
 * list and the empty view, then rebuilds the item list from the cursor and updates the adapter. If
 * the item count changed, the adapter's data is replaced as a whole. If the count is unchanged,
 * items are compared one by one and only the changed rows that are on screen are rebound.
 */
package com.branovex.app.activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.egame.terminal.download.model.DownItem;

import com.branovex.R;
import com.branovex.app.adapter.GameViewHolder;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用AsyncQueryHandler加载数据库中的下载任务
 * 
 * 
 */
final class GameDownloadMissionQueryHandler extends AsyncQueryHandler {

	final GameDownloadMissionActivity activity;

	public GameDownloadMissionQueryHandler(
			GameDownloadMissionActivity activity, ContentResolver cr) {
		super(cr);
		this.activity = activity;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		try {
			if (cursor != null) {
				// The count is forwarded under key 107 with what 1 and cached as the download
				// number. For example, 3 rows give "(3)", and no rows give an empty string.
				int nums = cursor.getCount();
				Message msg = new Message();
				msg.what = 1;
				if (nums > 0) {
					msg.obj = "(" + nums + ")";
					activity.loadingView.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
				} else {
					msg.obj = "";
					activity.loadingView.setVisibility(View.VISIBLE);
					((TextView) activity
							.findViewById(R.id.tv_noData))
							.setText(R.string.egame_manage_mission_no);

					activity.loadingView.showNoData();
					
					activity.listView.setVisibility(View.GONE);
				}
				HandlerRegistry
						.forward(107,
								msg);
				// 刷新缓存的待下载游戏数
				PreferenceUtil.setDownNum(activity,
						"" + msg.obj);
				List<DownItem> downLoadItems = new ArrayList<DownItem>();
				activity.readDownItems(cursor, downLoadItems);

				// 当下载队列大小发生变化时，刷新适配器
				final int size = downLoadItems.size();
				// Comparing sizes avoids a full refresh while downloads only make progress; an
				// added or removed task forces notifyDataSetChanged.
				if (size != activity.adapter.getCount()) {
					activity.adapter.setItems(downLoadItems);
					activity.adapter.notifyDataSetChanged();
				} else {// 只更新发生变化的item
					final int start = activity.listView
							.getFirstVisiblePosition();
					final int end = activity.listView
							.getLastVisiblePosition();
					for (int i = 0; i < size; i++) {
						final DownItem item = downLoadItems.get(i);
						final DownItem original = activity.adapter.getDownItem(i);
						// A row counts as unchanged only when its id, state and downloaded size
						// all match. Otherwise the adapter item is replaced, even when the row is
						// off screen.
						if (item.id == original.id
								&& item.state == original.state
								&& item.downloadedSize == original
										.downloadedSize)
							continue; // 该条记录无变化
						activity.adapter.replaceItem(item, i);// 更新adapter中该item的信息
						// Rows outside the visible range get no view update here; only the
						// adapter's data was changed for them.
						if (i < start || i > end)
							continue; // 该条记录不可见，无需更新UI
						// Child views are indexed from the first visible position, so position i
						// maps to child i minus start. For example, start 4 and i 6 give child 2.
						View v = activity.listView.getChildAt(i
								- start);
						GameViewHolder viewHolder = (GameViewHolder) v
								.getTag();
						// A view with no tag gets a new view holder from the adapter before it is
						// bound.
						if (viewHolder == null) {
							viewHolder = activity.adapter
									.createViewHolder(v);
						}
						activity.adapter.bindView(viewHolder, item, i);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
