/*
 * Applies one download status message to whichever data source the handler was built with, where
 * msg.obj gives the package name and msg.what the status code. Each constructor fills only its own
 * fields, and handleMessage tests them in a fixed order: plain adapter, topic adapter in mode 1,
 * single GameInfo2 with a DownloadController, grouped adapter, then open-server-test adapter, so
 * at most one branch runs. Matching beans get their downloading, progress and status fields
 * changed and the owning adapter is told to redraw, while the single-game case sets button
 * resources and calls onStatusChanged. Any exception, such as one from a null msg.obj, is printed
 * and the message is dropped.
 */
package com.branovex.utils.download;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.egame.terminal.download.model.DownItem;

import com.branovex.app.EgameApplication;
import com.branovex.app.adapter.base.BaseListAdapter;
import com.branovex.app.adapter.GameListAdapter;
import com.branovex.app.adapter.OpenServerTestAdapter;
import com.branovex.app.adapter.RecommendGameAdapter;
import com.branovex.app.adapter.TopicDetailAdapter;
import com.branovex.beans.AdBean;
import com.branovex.beans.ChannelGameItem;
import com.branovex.beans.ChooseGameBean;
import com.branovex.beans.GameInfo2;
import com.branovex.beans.GameListBean;
import com.branovex.beans.ServerTestBean;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.common.L;
import com.branovex.listener.DownloadController;

import java.util.ArrayList;
import java.util.List;

/**
 * 遍历adapter 数据源
 */
public class DownloadStatusHandler extends Handler {

	/**
	 * Set by the one-argument BaseListAdapter constructor; when non-null it takes precedence over
	 * every other branch.
	 */
	BaseListAdapter adapter;

	/** mode = 1时按专题详情列表更新 */
	int mode;
	/**
	 * Set only by the two-argument constructor and used only when mode is 1 and it is a
	 * TopicDetailAdapter.
	 */
	BaseListAdapter secondAdapter;

	OpenServerTestAdapter serverAdapter;

	GameListAdapter groupAdapter;

	DownloadController downloadListener;
	/**
	 * Single game whose button state is set directly; both it and downloadListener must be
	 * non-null for that branch.
	 */
	GameInfo2 holder;

	public DownloadStatusHandler(BaseListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The adapter goes into secondAdapter, not adapter, so the first branch is skipped and the
	 * topic branch runs when mode is 1.
	 */
	public DownloadStatusHandler(BaseListAdapter adapter, int mode) {
		this.secondAdapter = adapter;
		this.mode = mode;
	}

	public DownloadStatusHandler(OpenServerTestAdapter adapter) {
		this.serverAdapter = adapter;
	}

	public DownloadStatusHandler(GameListAdapter adapter) {
		this.groupAdapter = adapter;
	}

	public DownloadStatusHandler(GameInfo2 holder, DownloadController listener) {
		this.downloadListener = listener;
		this.holder = holder;
	}

	@Override
	public void handleMessage(Message msg) {

		try {
			if (adapter != null) {

				List<GameListBean> list = adapter.getItems();
				int dataSize = list.size();
				// 遍历数据列表
				for (int i = 0; i < dataSize; i++) {

					// Matching is on packageName against msg.obj.toString(); a bean with a null
					// packageName throws, and the outer catch then ends handling of this message.
					GameListBean dl = list.get(i);

					// 根据游戏ID判断
					if (dl.packageName.equals(msg.obj.toString())) {

						L.d("down", dl.packageName + " " + msg.what);

						int status = msg.what;

						switch (status) {
						// For 1050 the bean stops downloading with progress 1, and the status
						// passed on becomes 3 when EgameApplication reports a bean with this
						// package name, otherwise 1050 stays.
						case 1050:
							dl.downloading = false;
							dl.progress = 1f;
							if(EgameApplication.getInstance().hasBeanWithCode(dl.packageName)) 
								status = 3;
							break;
						case 1010:
							dl.downloading = true;
							break;
						// Code 1000 sets progress to 100; as the last case it needs no break.
						case 1000:
							dl.progress = 100f;
						}

						// updateStatus gets the possibly replaced status, so a 1050 can reach the
						// bean as 3; the break then stops after the first matching bean.
						dl.updateStatus(status, dl.position);
						adapter.notifyDataSetChanged();
						break;
					}
				}
				//推荐里面的gameitem
				if(adapter instanceof RecommendGameAdapter){
					
					// Runs even after a match above: recommendation slots hold their own
					// GameListBean, which gets status 0 for 1050 and the raw code otherwise, with
					// no remapping to 3.
					for(AdBean ad : (List<AdBean>) ((RecommendGameAdapter) adapter).getRecommendations()){
						
						GameListBean item = ad.game;
						if(item != null && msg.obj.toString().equals(item.packageName)){
							
							if(msg.what == 1050)
								item.downloadStatus = 0;
							else
								item.downloadStatus = msg.what;	
							break;
						}
					}
				}
			} 
			//专题下载
			else if (mode == 1 && secondAdapter != null) {
				
				// Only a TopicDetailAdapter is walked; any other adapter in mode 1 gets no update.
				if(secondAdapter instanceof TopicDetailAdapter) {
					List<ChannelGameItem> list = secondAdapter.getItems();
					int dataSize = list.size();
					// 遍历数据列表
					for (int i = 0; i < dataSize; i++) {
	
						ChannelGameItem dl = list.get(i);
						// Type "9" entries carry a game directly; entries that are neither "9" nor
						// "7" may carry an ad of type "6" holding a game.
						if ("9".equals(dl.type)) {
	  
							GameListBean gameBean = dl.game;
							if(gameBean != null && msg.obj.toString().equals(gameBean.packageName)) {
								
								int status = msg.what;
								
								L.d("down", gameBean.packageName + " " + status);

								// Same 1050 and 1010 handling as the plain list, but there is no
								// 1000 case here, so progress is left as is for it.
								switch (status) {
								case 1050:
									gameBean.downloading = false;
									gameBean.progress = 1f;
									if(EgameApplication.getInstance().hasBeanWithCode(gameBean.packageName))
										status = 3;
									break;
								case 1010:
									gameBean.downloading = true;
									break;
								}
								
								gameBean.updateStatus(status, gameBean.position);
								secondAdapter.notifyDataSetChanged();
								break;
							}
	 
						}
						else if (!"7".equals(dl.type)) {
							
							AdBean ad = dl.ad;
							if (ad != null && "6".equals(ad.adType)) {
								
								GameListBean gameBean = ad.game;
								if (gameBean != null && msg.obj.toString().equals(gameBean.packageName)) {
									
									// Ad games only get downloadStatus set, 0 for 1050, and no
									// notifyDataSetChanged is called on this path.
									if (msg.what == 1050) {
										gameBean.downloadStatus = 0;
									} else {
										gameBean.downloadStatus = msg.what;
									}
									
									break;
								}
							}
						} 
					}
				}
				
			}
			else if(downloadListener != null && this.holder != null){
				
				// Comparing the held package name with msg.obj decides whether this message
				// concerns the held game at all.
				if(this.holder.getPackageName().equals(msg.obj.toString())){
					
					// All three button resources come from GameDownloadUtil keyed on the raw
					// msg.what; no remapping to 3 happens in this branch.
					this.holder.setStateBackgroundRes(GameDownloadUtil.getButtonBackground(msg.what));
					this.holder.setStateTextRes(GameDownloadUtil.getActionLabel(msg.what));
					this.holder.setStateIconRes(GameDownloadUtil.getDownloadIcon(msg.what, 2));
					
					// On 1050 the stored DownItem is cleared before the listener is told.
					if(msg.what == 1050)
						this.holder.setDownItem((DownItem)null);
					
					downloadListener.onStatusChanged();
				}
				
			}  
			//游戏分组中的下载
			else if(this.groupAdapter != null && this.groupAdapter instanceof GameListAdapter){
				Log.d("DownloadStatusHandler", "精选详情下载");
				List<ChooseGameBean> list = this.groupAdapter.getItems();
				int groupSize = list.size();
				// 遍历分组列表
				for (int i = 0; i < groupSize; i++) {
					
					ChooseGameBean bean = list.get(i);
					ArrayList<GameListBean> subList = bean.games;
					// bean.games must be non-null; an empty group is skipped.
					if(subList.isEmpty())
						continue;
					
					int size = subList.size();
					// 遍历游戏条目数据列表
					for (int k = 0; k < size; k++) {
						
						GameListBean dl = subList.get(k);
						
						// 根据游戏ID判断
						if (dl != null && msg.obj.toString().equals(dl.packageName)) {

							L.d("down", dl.packageName + " " + msg.what);

							int status = msg.what;

							switch (status) {
							case 1050:
								dl.downloading = false;
								dl.progress = 1f;
								if(EgameApplication.getInstance().hasBeanWithCode(dl.packageName)) 
									status = 3;
								break;
							case 1010:
								dl.downloading = true;
								break;
							}

							// Here the state is stored directly instead of through updateStatus, so
							// the status resources are not recomputed.
							dl.downloadStatus = status;
							groupAdapter.notifyDataSetChanged();
							// This break leaves only the inner loop, so the same package in a
							// later group is also updated and notifyDataSetChanged can run once
							// per matching group.
							break;
						}
					}
				}
				
			} 
			//"开测表"-> "下载游戏"
			else if(this.serverAdapter != null){
				
				List<ServerTestBean> list = this.serverAdapter.getItems();
				int dataSize = list.size();
				// 遍历数据列表
				for (int i = 0; i < dataSize; i++) {
					
					ServerTestBean dl = list.get(i);
					
					// 根据游戏ID判断
					if (dl != null && msg.obj.toString().equals(dl.packageName)) {

						L.d("down", dl.packageName + " " + msg.what);

						int status = msg.what;

						switch (status) {
						case 1050:
							dl.downloading = false;
							dl.progress = 1f;
							if(EgameApplication.getInstance().hasBeanWithCode(dl.packageName)) 
								status = 3;
							break;
						case 1010:
							dl.downloading = true;
							break;
						}

						// Unlike the grouped case, the open-server-test bean goes through
						// updateStatus with its own position.
						dl.updateStatus(status, dl.position);
						serverAdapter.notifyDataSetChanged();
						break;
					}
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
}
