/*
 * Applies periodic download progress to list data: a message with what 10 carries in msg.obj a
 * List of DownItem, each matched to beans by keyName against packageName. Progress is
 * downloadedSize times 100 over totalSize, clamped to 1..100, and 1 when totalSize is not
 * positive. handleMessage picks one target from the fields the constructor set, in the order plain
 * adapter, GameInfo2 with DownloadController, topic adapter in mode 1, grouped adapter,
 * open-server-test adapter. With a ListView it redraws only visible rows of a two-column list
 * through updateVisibleItems; otherwise it updates every matching bean and calls
 * notifyDataSetChanged.
 */
package com.branovex.utils.download;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.egame.terminal.download.model.DownItem;

import com.branovex.app.adapter.base.BaseListAdapter;
import com.branovex.app.adapter.GameListAdapter;
import com.branovex.app.adapter.OpenServerTestAdapter;
import com.branovex.app.adapter.RecommendGameAdapter;
import com.branovex.app.adapter.TopicDetailAdapter;
import com.branovex.app.adapter.TripleHolder;
import com.branovex.beans.ChannelGameItem;
import com.branovex.beans.ChooseGameBean;
import com.branovex.beans.GameInfo2;
import com.branovex.beans.GameListBean;
import com.branovex.beans.ServerTestBean;
import com.branovex.utils.common.L;
import com.branovex.listener.DownloadController;

import java.util.ArrayList;
import java.util.List;

/**
 * 遍历adapter 数据源,更新下载进度
 */
public class ListDownloadHandler extends Handler {

	private BaseListAdapter adapter;
	/**
	 * Non-null only through the adapter-and-ListView constructor; its presence switches the
	 * plain-adapter path to visible-row redraws.
	 */
	private ListView listView = null;

	/** mode = 1时按专题详情列表更新 */
	private int mode;
	private BaseListAdapter secondAdapter;

	private OpenServerTestAdapter serverAdapter;

	private GameListAdapter groupAdapter;

	private DownloadController downloadListener;
	private GameInfo2 holder;

	public ListDownloadHandler(BaseListAdapter adapter) {
		
		// null can only match the ListView overload, so this sets adapter with no ListView and the
		// notifyDataSetChanged path is taken.
		this(adapter, null);
	}

	/**
	 * Fills secondAdapter rather than adapter; with mode 1 the topic branch handles the message.
	 */
	public ListDownloadHandler(BaseListAdapter adapter, int mode){
		this.secondAdapter = adapter;
		this.mode = mode;
	}
	
	public ListDownloadHandler(BaseListAdapter adapter, ListView listView) {
		this.adapter = adapter;
		this.listView = listView;
	}

	public ListDownloadHandler(OpenServerTestAdapter adapter) {

		this.serverAdapter = adapter;
	}

	public ListDownloadHandler(GameListAdapter adapter) {

		this.groupAdapter = adapter;
	}

	public ListDownloadHandler(GameInfo2 holder, DownloadController listener) {

		this.downloadListener = listener;
		this.holder = holder;
	}

	/**
	 * Assumes two data items per list row, an adapter that is a RecommendGameAdapter, and row
	 * views tagged with a TripleHolder; item i sits in row i / 2, first slot when even and second
	 * when odd. Math.max keeps firstIndex at 0 when the first visible position is a header.
	 */
	private void updateVisibleItems(List DownLoadList) {

		// 算上添加listView头部后偏移的数量，若不加将取不到当前holder;
		int headerViewCount = listView.getHeaderViewsCount();

		// 第一条可见的偏移量和listview显示中,最后一条可见的偏移量
		int firstIndex = Math.max(0, (listView.getFirstVisiblePosition() - headerViewCount) * 2);
		// Example: with one header and visible rows 3..5, firstIndex = 4 and lastIndex = 8.
		int lastIndex = (listView.getLastVisiblePosition() - headerViewCount) * 2;

		// 在可见数据源中取出GameListBean
		for (int i = firstIndex; i < adapter.getItems().size() && i <= lastIndex; i++) {

			// The header offset is already removed, so i is a data-list index.
			GameListBean gameBean = (GameListBean) adapter.getItem(i);

			// 循环获取下载队列,找出对应的DownItem
			for (int j = 0; j < DownLoadList.size(); j++) {
				// Each visible bean scans the whole download list and stops at its first DownItem
				// with a matching keyName.
				DownItem item = (DownItem) DownLoadList.get(j);
				// 根据DownItem的key对比当前的GameListBean
				if (!item.keyName.equals(gameBean.packageName))
					continue;

				// 进度计算
				float newProgress = 1;
				// Example: 50 of 200 gives 25; a total of 0 keeps the value 1, and results are
				// clamped to 1..100.
				if (item.totalSize > 0) {
					newProgress = (item.downloadedSize * 100 / item.totalSize);
					if (newProgress > 100)
						newProgress = 100;
					else if (newProgress < 1)
						newProgress = 1;
				}

				// 无状态跟进度改变的回调不管了
				if (item.state == gameBean.downloadStatus && newProgress == gameBean.progress)
					break;
				// updateStatus is called only on a real state change, so the button is not rebound
				// for progress-only ticks.
				if (item.state != gameBean.downloadStatus) {
					// downloadStatus is stored before updateStatus, so a later tick with the same
					// state and progress is skipped by the check above.
					gameBean.downloadStatus = item.state;
					// 更新按钮状态
					gameBean.updateStatus(item.state, 3);
				}
				gameBean.downloading = true;
				gameBean.progress = newProgress;
				

				// 更新UI
				int index = i / 2 + headerViewCount - listView.getFirstVisiblePosition();
				// The row is turned back into a child index among visible views: with one header,
				// first visible position 3 and i = 5, index is 2 + 1 - 3 = 0. A missing child ends
				// the whole method, so later visible items are not redrawn on this tick.
				View view = listView.getChildAt(index);
				if (view == null)
					return;

				TripleHolder holder = (TripleHolder) view.getTag();
				RecommendGameAdapter mAdapter = ((RecommendGameAdapter) adapter);
				// Even items bind into the first slot; for odd items the second slot's itemLayout
				// is forced VISIBLE before binding.
				if (i % 2 == 0) {
					mAdapter.bindItem(holder.first, gameBean, i);
				} else {
					holder.second.itemLayout.setVisibility(View.VISIBLE);
					mAdapter.bindItem(holder.second, gameBean, i);
				}
				break;
			}
		}
	}

	@Override
	public void handleMessage(final Message msg) {

		// Only code 10 is handled; msg.obj is cast unchecked to a List of DownItem, and no catch
		// surrounds this method.
		switch (msg.what) {
		case 10:

			if (adapter != null) {

				// 两列ListView显示
				if (listView != null) {
					// Two-column lists redraw only visible rows and skip notifyDataSetChanged.
					updateVisibleItems((List) msg.obj);
					return;
				}
				
				List<DownItem> DownLoadList = (List<DownItem>) msg.obj;

				// 遍历下载队列
				for (int j = 0; j < DownLoadList.size(); j++) {
					DownItem item = DownLoadList.get(j);
					L.d("down", item.keyName + "大小变化--" + "总大小：" + item.totalSize
									+ "--已下载大小：" + item.downloadedSize);
					// The data list is re-read for each DownItem; the break stops at the first
					// matching bean, so notifyDataSetChanged runs once per matched item.
					List<GameListBean> list = adapter.getItems();
					int dataSize = list.size();
					// 遍历数据列表
					for (int i = 0; i < dataSize; i++) {

						GameListBean dl = list.get(i);
						// 根据游戏ID判断
						if (item.keyName.equals(dl.packageName + "")) {
							dl.downloading = item != null;
							// The state is copied without updateStatus, so button resources are
							// not recomputed on this path.
							dl.downloadStatus = item.state;
							float newProgress = 1;
							if (item.totalSize > 0) {
								newProgress = (item.downloadedSize * 100 / item.totalSize);
								if (newProgress > 100)
									newProgress = 100;
								else if (newProgress < 1)
									newProgress = 1;
							}
							dl.progress = newProgress;
							adapter.notifyDataSetChanged();
							break;
						}
					}
				}
			}
			else if(downloadListener != null && holder != null){
				
				List<DownItem> downLoadList = (List<DownItem>) msg.obj;
				
				// 遍历下载队列
				for (int j = 0; j < downLoadList.size(); j++) {
					
					DownItem item = downLoadList.get(j);
					
					// Only the first DownItem with the held package name is stored, and the
					// listener is notified once.
					if(item.keyName.equals(holder.getPackageName())){
						holder.setDownItem(item);
						downloadListener.onProgressChanged();
						break;
					}
				}
			}
			//专题下载
			else if(mode == 1 && secondAdapter != null){
				List<DownItem> DownLoadList = (List<DownItem>) msg.obj;

				// 遍历下载队列
				for (int j = 0; j < DownLoadList.size(); j++) {
					DownItem item = DownLoadList.get(j);
					L.d("down", item.keyName + "大小变化--" + "总大小：" + item.totalSize
									+ "--已下载大小：" + item.downloadedSize);
					
					// Only a TopicDetailAdapter is walked, and only type "9" entries with a game
					// are matched, so ad entries get no progress here.
					if(secondAdapter instanceof TopicDetailAdapter) {
						List<ChannelGameItem> list = secondAdapter.getItems();
						int dataSize = list.size();
						// 遍历数据列表
						for (int i = 0; i < dataSize; i++) {
	
							ChannelGameItem dl = list.get(i);
							GameListBean gameBean = dl.game;
							
							// 根据游戏ID判断
							if ("9".equals(dl.type) && gameBean != null && item.keyName.equals(gameBean.packageName + "")) {
								gameBean.downloading = item != null;
								gameBean.downloadStatus = item.state;
								float newProgress = 1;
								if (item.totalSize > 0) {
									newProgress = (item.downloadedSize * 100 / item.totalSize);
									if (newProgress > 100)
										newProgress = 100;
									else if (newProgress < 1)
										newProgress = 1;
								}
								gameBean.progress = newProgress;
								secondAdapter.notifyDataSetChanged();
								break;
							}
						}
					}
				} 
			}
			//游戏分组下载.
			else if (groupAdapter != null) {
				
				List<DownItem> DownLoadList = (List<DownItem>) msg.obj;

				// 遍历下载队列
				for (int j = 0; j < DownLoadList.size(); j++) {
					DownItem item = DownLoadList.get(j);
					L.d("down", item.keyName + "大小变化--" + "总大小：" + item.totalSize
									+ "--已下载大小：" + item.downloadedSize);

					if (groupAdapter instanceof GameListAdapter) {
						
						List<ChooseGameBean> list = groupAdapter.getItems();
						// bean.games must be non-null; the break leaves only the inner loop, so
						// matching games in later groups are updated too.
						for(int i = 0; i < list.size(); i++){

							ChooseGameBean bean = list.get(i);
							ArrayList<GameListBean> subList = bean.games;
							// 遍历数据列表
							for (int k = 0; k < subList.size(); k++) {

								GameListBean dl = subList.get(k);
								// 根据游戏ID判断
								if (dl != null && item.keyName.equals(dl.packageName	+ "")) {
									dl.downloading = item != null;
									dl.downloadStatus = item.state;
									float newProgress = 1;
									if (item.totalSize > 0) {
										newProgress = (item.downloadedSize * 100 / item.totalSize);
										if (newProgress > 100)
											newProgress = 100;
										else if (newProgress < 1)
											newProgress = 1;
									}
									dl.progress = newProgress;
									groupAdapter.notifyDataSetChanged();
									break;
								}
							}
						}
					}
				}
			}
			//开测表下载
			else if (serverAdapter != null) {
				
				List<DownItem> DownLoadList = (List<DownItem>) msg.obj;

				// 遍历下载队列
				for (int j = 0; j < DownLoadList.size(); j++) {
					DownItem item = DownLoadList.get(j);
					L.d("down", item.keyName + "大小变化--" + "总大小：" + item.totalSize
									+ "--已下载大小：" + item.downloadedSize);

					if (serverAdapter instanceof OpenServerTestAdapter) {
						
						List<ServerTestBean> list = serverAdapter.getItems();
						int dataSize = list.size();
						// 遍历数据列表
						for (int i = 0; i < dataSize; i++) {

							ServerTestBean dl = list.get(i);
							// 根据游戏ID判断
							if (dl != null && item.keyName.equals(dl.packageName	+ "")) {
								dl.downloading = item != null;
								dl.downloadStatus = item.state;
								float newProgress = 1;
								if (item.totalSize > 0) {
									newProgress = (item.downloadedSize * 100 / item.totalSize);
									if (newProgress > 100)
										newProgress = 100;
									else if (newProgress < 1)
										newProgress = 1;
								}
								dl.progress = newProgress;
								serverAdapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
			}
			break;
		}
	}
}
