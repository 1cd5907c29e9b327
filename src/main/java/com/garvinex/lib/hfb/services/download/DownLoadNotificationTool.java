/*
 * Keeps one ongoing status-bar notification, under a fixed id, that summarises the downloads in
 * progress. Entries live in an insertion-ordered map keyed by no_id. showNotification adds an
 * entry or moves it to the end; publishProgress removes it once progress reaches 100;
 * removeNotification removes it directly. Each change rebuilds the notification text and also
 * pushes the entry count to IndexHomeView. The Notification object is created only by the first
 * showNotification, so removals made before that do not refresh anything.
 */
package com.garvinex.lib.hfb.services.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dorrirel.base.HfbBaseActivity;
import com.dorrirel.homepage.IndexHomeView;
import com.garvinex.lib.hfb.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DownLoadNotificationTool {

	public DownLoadNotificationTool(Context context) {
		super();
		this.context = context;
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	}

	/**
	 * Per-download record; only appname is read when the notification text is built.
	 */
	class NotiBean {
		String appname;
		String appcode;
		String imageurl;
		int no_id;

		public NotiBean(String appname, String appcode, String imageurl,int no_id) {
			super();
			this.appname = appname;
			this.appcode = appcode;
			this.imageurl = imageurl;
			this.no_id=no_id;
		}
	}

	private final Context context;
	/**
	 * Every download shares this id, so each notify call replaces the single notification instead
	 * of adding another.
	 */
	private final int notifyId = 10011; // 全局的id
	private Notification mNotification = null;
	private final NotificationManager mNotificationManager;
	/**
	 * LinkedHashMap keeps the order in which entries were inserted, which sets the order of names
	 * in the text; keys are no_id values boxed as Integer.
	 */
	private final HashMap hashMap = new LinkedHashMap();
	private final SimpleDateFormat sFormat = new SimpleDateFormat("HH:mm");

	public int getNum() {
		return hashMap == null ? 0 : hashMap.size();
	}

	public void removeNotification(int no_id) {
			if (mNotificationManager != null) {
				// Removing an unknown id is harmless; the refresh is still attempted.
				hashMap.remove(no_id);
				notifyNoti();
		}

	}

	public void removeAllNotification() {
		if (mNotificationManager != null && hashMap != null) {
			mNotificationManager.cancel(notifyId);
			hashMap.clear();
		}

	}

	/**
	 * 创建通知
	 */
	private void createNotifycation() {
		long ct = System.currentTimeMillis();
		mNotification = new Notification(R.drawable.icon, "开始下载", ct);
		// The ongoing flag stops the user from clearing the notification while downloads are
		// listed.
		mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
	}

	private void notifyNoti(){
		if (mNotification != null) {
			try {
				// Example: entries A, B and C give the title "3个软件正在下载" and the detail "A、B、C".
				int num=hashMap.size();
				try {
					setNum(num);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The count is pushed to IndexHomeView even when it is zero, and then the
				// notification is cancelled.
				if(num==0){
					mNotificationManager.cancel(notifyId);
					return;
				}
				
				String title_str = "";
				String detail_str = "";
				if (num == 1) {
					NotiBean notiBean = (NotiBean) hashMap.values().iterator().next();
					title_str = String.format("正在下载%1$s", notiBean.appname);
					detail_str = "点击查看";
				} else {
					title_str = String.format("%1$d个软件正在下载", num);

					Iterator it = hashMap.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry entry = (Map.Entry) it.next();
						NotiBean notiBean = (NotiBean) entry.getValue();
						detail_str += notiBean.appname + "、";
					}
					// This drops the trailing "、", which is a single char, so length - 1 removes
					// exactly that separator.
					if (detail_str.length() > 1) {
						detail_str = detail_str.substring(0, detail_str.length() - 1);
					}
				}
				
				mNotification.when = System.currentTimeMillis();
				
				
				Intent intent = new Intent(context, HfbBaseActivity.class);
				intent.putExtra(HfbBaseActivity.HFB_URL, "com.mivatec.aclient.hfb.Main.Action.download");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	intent.putExtra("formnotify",true);
				// The random request code, from 0 to 9999, keeps each refresh from sharing a
				// PendingIntent; FLAG_UPDATE_CURRENT keeps the extras up to date if codes repeat.
				PendingIntent contentIntent = PendingIntent.getActivity(context, (int)(Math.random()*10000), intent, PendingIntent.FLAG_UPDATE_CURRENT);
				mNotification.contentIntent = contentIntent;
				mNotification.setLatestEventInfo(context, title_str, detail_str, contentIntent);
				mNotificationManager.notify(notifyId, mNotification);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void setNum(int num){
		IndexHomeView.setNum(num);
	}

	/**
	 * 下载完成(进度达到100)时移除对应条目
	 */
	public void publishProgress(String appname, String appcode, int per,int no_id) {
		// Unknown ids are ignored, and progress below 100 does not refresh the notification.
		if (hashMap.containsKey(no_id)) {
			if (per >= 100) {
				hashMap.remove(no_id);
				notifyNoti();
			}
		}
	}

	public void showNotification(String appname, String appcode, String imageurl,int no_id) {
		if (hashMap.containsKey(no_id)) {
			// Remove-then-put moves an existing entry to the end of the order but keeps the
			// original NotiBean, so the new appname and imageurl are ignored for a repeated no_id.
			NotiBean notiBean = (NotiBean) hashMap.remove(no_id);
			hashMap.put(no_id, notiBean);
		} else {
			NotiBean notiBean = new NotiBean(appname, appcode, imageurl,no_id);
			hashMap.put(no_id, notiBean);
		}
		// The Notification is created once and then reused; notifyNoti does nothing while it is
		// still null.
		if (mNotification == null) {
			createNotifycation();
		}
		notifyNoti();

	}

}
