/*
 * Queues and runs app downloads keyed by URL, with at most two active tasks, moving each
 * DownloadTask between the active, paused and waiting maps and the inherited auto-download map.
 * sendDownload creates tasks, pause toggles them, cancel drops them, and nextTask starts the
 * oldest eligible waiting task when a slot frees. Task callbacks go through one shared listener
 * that posts messages to mHandler, which finds the URL and updates the maps, the AppInfoBean state
 * and the notifications. State changes pass through updateAppinfo or updateDownload, which manage
 * notifications and call the inherited notifyDownload.
 */
package com.dorrirel.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dorrirel.download.OnDownloadFlag.DOWN_STATE;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;
import com.garvinex.lib.hfb.services.download.DownLoadNotificationTool;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class DownloadHelper extends DownloadAutoHelper {
	/**
	 * Checked by isTaskCan against the active map size before sendDownload, nextTask and the
	 * paused, waiting and auto branches of pause start a task.
	 */
	private final int mMaxDownloadNum = 2;
	/**
	 * Active tasks keyed by URL; execute registers a task here before submitting it, so the
	 * handler can find it on its first callback.
	 */
	protected final Map mDownloadTaskMap;
	/**
	 * Linked so iteration follows insertion order, which nextTask relies on; putting a URL back
	 * after removing it moves it to the end.
	 */
	protected final Map mDownloadWaitMap;
	protected final DownLoadNotificationTool mDownLoadNotificationTool;
	/**
	 * Built with the no-argument constructor, so it uses the Looper of the thread that creates
	 * this helper, and every map change driven by a message runs on that thread.
	 */
	final Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			// The listener always stores the URL under urlstr, and what carries the DOWN_STATE
			// ordinal; a message whose URL is in no map, for example after cancel, is dropped.
			String urlstr = ((Bundle) msg.obj).getString("urlstr");
			if (mDownloadTaskMap.containsKey(urlstr) || mAutoDownloadMap.containsKey(urlstr) || mDownloadPauseMap.containsKey(urlstr)) {
				// Lookup order is active, then paused, then auto-download map.
				DownloadTask downtask = (DownloadTask) mDownloadTaskMap.get(urlstr);
				if (downtask == null)
					downtask = (DownloadTask) mDownloadPauseMap.get(urlstr);
				if (downtask == null)
					downtask = (DownloadTask) mAutoDownloadMap.get(urlstr);
				AppInfoBean info = downtask.getAppinfo();
				String percent = downtask.getCurComplete();
				if (what == DOWN_STATE.download.ordinal()) {
					// Auto-download tasks report only through notifyDownload with the last flag
					// true and skip the bean and notification updates; other tasks go through
					// updateDownload.
					if (mAutoDownloadMap.containsKey(urlstr))
						notifyDownload(DOWN_STATE.download, info.getAppid(), percent, true);
					else
						updateDownload(info, DOWN_STATE.download, percent);
				} else if (what == DOWN_STATE.error.ordinal()) {
					if (mAutoDownloadMap.containsKey(urlstr)) {
						mAutoDownloadMap.remove(urlstr);
						notifyDownload(DOWN_STATE.error, info.getAppid(), percent, true);
					} else {
						// Removing the failed task frees a slot before nextTask, so a waiting task
						// can start.
						mDownloadTaskMap.remove(urlstr);
						nextTask();
						updateDownload(info, DOWN_STATE.error, percent);
					}
				} else if (what == DOWN_STATE.complete.ordinal()) {
					if (mAutoDownloadMap.containsKey(urlstr)) {
						mAutoDownloadMap.remove(urlstr);
						notifyDownload(DOWN_STATE.complete, info.getAppid(), percent, true);
					} else {
						mDownloadTaskMap.remove(urlstr);
						nextTask();
						// Manual completions always report "100", whatever the task's last
						// percent.
						updateDownload(info, DOWN_STATE.complete, "100");
					}
					// Sent for both auto and manual completions.
					HfbApplication.getInstance().sendDownloadComplete(
							info.getAppcode(), "");
				} else if (what == DOWN_STATE.pause.ordinal()) {
					if (mAutoDownloadMap.containsKey(urlstr)) {
						mAutoDownloadMap.remove(urlstr);
						notifyDownload(DOWN_STATE.pause, info.getAppid(), percent, true);
					} else {
						// When the pause came through pause(), the task has already left the
						// active map, so this call can fill the freed slot.
						nextTask();
						updateDownload(info, DOWN_STATE.pause, percent);
					}
				}
			}
		}
	};
	private OnDownloadListener mOnDownloadListener;
	final Map mDownloadPauseMap;

	public interface OnDownloadResult {
		public void onComplete(String urlstr);
		public void onDown(String urlstr, String percent);
		public void onException(String urlstr, String percent);
		public void onPause(String urlstr);
	}

	protected DownloadHelper() {
		mDownLoadNotificationTool = new DownLoadNotificationTool(
				HfbApplication.getInstance().getAppContext());
		mDownloadTaskMap = new HashMap();
		mDownloadWaitMap = new LinkedHashMap();
		mDownloadPauseMap = new HashMap();
	}

	private void cancel(DownloadTask task) {
		task.cancel();
		if (task.isPasue())
			task.restart();
	}

	/**
	 * Pause hides the notification whose id is the app id; start and wait show it; other states
	 * leave it unchanged.
	 */
	private void managerNotify(DOWN_STATE down,AppInfoBean info) {
		if (down == DOWN_STATE.pause)
			removeDownNotifi(info.getAppid());
		else if (down == DOWN_STATE.start || down == DOWN_STATE.wait)
			showDownNotifi(info.getAppname(), info.getAppcode(), info.getAppico(), info.getAppid());
	}

	/**
	 * Cancels the task in each of the active, paused and waiting maps that holds the URL; the
	 * auto-download map is not checked.
	 */
	public void cancel(String urlstr,AppInfoBean info) {
		if (mDownloadTaskMap.containsKey(urlstr))
			cancel((DownloadTask) mDownloadTaskMap.remove(urlstr));
		if (mDownloadPauseMap.containsKey(urlstr))
			cancel((DownloadTask) mDownloadPauseMap.remove(urlstr));
		if (mDownloadWaitMap.containsKey(urlstr))
			cancel((DownloadTask) mDownloadWaitMap.remove(urlstr));
	}

	/**
	 * Created once and passed to each task that sendDownload creates. Tasks run on
	 * mExecutorService, so posting to mHandler moves their reports onto the handler's thread; a
	 * null bundle is replaced so the URL can always be attached.
	 */
	protected OnDownloadListener createDownloadListener() {
		if (mOnDownloadListener == null) {
			mOnDownloadListener = new OnDownloadListener() {
				public void onDownload(DOWN_STATE down, String url, Bundle bundle) {
					Message message = mHandler.obtainMessage(down.ordinal());
					if (bundle == null)
						bundle = new Bundle();
					bundle.putString("urlstr", url);
					message.obj = bundle;
					mHandler.sendMessage(message);
				}
			};
		}
		return mOnDownloadListener;
	}

	protected void execute(DownloadTask task) {
		mDownloadTaskMap.put(task.getUrl(), task);
		updateAppinfo(task.getAppinfo(),DOWN_STATE.start,task.getCurComplete());
		mExecutorService.execute(task);
	}
	
	/**
	 * Counts the notification tool's entries, not map entries.
	 */
	public int getTaskNum() {
		return mDownLoadNotificationTool.getNum();
	}

	public ExecutorService getThreadPoolService() {
		return mExecutorService;
	}

	protected boolean isTaskCan() {
		return mDownloadTaskMap.size() < mMaxDownloadNum;
	}

	protected void nextTask() {
		// The wait map is a LinkedHashMap, so the first entry not paused by the user is the
		// oldest waiting task (FIFO).
		if (mDownloadWaitMap.size() > 0 && isTaskCan()) {
			Map.Entry entry = null;
			for (Object o : mDownloadWaitMap.entrySet()) {
				DownloadTask t = (DownloadTask) ((Map.Entry) o).getValue();
				// A task qualifies if pause queued it with the wait flag set, or if it is not
				// paused; a paused task with the flag cleared is skipped, and if none qualifies
				// nothing starts.
				if (t.wait || !t.isPasue()) {
					entry = (Map.Entry) o;
					break;
				}
			}
			if (entry == null)
				return;
			DownloadTask task = (DownloadTask) mDownloadWaitMap.remove(entry.getKey());
			AppInfoBean info = task.getAppinfo();
			task.wait = false;
			// True from restart() means the existing run resumes, so the task is only registered;
			// false means it must be submitted again through execute.
			if(task.restart()){
				updateAppinfo(info,DOWN_STATE.start,task.getCurComplete());
				mDownloadTaskMap.put(task.getUrl(), task);
			}else{
				execute(task);
			}
		}
	}

	/**
	 * Toggles a task according to the map it is in. An active paused task resumes in place without
	 * a slot check, and an active running task is paused and moved to the paused map. A paused
	 * task resumes if a slot is free, else it queues with wait set. An auto task becomes a manual
	 * task the same way, but is paused first if it must queue.
	 */
	public void pause(String urlstr,AppInfoBean info) {
		if (mDownloadTaskMap.containsKey(urlstr)) {
			DownloadTask downloadtask = (DownloadTask) mDownloadTaskMap.remove(urlstr);
			if (downloadtask.isPasue()) {
				if(downloadtask.restart()){
					mDownloadTaskMap.put(urlstr, downloadtask);
					updateAppinfo(info,DOWN_STATE.start,downloadtask.getCurComplete());
				}else{
					execute(downloadtask);
				}
			} else {
				downloadtask.pause();
				mDownloadPauseMap.put(urlstr, downloadtask);
				updateAppinfo(info,DOWN_STATE.pause,downloadtask.getCurComplete());
			}
		} else if (mDownloadPauseMap.containsKey(urlstr)) {
			DownloadTask downloadtask = (DownloadTask) mDownloadPauseMap.remove(urlstr);
			if (isTaskCan()) {
				if(downloadtask.restart()){
					mDownloadTaskMap.put(urlstr, downloadtask);
					updateAppinfo(info,DOWN_STATE.start,downloadtask.getCurComplete());
				}else{
					execute(downloadtask);
				}
			} else {
				downloadtask.wait = true;
				mDownloadWaitMap.put(urlstr, downloadtask);
				updateAppinfo(info,DOWN_STATE.wait,downloadtask.getCurComplete());
			}
		} else if (mDownloadWaitMap.containsKey(urlstr)) {
			// Worked case with two active tasks: a paused item tapped once was queued with wait
			// true. A second tap reaches here, finds no slot, clears wait and reports pause, so
			// nextTask skips it. A third tap sets wait and reports wait again. Each tap moves it
			// to the back of the queue.
			DownloadTask task = (DownloadTask) mDownloadWaitMap.remove(urlstr);
			if (task.isPasue()) {
				if (isTaskCan()) {
					if(task.restart()){
						mDownloadTaskMap.put(urlstr, task);
						updateAppinfo(info,DOWN_STATE.start,task.getCurComplete());
					}else{
						execute(task);
					}
				} else {
					mDownloadWaitMap.put(urlstr, task);
					if(task.wait){
						task.wait = false;
						updateAppinfo(info,DOWN_STATE.pause,task.getCurComplete());
					}else{
						task.wait = true;
						updateAppinfo(info,DOWN_STATE.wait,task.getCurComplete());
					}
				}
			} else {
				// A waiting task that is not paused is paused and taken out of the queue.
				task.pause();
				mDownloadPauseMap.put(urlstr, task);
				updateAppinfo(info,DOWN_STATE.pause,task.getCurComplete());
			}
		} else if (mAutoDownloadMap.containsKey(urlstr)) {
			DownloadTask task = (DownloadTask) mAutoDownloadMap.remove(urlstr);
			if (isTaskCan()) {
				if(task.restart()){
					mDownloadTaskMap.put(urlstr, task);
					updateAppinfo(info,DOWN_STATE.start,task.getCurComplete());
				}else{
					execute(task);
				}
			} else {
				task.pause();
				task.wait = true;
				mDownloadWaitMap.put(urlstr, task);
				updateAppinfo(info,DOWN_STATE.wait,task.getCurComplete());
			}
		}
	}

	protected void removeDownNotifi(int id) {
		mDownLoadNotificationTool.removeNotification(id);
	}

	/**
	 * If paused is true the task is created already paused. An existing active task is returned as
	 * is, but a URL that is already paused or waiting gets a new task that replaces the old map
	 * entry.
	 */
	public DownloadTask sendDownload(Context context, String urlstr,AppInfoBean info, boolean paused) {
		DownloadTask task;
		if (mDownloadTaskMap.containsKey(urlstr)) {
			task = (DownloadTask) mDownloadTaskMap.get(urlstr);
		} else {
			// A task created paused reports nothing. A queued task reports wait with percent "0"
			// and stays unpaused, so nextTask will pick it.
			task = new DownloadTask(context, info, urlstr,createDownloadListener());
			if (paused) {
				task.pause();
				mDownloadPauseMap.put(urlstr, task);
			} else if (isTaskCan()) {
				execute(task);
			} else {
				updateAppinfo(info,DOWN_STATE.wait,"0");
				mDownloadWaitMap.put(urlstr, task);
			}

		}
		return task;
	}

	protected void showDownNotifi(String appname,String appcode,String imgurl, int notificationId) {
		mDownLoadNotificationTool.showNotification(appname,appcode,imgurl, notificationId);
	}

	/**
	 * Only removes notifications; tasks and maps are left as they are.
	 */
	public void stopAll() {
		mDownLoadNotificationTool.removeAllNotification();
	}
	
	/**
	 * Writes the state ordinal into the bean, and the converted percent when percent is non-empty,
	 * so an empty percent keeps the old value; then pushes the bean to the application and updates
	 * notifications and listeners.
	 */
	protected void updateAppinfo(AppInfoBean info,DOWN_STATE down,String percent){
		info.dstatus = down.ordinal();
		if(!TextUtils.isEmpty(percent))
			info.percent = getPercent(percent);
		HfbApplication.getInstance().updateAppInfo(info);
		updateDownload(info, down, percent);
	}
	
	/**
	 * Path for manual tasks: notifyDownload gets the last flag false, unlike the auto-download
	 * reports in the handler.
	 */
	protected void updateDownload(AppInfoBean info,DOWN_STATE down,String percent){
		managerNotify(down,info);
		notifyDownload(down, info.getAppid(), percent, false);
	}
}
