/*
 * Drives automatic background app downloads. autoDownload marks the app key as pending, saves an
 * initial status and asks AppDownloadApi for a download URL. On success sendDownloadAuto starts a
 * DownloadTask on the shared executor; on failure the key is dropped and an error status is stored
 * and announced. Three maps share the state: pending requests by app key, obtained tasks by app
 * key, and running tasks by URL, the last capped at AUTO_SIZE. getDownloadTask rebuilds a task
 * from saved records, and createDownloadListener and notifyDownload are hooks: the base listener
 * is null and the notification is empty.
 */
package com.dorrirel.download;

import android.content.Context;
import android.text.TextUtils;

import com.dorrirel.version.Config;
import com.garvinex.lib.hfb.HfbAccountManager;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.business.api.OnGetDownloadFileListener;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;
import com.garvinex.lib.hfb.business.api2.privact.bean.PriAppDownloadBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 手机活跃点下载帮助类
 */
public class DownloadAutoHelper implements OnDownloadFlag {

	protected final int AUTO_SIZE = 2;// 自动下载的个数

	protected final Map mGetDownloadInfoMap = new LinkedHashMap();// 缓存还未来得及下载的信息

	protected final Map mDownloadInfoMap = new LinkedHashMap();// 目前准备下载完的dinfo

	protected final Map mAutoDownloadMap = new HashMap();// 线程工作，最多AUTO_SIZE个

	/**
	 * Eight threads are available, though auto downloads only enter the pool while
	 * mAutoDownloadMap holds fewer than AUTO_SIZE tasks.
	 */
	protected final ExecutorService mExecutorService = Executors
			.newFixedThreadPool(8);

	public DownloadAutoHelper() {

	}

	public static String generalKey(int appId, String appCode) {
		// The key is just the decimal app id, so appCode has no effect: appId 42 gives "42".
		return new StringBuilder().append(appId).toString();
	}

	/**
	 * 从百分比string里面截取数值
	 */
	public static int getPercent(String percent) {
		int p = 0;
		if (!TextUtils.isEmpty(percent)) {
			// A "done-total" string becomes a percentage: "30-120" gives 30/120*100 = 25, and a
			// zero total leaves 0. Any other string is read as a plain number; "100" and "0" are
			// handled directly, and unparseable text leaves 0.
			String[] result = percent.split("-");
			if (result.length == 2) {
				if (Integer.parseInt(result[1]) != 0)
					p = (int) ((float) Integer.parseInt(result[0])
							/ Integer.parseInt(result[1]) * 100);
			} else {
				if ("100".equals(percent)) {
					p = 100;
				} else if (!"0".equals(percent)) {
					try {
						p = Integer.parseInt(percent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return p;
	}

	/** 注意新建和加入到队列执行的顺序 */
	final DownloadTask sendDownloadAuto(Context context, String url,
			AppInfoBean info) {
		DownloadTask task = null;
		if (mAutoDownloadMap.containsKey(url)) {
			task = (DownloadTask) mAutoDownloadMap.get(url);
		} else {
			task = new DownloadTask(context, info, url,
					createDownloadListener());

			// When two tasks are already running, the new task is returned but is neither
			// registered nor executed.
			if (mAutoDownloadMap.size() < AUTO_SIZE) {
				mAutoDownloadMap.put(url, task);
				mExecutorService.execute(task);
			}
		}
		return task;
	}

	protected OnDownloadListener createDownloadListener() {
		return null;
	}

	public void autoDownload(Context context, String catecode, AppInfoBean info,
			String tag) {
		if (mAutoDownloadMap.size() < AUTO_SIZE) {
			final String key = generalKey(info.getAppid(), info.getAppcode());
			if (!mGetDownloadInfoMap.containsKey(key)) {
				// 下载内容
				String imsi = HfbAccountManager.getDeviceId();
				String market = Config.TAG_MARKET;

				// The key is recorded before the request, so repeated calls for the same app are
				// ignored while the URL lookup is in flight.
				mGetDownloadInfoMap.put(key, true);
				try {
					isFirstDown(context, info);
					info.dstatus = DOWN_STATE.init.ordinal();
					info.percent = 0;
					DBAppinfoDao.getInstance(context).saveInfo(info, true, true);
					new AppDownloadApi(new OnGetDownloadFileListener() {

						@Override
						public void onSuccess(PriAppDownloadBean bean) {
							if (bean != null && bean.getUrl() != null) {
								String url = bean.getUrl();
								// If the key was removed while waiting for the reply, no task is
								// started.
								if (mGetDownloadInfoMap.containsKey(key)) {
									mDownloadInfoMap.put(key, sendDownloadAuto(
											context, url, info));
								}
							} else {
								mGetDownloadInfoMap.remove(key);
								updateAppinfoAuto(info, DOWN_STATE.error, "");
							}
						}

						@Override
						public void onFailed(String msg) {
							mGetDownloadInfoMap.remove(key);
							updateAppinfoAuto(info, DOWN_STATE.error, "");
						}
					}).getDownloadFileInfo(catecode, info.getAppcode(), imsi,
							market, "", "", true, true, tag);
				} catch (Exception e) {
					e.printStackTrace();
					mGetDownloadInfoMap.remove(key);
					updateAppinfoAuto(info, DOWN_STATE.error, "");
				}
			}
		}
	}

	protected void notifyDownload(DOWN_STATE what, int appId, String msg,
			boolean isAuto) {

	}

	protected DownloadTask getDownloadTask(Context context, AppInfoBean info) {
		DownloadTask task = null;
		if (DBAppinfoDao.getInstance(context).isHasInfos(info.getApk(),
				new StringBuilder().append(info.getVersionCode()).toString(),
				info.getVersionName())) {
			// A task is rebuilt only when both the app record and the thread records for this app
			// id and version exist and a stored URL is found; otherwise null is returned.
			boolean isHasInfor = DBDownloadDao.getInstance(context)
					.isHasInfors(
							new StringBuilder()
									.append(info.getAppid()).toString(),
							new StringBuilder().append(info.getVersionCode())
									.toString(), info.getVersionName());
			if (isHasInfor) {
				DownloadResult dr = DBAppinfoDao.getInstance(context).query(
						info.getAppid());
				if (dr != null)
					info.percent = dr.getPercent();
				String url = DBDownloadDao.getInstance(context).getDownUrl(
						new StringBuilder().append(info.getAppid()).toString(),
						new StringBuilder().append(info.getVersionCode())
								.toString(), info.getVersionName());
				if (url != null) {
					task = new DownloadTask(context, info, url,
							createDownloadListener());
					// The stored percent, or the bean's own value when no result row exists, is
					// handed to the task as a string.
					task.setCurComplete(new StringBuilder()
							.append(info.percent).toString());
				}
			}
		}
		return task;
	}

	protected void updateAppinfoAuto(AppInfoBean info, DOWN_STATE state,
			String msg) {
		info.dstatus = state.ordinal();
		// An empty msg keeps the previous percent; otherwise msg is parsed with getPercent. The
		// update is always flagged as automatic.
		if (!TextUtils.isEmpty(msg))
			info.percent = getPercent(msg);
		HfbApplication.getInstance().updateAppInfo(info);
		notifyDownload(state, info.getAppid(), msg, true);
	}

	protected boolean isFirstDown(Context context, AppInfoBean info) {
		return DBAppinfoDao.getInstance(context).isHasInfos(info.getApk(),
				new StringBuilder().append(info.getVersionCode()).toString(),
				info.getVersionName());
	}

}
