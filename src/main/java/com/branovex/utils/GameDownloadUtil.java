/*
 * Turns a download-state code into the label, background, icon and text colour shown on a game's
 * button, and drives downloads by sending broadcast intents to the egame download component.
 * handleGameAction branches on the label resource a GameListBean already carries, which is the
 * value getActionLabel returns. A download or update passes the network, Wi-Fi size and adaptation
 * checks and then goes into startGameDownload and startDownload. Retry, continue and pause send
 * intents that carry only the task key. Each action first pushes the expected next state through
 * HandlerRegistry.notifyDownloadStatus, and hasDownloadTask reads the component's task table
 * through a content provider.
 */
package com.branovex.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.egame.terminal.storage.SessionManager;
import cn.egame.terminal.device.DeviceUtil;
import cn.egame.terminal.device.InstallChecker;
import cn.egame.terminal.device.ToastUtils;
import cn.egame.terminal.download.DownloadConfig;
import cn.egame.terminal.download.model.DownItem;
import cn.egame.terminal.download.model.DownItemFactory;

import com.branovex.R;
import com.branovex.app.activity.AlertActivity;
import com.branovex.app.service.DatabaseManager;
import com.branovex.beans.GameInfo2;
import com.branovex.beans.GameListBean;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;

public class GameDownloadUtil {

	/**
	 * Content provider table of download tasks; hasDownloadTask matches its rows on the k_name
	 * column.
	 */
	public static Uri taskUri =Uri.parse("content://cn.egame.terminal.download.egameclient/task");
	/**
	 * 通过状态值获取文字显示
	 * @param state
	 * @return
	 */
	public static int getActionLabel(int state){
		// States 1000, 1010, 1020, 1030, 1040, 3 and 4 each get their own label. Every other
		// value, including 0 or a negative number, falls to the download label. handleGameAction
		// later switches on these resource ids, so changing a mapping here changes which action a
		// tap performs.
		switch (state) {
		case 1000:
			return R.string.egame_manage_install;
		case 1020:
			return R.string.egame_manage_wait;
		case 1010:
			return R.string.egame_manage_pause;
		case 1030:
			return R.string.egame_manage_continue;
		case 1040:
			return R.string.egame_manage_retry;
		case 3:
			return R.string.egame_manage_run;
		case 4:
			return R.string.egame_manage_update;
		default:
			return R.string.egame_manage_download;
		}
	}

	/**
	 * 不同状态的按钮颜色
	 * @param state
	 * @return
	 */
	public static int getButtonBackground(int state){
		// Green is the fallback, so states 1000, 3 and any unlisted value keep it. 1010 and 1030
		// share one drawable, and so do 1020 and 1040.
		int res = R.drawable.egame_button_green;
		switch (state) {
		case 1020:
			res = R.drawable.egame_shape_corners_orange_light;
			break;
		case 1010:
			res = R.drawable.egame_shape_btn_off_green;
			break;
		case 1030:
			res = R.drawable.egame_shape_btn_off_green;
			break;
		case 1040:
			res = R.drawable.egame_shape_corners_orange_light;
			break;

		case 4:
			res = R.drawable.egame_shape_corner_blue_light;
			break;
		}
		return res;
	}
	/**
	 * 不同状态，不同类型的按钮前面的图标
	 * @param state
	 * @param type
	 * @return
	 */
	public static int getDownloadIcon(int state,int type){
		// The starting value is always replaced, because every inner switch has a default. Type 1
		// picks list selectors, type 2 picks small index icons, and any other type picks a button
		// background. For example, state 1040 gives the retry selector, the retry icon or the
		// orange shape.
		int res = R.drawable.egame_icon_index_retry;
		switch (type) {
		case 1:
			switch (state) {
			case 1000:
				res = R.drawable.egame_list_install_selector;
				break;
			case 1020:
				res = R.drawable.egame_list_wait_selector;
				break;
			case 1010:
				res = R.drawable.egame_list_pause_selector;
				break;
			case 1030:
				res = R.drawable.egame_list_continue_selector;
				break;
			case 1040:
				res = R.drawable.egame_list_retry_selector;
				break;
			case 3:
				res = R.drawable.egame_list_run_selector;
				break;
			case 4:
				res = R.drawable.egame_list_update_selector;
				break;
			default:
				res = R.drawable.egame_list_download_selector;
				break;
			}
			break;
		case 2:
			switch (state) {
			case 1000:
				res = R.drawable.egame_icon_index_install;
				break;
			case 1020:
			// Here 1020 shares the retry icon with 1040, whereas under type 1 it has its own wait
			// selector.
			case 1040:
				res = R.drawable.egame_icon_index_retry;
				break;
			case 1030:
				res = R.drawable.egame_icon_index_go_on;
				break;
			case 1010:
				res = R.drawable.egame_icon_index_pause;
				break;
			case 3:
				res = R.drawable.egame_icon_index_run;
				break;
			case 4:
				res = R.drawable.egame_icon_index_update;
				break;
			default:
				res = R.drawable.egame_icon_index_download;
				break;
			}
			break;
		default:
			switch (state) {
			case 1000:
				res = R.drawable.egame_index_green_btn;
				break;
			case 1020:
				res = R.drawable.egame_shape_btn_off_green;
				break;
			case 1010:
				res = R.drawable.egame_shape_btn_off_green;
				break;
			case 1030:
				res = R.drawable.egame_shape_btn_off_green;
				break;
			case 1040:
				res = R.drawable.egame_shape_corners_orange_light;
				break;
			case 3:
				res = R.drawable.egame_index_green_btn;
				break;
			case 4:
				res = R.drawable.egame_index_green_btn;
				break;
			default:
				res = R.drawable.egame_index_download_btn;
				break;
			}
			break;
		} 
		return res;
	}
	/**
	 * 不同状态，不同类型的文字颜色
	 * @param state
	 * @param type
	 * @return
	 */
	public static int getStatusColor(Context context,int state,int type) {  
		// Every branch assigns res, and the colour is looked up in the Context's resources on each
		// call. For type 3 or any other unlisted type, every listed state gives white and only
		// unlisted states give gray.
		int res;
		switch (type) {
		case 1:
			switch (state) {
			case 1000:
				res = context.getResources().getColor(R.color.egame_download_setup_or_run_retry);
				break;
			case 1020:
				res = context.getResources().getColor(R.color.egame_light);
				break;
			case 1010:
				res = context.getResources().getColor(R.color.egame_title_bar_background);
				break;
			case 3:
				res = context.getResources().getColor(R.color.egame_download_setup_or_run_retry);
				break;
			case 4:
				res = context.getResources().getColor(R.color.egame_download_continue_or_wait_or_update);
				break;
			case 1030:
				res = context.getResources().getColor(R.color.egame_download_continue_or_wait_or_update);
				break;
			case 1040:
				res = context.getResources().getColor(R.color.egame_download_continue_or_wait_or_update);
				break;
			default:
				res = context.getResources().getColor(R.color.egame_title_bar_background);
				break;
			}
			break;
		case 2:
			switch (state) {
			case 1000:
				res = context.getResources().getColor(R.color.egame_download_setup_or_run_retry);
				break;
			case 1020:
				res = context.getResources().getColor(R.color.egame_download_continue_or_wait_or_update);
				break;
			case 1010:
				res = context.getResources().getColor(R.color.egame_progressBar_progress);
				break;
			case 3:
				res = context.getResources().getColor(R.color.egame_download_setup_or_run_retry);
				break;
			case 4:
				res = context.getResources().getColor(R.color.egame_download_setup_or_run_retry);
				break;
			case 1030:
				res = context.getResources().getColor(R.color.egame_download_continue_or_wait_or_update);
				break;
			case 1040:
				res = context.getResources().getColor(R.color.egame_download_continue_or_wait_or_update);
				break;
			default:
				res = context.getResources().getColor(R.color.egame_progressBar_progress);
				break;
			}
			break;
		default:
			switch (state) {
			case 1000:
				res = context.getResources().getColor(R.color.egame_white);
				break;
			case 1020:
				res = context.getResources().getColor(R.color.egame_white);
				break;
			case 1010:
				res = context.getResources().getColor(R.color.egame_white);
				break;
			case 1030:
				res = context.getResources().getColor(R.color.egame_white);
				break;
			case 1040:
				res = context.getResources().getColor(R.color.egame_white);
				break;
			case 3:
				res = context.getResources().getColor(R.color.egame_white);
				break;
			case 4:
				res = context.getResources().getColor(R.color.egame_white);
				break;
			default:
				res = context.getResources().getColor(R.color.egame_reply_list_state_gray);
				break;
			}
			break;
		} 

    	return res;
    } 
	
	/**
	 * 这里进行game id转换
	 * @param id
	 * @return
	 */
	public static String mapLegacyId(String id){
		// Only three ids are mapped: 702 to 712, 715 to 716 and 725 to 726. Every other id,
		// including an already mapped one such as 712, returns an empty string, and a null id
		// throws NullPointerException.
		id = id.equals("702")?"712":
			(id.equals("715")?"716":(id.equals("725")?"726":""));
		return id;
	}
	
	
	/**
	 * 添加来源参数
	 */
	private static String appendSourceParam(String url, String source) {
		// The suffix always starts with '&', so the url is expected to already have a query part.
		// The parameter text itself comes from SourceUtils.
		StringBuffer apkUrl = new StringBuffer(url);
		apkUrl.append("&"
				+ SourceUtils.getString("download_from", source)
				+ SourceUtils
				.getParam());
		return apkUrl.toString();
	}
	

	/**
	 * 开始下载
	 * @param context
	 * @param game_id
	 * @param game_name
	 * @param url
	 * @param signature
	 * @param version
	 * @param size
	 * @param pkg
	 * @param activity
	 * @param down_action
	 * @param download_from
	 * @param upgrade
	 */
	public static void startDownload(Context context, int game_id,
			String game_name, String url, String signature, String version,
			long size, String pkg, String activity,String down_action,String download_from,boolean upgrade) {
		
		// On an upgrade, the stored upgrade record for game_name is removed first. Any database
		// error is swallowed so the download still starts, and the database is closed in finally
		// even if opening fails. Afterwards the update notification is cleared and HandlerRegistry
		// is sent code 15.
		if (upgrade) {
			DatabaseManager db = null;
			try {
				db = new DatabaseManager(context);
				db.openDatabase();
				if (db != null) {
					if (db.openDatabase().isOpen()) {
						db.deleteUpgradeGame(game_name);
					}
				}
			} catch (Exception e) {
			} finally {
				if (db != null) {
					try {
						db.close();
					} catch (Exception e) {
					}
				}
			}
			CommonUtil.removeUpdateGameNotify(context, game_id);
			HandlerRegistry.broadcast(15, 15);
		}
		// 通知下载列表下载开始
		HandlerRegistry.notifyDownloadStatus(game_name, 1010);

		try {
			DownItem item = null;
			// A url ending in .apk is passed on unchanged. Any other url gets the source parameter
			// and then the session token appended, becoming url&source-param&access_token=token.
			// Only the url without the token is logged.
			if (!TextUtils.isEmpty(url)&&url.endsWith(".apk")) {
				item = DownItemFactory.createDetailed(game_name + "", url, signature + "", version
						+ "", null, null, size, "", pkg + "", "");
				L.d("dltrace", "下载url:" + url);
			} else {
				String sourceUrl = appendSourceParam(url,download_from);
				item = DownItemFactory.createDetailed(game_name + "", sourceUrl + "&access_token="+SessionManager.getToken(context), signature + "", version
						+ "", null, null, size, "", pkg + "", "");
				L.d("dltrace", "下载url:" + sourceUrl);
			}
			// The game id recorded here is read from the url's game_id= parameter, not taken from
			// the game_id argument.
			RecordLogUtil.recordGameDownloadStart(context, CommonUtil.getUrlKeyValue(url, "game_id="), down_action, "");
			
			// The activity name reaches the download component in the item's backup field.
			item.backup = activity;
			Intent intent = new Intent("cn.egame.terminal.download.Start");
			// Restricting the intent to this app's package limits delivery to receivers inside
			// this app. sendOrderedBroadcast then delivers it to them one at a time in priority
			// order.
			intent.setPackage(context.getPackageName());
			intent.putExtra("extra_params", item);
			intent.putExtra("extra_source", DownloadConfig.getSource());
			// 广播下载
			L.e("Config.getSource()"+DownloadConfig.getSource()+" url: "+url);
			context.sendOrderedBroadcast(intent, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * networkType 20 skips the download flow and opens downloadUrl through CommonUtil.loadUrl.
	 * Otherwise the label resource in statusTextRes picks the action, and a label that is not
	 * listed, such as the wait label, does nothing.
	 */
	public static void handleGameAction(Context context, GameListBean gameInfo,String down_action){
		if(gameInfo.networkType == 20){
			CommonUtil.loadUrl(context, gameInfo.downloadUrl);
		}else{
			switch (gameInfo.statusTextRes) {
			case  R.string.egame_manage_download://下载
			case  R.string.egame_manage_update://更新
				if (!DeviceUtil.isNetworkAvailable(context)) {
					ToastUtils.showToast(context,
							R.string.egame_download_check_network);
					return;
				}
				// Dividing by 1024 twice truncates. 31,457,280 bytes gives 30 and passes, while
				// 32,505,856 bytes gives 31, which off Wi-Fi opens the no-Wi-Fi alert instead of
				// downloading.
				int flowMb = (int)(gameInfo.size/1024/1024);
				if(!DeviceUtil.isWifiConnected(context)
						&&flowMb>30){
					Intent alertIntent = new Intent();
					alertIntent.setClass(context, AlertActivity.class);
					// FLAG_ACTIVITY_NEW_TASK lets the alert start even when context is not an
					// Activity.
					alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle = AlertActivity.buildExtras(
							AlertActivity.TYPE_NO_WIFI, "", gameInfo, gameInfo.downAction, down_action);
					alertIntent.putExtras(bundle);
					context.startActivity(alertIntent);
					return;
				}
				// A game that is not adapted gets the restricted alert, built with the same
				// extras, instead of a download.
				if(gameInfo.isAdapted()) {
					GameDownloadUtil.startGameDownload(context, gameInfo, down_action);
				} else {
					Intent alertIntent = new Intent();
					alertIntent.setClass(context, AlertActivity.class);
					alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle = AlertActivity.buildExtras(
							AlertActivity.TYPE_RESTRICTED, "", gameInfo, gameInfo.downAction, down_action);
					alertIntent.putExtras(bundle);
					context.startActivity(alertIntent);
				}
				return;
			case  R.string.egame_manage_retry://重试
			case  R.string.egame_manage_continue://继续
				if (!DeviceUtil.isNetworkAvailable(context)) {
					ToastUtils.showToast(context,
							R.string.egame_download_check_network);
					return;
				}
				// Retry and continue resume by package name alone, without the size or adaptation
				// checks.
				startDownloadTask(context, gameInfo.packageName);
				return;
			case  R.string.egame_manage_pause://暂停
				pauseDownload(context, gameInfo.packageName+"");
				return;
			case  R.string.egame_manage_install://安装
				CommonUtil.installGames(gameInfo.packageName+"", context);
				return;
			case  R.string.egame_manage_run://打开
				InstallChecker.runGame(context, gameInfo.packageName, null);
				return;
			}
		}

	}
	
	/**
	 * The network is checked again because callers can reach this without going through
	 * handleGameAction. The download counts as an upgrade exactly when the label was the update
	 * label, and the package name serves as the task name. The 202/204 broadcast and the download
	 * tip flag are set only when the network is available.
	 */
	public static void startGameDownload(Context context,GameListBean gameInfo,String down_action){
		if (!DeviceUtil.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, R.string.egame_download_check_network);
		} else {
			startDownload(context, gameInfo.gameId, gameInfo.packageName+"", gameInfo.downloadUrl, gameInfo.signature+"", gameInfo.version+"", gameInfo.size, gameInfo.packageName, gameInfo.activityName, gameInfo.downAction, down_action, gameInfo.statusTextRes == R.string.egame_manage_update);
			HandlerRegistry.broadcast(202, 204);
			PreferenceUtil.setDownloadTipState(context, true);
		}
	}
	
	/**
	 * Same flow as startGameDownload but for a GameInfo2. There is no network check, download_from
	 * comes from the bean, and the broadcast and tip flag are always set.
	 */
	public static void downloadGame(Context context,GameInfo2 gameInfo) {
		startDownload(context, gameInfo.gameId, gameInfo.getPackageName()+"", gameInfo.getDownloadUrl(),
				gameInfo.getSignature()+"", gameInfo.getVersion()+"", gameInfo.getFileSize(), gameInfo.getPackageName()+"", gameInfo.getActivityName(), gameInfo.downAction, gameInfo.getDownloadFrom(), gameInfo.stateTextRes == R.string.egame_manage_update);
		L.d("dltrace4","下载获取"+gameInfo.downAction+"|"+gameInfo.getDownloadFrom());
		HandlerRegistry.broadcast(202, 204);
		PreferenceUtil.setDownloadTipState(context, true);
	}

	/**
	 * 开始下载游戏
	 * 
	 * @param context
	 *            当前Activity的上下文
	 * @param item
	 *            下载任务的标识
	 */
	public static void startDownloadTask(Context context, String item) {
		// 判断网络是否可用
		if (!DeviceUtil.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, R.string.egame_download_check_network);
			return;
		} else {
			// An empty key skips both the status update and the intent. The Start intent carries
			// an item built from the key name alone and goes out as a plain unordered broadcast.
			try {
				if (!TextUtils.isEmpty(item)) {
					// 通知下载列表下载开始
					HandlerRegistry.notifyDownloadStatus(item, 1010);
					DownItem downItem = DownItemFactory
							.createWithKeyName(item);
					Intent intent = new Intent(
							"cn.egame.terminal.download.Start");
					intent.putExtra("extra_params",
							downItem);
					intent.putExtra("extra_source", DownloadConfig.getSource());
					context.sendBroadcast(intent);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * 暂停下载
	 * 
	 * @param context
	 * @param item
	 *            下载任务的标识
	 */
	public static void pauseDownload(Context context, String item) {

		// The list is switched to state 1030, the continue label, before the Pause intent is
		// built. The button therefore changes even if building or sending the intent throws.
		try {
			// 更新界面显示
			HandlerRegistry.notifyDownloadStatus(item, 1030);

			DownItem downItem = DownItemFactory.createNamed(item);

			Intent intent = new Intent("cn.egame.terminal.download.Pause");
			intent.putExtra("extra_params", downItem);
			intent.putExtra("extra_source", DownloadConfig.getSource());
			context.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 取消下载
	 * 
	 * @param context
	 * @param task_id
	 *            下载任务的标识
	 */
	public static void cancelDownload(Context context, String task_id) {
		// Unlike start and pause, cancel sends no status to HandlerRegistry, and its item is built
		// from the key with createKeyed.
		try {
			DownItem item = DownItemFactory
					.createKeyed(task_id + "");

			Intent intent = new Intent("cn.egame.terminal.download.Cancel");
			intent.putExtra("extra_params", item);
			intent.putExtra("extra_source", DownloadConfig.getSource());
			context.sendBroadcast(intent);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 下载任务是否存在
	 * 
	 * @param context
	 * @param k_name
	 *            游戏的唯一标记
	 * @return
	 */
	public static boolean hasDownloadTask(Context context, String k_name) {
		// A null context, a null cursor, zero matching rows or any query exception all give false.
		// The cursor is closed in finally, including after the early true return.
		if (context == null)
			return false;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(taskUri, null,
					"k_name=?", new String[] { k_name }, null);
			if (cursor != null && cursor.getCount() > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
}
