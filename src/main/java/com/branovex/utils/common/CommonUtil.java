/*
 * Gathers static helpers for the screens: it reads device, user and package state, opens screens
 * for ads and URLs, starts background checks of download and install state, shows or removes
 * notifications, adds home-screen shortcuts, and switches mobile data and media sound. Most
 * methods need only a Context and keep no state of their own; the exceptions are the inHotel flag
 * and the shortcut markers kept through PreferenceUtil. Download state comes from the download
 * task provider at GameDownloadUtil.taskUri, queried by the k_name column.
 */
package com.branovex.utils.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branovex.R;
import com.branovex.app.activity.EgameBrowserActivity;
import com.branovex.app.activity.EgameChosenDetailsActivity;
import com.branovex.app.activity.EgameHomeActivity;
import com.branovex.app.activity.EgameManageActivity;
import com.branovex.app.activity.GameDetailFragmentActivity;
import com.branovex.app.activity.GameTopicDetailActivity;
import com.branovex.app.activity.MoreLikeGameDetailActivity;
import com.branovex.app.adapter.base.BaseListAdapter;
import com.branovex.app.service.DatabaseManager;
import com.branovex.app.task.DownloadQueryTask;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.FlashScreenActivity;
import com.branovex.app.activity.ShortcutChinaGameActivity;
import com.branovex.beans.AdBean;
import com.branovex.beans.AdContainer;
import com.branovex.beans.GameInfo;
import com.branovex.beans.GameInfo2;
import com.branovex.beans.GameListBean;
import com.branovex.config.ApiUrls;
import com.branovex.utils.DensityUtil;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.TaskExecutor;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.egame.terminal.device.InstallChecker;
import cn.egame.terminal.download.model.DownItem;
import cn.egame.terminal.download.model.DownItemFactory;
import cn.egame.terminal.password.ResetCallback;

/**
 * Helpers shared by the screens: device and user values, URLs, ad clicks, install and download
 * state, notifications, shortcuts and the system switches of the home screen.
 */
public class CommonUtil {

	/** The failed and paused downloads notification (task.DownloadNotifier) and the update list. */
	private static final int NOTIFY_PAUSED = 602;
	/**
	 * showNotification posts under NOTIFY_UPDATES and also uses it as its PendingIntent request
	 * code; removeUpdateAndPauseNotif cancels both ids.
	 */
	private static final int NOTIFY_UPDATES = 605;

	/**
	 * A process-wide flag with no synchronization; it starts as false in every new process.
	 */
	private static boolean inHotel = false;

	/**
	 * computeAppSizeAsyn reports the package size to this listener, and always does so on the main
	 * thread.
	 */
	public interface AppSizeListener {
		void onComputeSizeSuccess(long size);
	}

	// ---- device and user values

	public static String getTerminalId(Context context) {
		return PreferenceUtil.getTerminalId(context);
	}

	public static void setTerminalId(Context context, String terminalId) {
		PreferenceUtil.setTerminalId(context, terminalId);
	}

	/** The SIM's subscriber id; null without a SIM. */
	public static String getImsi(Context context) {
		// Reading the subscriber id needs the phone-state permission; without it the telephony
		// service throws a SecurityException.
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getSubscriberId();
	}

	public static String getPhoneNum(Context context) {
		return PreferenceUtil.getPhoneNum(context);
	}

	public static void savePhoneNum(Activity activity, String phoneNum) {
		PreferenceUtil.setPhoneNum(activity, phoneNum);
	}

	/** "13812345678" gives "138****5678"; numbers shorter than 11 digits are left as they are. */
	public static String getHidenPhone(String phone) {
		if (phone == null || phone.length() < 11) {
			return phone;
		}
		// Keeps the first three and the last four characters, so a 12-character "123456789012"
		// becomes "123****9012".
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/** True for null, "" and the text "null" that optString gives for a JSON null. */
	public static boolean isEmptyOptString(String value) {
		return TextUtils.isEmpty(value) || "null".equals(value);
	}

	public static int getRoughlyMemory(long totalMemory) {
		// Divides by 1024 twice and rounds half up: 2,621,440 gives 2.5, which rounds to 3.
		return (int) Math.round(totalMemory / 1024.0 / 1024.0);
	}

	/** Counts of ten thousand and more are shown as "1.2万". */
	public static String getSimilarAmount(int amount) {
		// 9999 stays "9999", while 12345 becomes 1.2345 and prints with one decimal as "1.2" plus
		// the suffix.
		if (amount < 10000) {
			return String.valueOf(amount);
		}
		return String.format("%.1f万", amount / 10000f);
	}

	/** Age in whole years from a "yyyy-MM-dd" birthday. */
	public static String computeAge(String birthday) {
		try {
			String[] parts = birthday.split("-");
			Calendar now = Calendar.getInstance();
			// Starts from the difference in years and subtracts one if this year's birthday has
			// not come yet; Calendar counts months from 0, hence the + 1.
			int age = now.get(Calendar.YEAR) - Integer.parseInt(parts[0]);
			int month = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
			int day = parts.length > 2 ? Integer.parseInt(parts[2]) : 1;
			// With a year difference of 20, birthday month 6 and current month 3, the age is 19; a
			// missing month or day counts as 1.
			if (now.get(Calendar.MONTH) + 1 < month
					|| (now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
				age--;
			}
			// A birthday in the future clamps to 0, and any parse failure, such as a null or
			// non-numeric year, returns "".
			return String.valueOf(Math.max(age, 0));
		} catch (Exception e) {
			return "";
		}
	}

	/** Level 1 to 4 of a feedback rating as text; null while the reply is not rated. */
	public static String getSatisfactionDetail(Activity activity, String satisfaction) {
		// equals is called on the constant, so a null rating falls through to null without
		// throwing.
		if ("1".equals(satisfaction)) {
			return "很满意";
		} else if ("2".equals(satisfaction)) {
			return "满意";
		} else if ("3".equals(satisfaction)) {
			return "一般";
		} else if ("4".equals(satisfaction)) {
			return "不满意";
		}
		return null;
	}

	/** True when a press and its release lie within the touch slop, i.e. a tap. */
	public static boolean isClickDistence(Context context, float downX, float downY, float upX,
			float upY) {
		// The slop is scaled to the screen density, and a move exactly equal to it still counts as
		// a tap.
		int slop = ViewConfiguration.get(context).getScaledTouchSlop();
		return Math.abs(upX - downX) <= slop && Math.abs(upY - downY) <= slop;
	}

	// ---- URLs and pages

	/** Value of key ("name=") in a URL or query; "" when absent. */
	public static String getUrlKeyValue(String url, String key) {
		if (url == null || key == null) {
			return "";
		}
		int from = 0;
		while (true) {
			int index = url.indexOf(key, from);
			if (index < 0) {
				return "";
			}
			// A match counts only after '?', after '&' or at the very start, so "p?gid=9&id=4"
			// with key "id=" skips the hit inside "gid=" and returns "4".
			char before = index == 0 ? '&' : url.charAt(index - 1);
			if (before == '?' || before == '&') {
				int start = index + key.length();
				int end = url.indexOf('&', start);
				// The value runs to the next '&' or to the end, and it comes back without URL
				// decoding.
				return end < 0 ? url.substring(start) : url.substring(start, end);
			}
			from = index + 1;
		}
	}

	public static boolean checkUrl(String url) {
		return !TextUtils.isEmpty(url)
				&& (url.startsWith("http://") || url.startsWith("https://"));
	}

	/** Opens url in the app's browser screen. */
	public static void loadUrl(Context context, String url) {
		Intent intent = new Intent(context, EgameBrowserActivity.class);
		intent.putExtra("url", url);
		// NEW_TASK lets callers that are not activities, such as services, start the browser.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Opens what an ad points at, by its url type (the same types as the pushed messages that
	 * EgameHomeNewActivity opens): 1 game detail, 2 topic list, 3 web page, 8 featured game list,
	 * 10 topic, 11 and 12 chosen details; other types open nothing.
	 */
	public static void processAdContent(Context context, AdBean ad, String pageCode, String source) {
		if (ad == null) {
			return;
		}
		int type;
		try {
			// A null or non-numeric ad type throws NumberFormatException, and the ad is then
			// ignored.
			type = Integer.parseInt(ad.adType);
		} catch (NumberFormatException e) {
			return;
		}
		switch (type) {
		case 1:
			// Without a game bean, the detail arguments are built from the link URL, with 0 and ""
			// in the id and name slots.
			InstallChecker.startActivity(context, GameDetailFragmentActivity.class,
					ad.game != null ? GameDetailFragmentActivity.buildArgsFromBean(ad.game, pageCode, source)
							: GameDetailFragmentActivity.buildArgs(0, "", ad.linkUrl, pageCode, source));
			break;
		case 2:
			// Types 2 and 8 open the same list screen and differ only in the first argument, 2 or
			// 5.
			InstallChecker.startActivity(context, MoreLikeGameDetailActivity.class,
					MoreLikeGameDetailActivity.buildArguments(2, ad.description, ad.linkUrl, pageCode, source));
			break;
		case 3:
			loadUrl(context, ad.linkUrl);
			break;
		case 8:
			InstallChecker.startActivity(context, MoreLikeGameDetailActivity.class,
					MoreLikeGameDetailActivity.buildArguments(5, ad.description, ad.linkUrl, pageCode, source));
			break;
		case 10:
			InstallChecker.startActivity(context, GameTopicDetailActivity.class,
					GameTopicDetailActivity.createArguments(ad.description, ad.linkUrl, pageCode, source));
			break;
		case 11:
		case 12:
			InstallChecker.startActivity(context, EgameChosenDetailsActivity.class,
					EgameChosenDetailsActivity.buildArguments(ad.linkUrl, pageCode, source));
			break;
		default:
			break;
		}
	}

	/**
	 * Adds a row per ad container to header: type "2" two pictures side by side, type "4" one
	 * picture; each picture opens its ad.
	 */
	public static void changeListToHeader(LinearLayout header, Activity activity, List containers,
			String reqCode, String downloadFrom) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		for (Object item : containers) {
			// Every item must be an AdContainer, or the cast throws.
			AdContainer container = (AdContainer) item;
			LinearLayout row;
			if ("2".equals(container.type)) {
				row = (LinearLayout) LayoutInflater.from(activity).inflate(
						R.layout.egame_ad_merge_layout_double, null);
				ImageView first = (ImageView) row.findViewById(R.id.adPic1);
				ImageView second = (ImageView) row.findViewById(R.id.adPic2);
				// A type "2" container needs at least two ads and a type "4" container at least
				// one; with fewer, get throws.
				imageLoader.displayImage(((AdBean) container.adList.get(0)).imageUrl, first,
						ImageOptionUtils.AD_SINGLE_OPTION, new ImageLoaderCallBack(activity));
				imageLoader.displayImage(((AdBean) container.adList.get(1)).imageUrl, second,
						ImageOptionUtils.AD_SINGLE_OPTION, new ImageLoaderCallBack(activity));
				first.setOnClickListener(new FirstAdClickListener(activity, container, reqCode, downloadFrom));
				second.setOnClickListener(new SecondAdClickListener(activity, container, reqCode, downloadFrom));
			} else if ("4".equals(container.type)) {
				row = (LinearLayout) LayoutInflater.from(activity).inflate(
						R.layout.egame_ad_merge_layout_single, null);
				// At density 1.5, 4dp is 6 px and 2dp is 3 px.
				int h = DensityUtil.dip2px(activity, 4);
				int v = DensityUtil.dip2px(activity, 2);
				row.setPadding(h, v, h, v);
				ImageView picture = (ImageView) row.findViewById(R.id.adPic);
				imageLoader.displayImage(((AdBean) container.adList.get(0)).imageUrl, picture,
						ImageOptionUtils.AD_SINGLE_OPTION, new ImageLoaderCallBack(activity));
				picture.setOnClickListener(new AdClickListener(activity, container, reqCode, downloadFrom));
			} else {
				// A container of any other type adds no row.
				continue;
			}
			header.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	/** Asks the server for a game's detail and then starts its download (see queryState). */
	public static void getGameDetail(Activity activity, int gameId, ResetCallback callback) {
		// The detail URL carries the terminal id, and the reply goes to a GameDetailCallback that
		// holds the reset callback and the browser source.
		RequestHelper.requestWithCallback(activity, ApiUrls.getGameDetailUrl(gameId, getTerminalId(activity)),
				new ServerResponseHandler(activity, new GameDetailCallback(callback, activity,
						SourceUtils.getEgameBrowser()), 12, -1, new String[] { "" }));
	}

	/** Checks in the background whether game may be downloaded and starts it if so. */
	public static void queryState(Context context, GameInfo2 game, ResetCallback callback) {
		// The task is started with a single "" argument.
		new DownloadCheckTask(context, game, callback).execute("");
	}

	// ---- install and download state

	/** The state of the download task of pkg, else 3 when pkg is installed, else 0. */
	public static int canDownload(Context context, String pkg) {
		Cursor cursor = null;
		try {
			// String.valueOf turns a null pkg into the text "null", so the query still runs
			// instead of failing.
			cursor = context.getContentResolver().query(GameDownloadUtil.taskUri, null, "k_name=?",
					new String[] { String.valueOf(pkg) }, null);
			if (cursor != null && cursor.moveToFirst()) {
				// Only the first matching row is read, and an existing task takes precedence over
				// the install check.
				return DownItemFactory.fromCursor(cursor).state;
			}
		} catch (Exception e) {
			// A failed query falls through to the install check instead of throwing.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return InstallChecker.isInstalled(context, pkg) ? 3 : 0;
	}

	/** True when the update check stored a newer version of the installed package pkg. */
	public static boolean isUpdateLocal(Context context, String pkg) {
		DatabaseManager db = new DatabaseManager(context);
		try {
			db.openDatabase();
			Cursor cursor = db.queryUpgrade(pkg);
			if (cursor != null) {
				cursor.close();
				return true;
			}
			return false;
		} finally {
			// The database is closed even when the query throws.
			db.close();
		}
	}

	/**
	 * Fills in the download or install state of game, or with no game of every game in the
	 * adapter's list, in the background; the adapter is then refreshed.
	 */
	public static void initAdapterStatus(Context context, BaseAdapter adapter, GameListBean game) {
		if (game != null) {
			// A single game is wrapped in a one-item list for GameStateLoadTask. Without a game,
			// only a BaseListAdapter with items is refreshed, and any other adapter is left alone.
			List games = new ArrayList();
			games.add(game);
			new GameStateLoadTask(games, context, adapter).execute("");
		} else if (adapter instanceof BaseListAdapter && ((BaseListAdapter) adapter).getItems() != null) {
			new InstallStateTask(((BaseListAdapter) adapter).getItems(), context,
					(BaseListAdapter) adapter).execute("");
		}
	}

	/** Opens the package installer on the file that the download task key saved. */
	public static void installGames(String key, Context context) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(GameDownloadUtil.taskUri, null, "k_name=?",
					new String[] { key }, null);
			if (cursor != null && cursor.moveToFirst()) {
				DownItem item = DownItemFactory.fromCursor(cursor);
				// Nothing happens when there is no row, no stored path, or the file is gone.
				if (!TextUtils.isEmpty(item.storePath) && new File(item.storePath).exists()) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The APK MIME type makes the system open the package installer on the file
					// URI.
					intent.setDataAndType(Uri.fromFile(new File(item.storePath)),
							"application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** installGames for each download key of keys. */
	public static void installGames(List keys, Context context) {
		for (Object key : keys) {
			// String.valueOf turns each key into text, even a key that is not a String, and turns
			// null into "null".
			installGames(String.valueOf(key), context);
		}
	}

	/** Copies the asset apk to the app's files and opens the installer on it; else shows error. */
	public static void installApkInAssets(Activity activity, String asset, String apkName, String error) {
		try {
			InputStream in = activity.getAssets().open(asset);
			// The copy goes to the app's external files directory under apkName and replaces any
			// file already there.
			File apk = new File(activity.getExternalFilesDir(null), apkName);
			FileOutputStream out = new FileOutputStream(apk);
			byte[] buffer = new byte[8192];
			// Copies in 8 KB blocks until the stream ends.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception e) {
			// Any failure while opening, copying or starting the installer shows the error text as
			// a toast.
			cn.egame.terminal.device.ToastUtils.showToast(activity, error);
		}
	}

	// ---- installed apps

	/** The installed apps that are not part of the system, as GameInfo. */
	public static List getUserAppInfo(Context context) {
		List apps = new ArrayList();
		PackageManager pm = context.getPackageManager();
		for (PackageInfo info : pm.getInstalledPackages(0)) {
			// Apps flagged as system, including updated system apps, are skipped, and so are
			// packages without application info.
			if (info.applicationInfo == null
					|| (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				continue;
			}
			GameInfo app = new GameInfo();
			app.packageName = info.packageName;
			app.versionCode = info.versionCode;
			// A missing version name becomes "", so later string use never meets null.
			app.versionName = info.versionName == null ? "" : info.versionName;
			app.name = String.valueOf(info.applicationInfo.loadLabel(pm));
			apps.add(app);
		}
		return apps;
	}

	/** The package names of apps, comma separated; "" for none. */
	public static String getUserAppsString(List apps) {
		StringBuilder sb = new StringBuilder();
		if (apps != null) {
			for (Object app : apps) {
				// Commas go only between names: two apps "a" and "b" give "a,b".
				if (sb.length() > 0) {
					sb.append(',');
				}
				// Each element must be a GameInfo, or the cast throws.
				sb.append(((GameInfo) app).packageName);
			}
		}
		return sb.toString();
	}

	public static String getInstalledAppsString(List apps) {
		return getUserAppsString(apps);
	}

	public static Drawable getAppDrawable(Context context, String pkg) {
		try {
			return context.getPackageManager().getApplicationIcon(pkg);
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package falls back to the default game icon.
			return context.getResources().getDrawable(R.drawable.egame_gameicon_default);
		}
	}

	/** Asks the package manager for the size of pkg; the listener is told on the main thread. */
	public static void computeAppSizeAsyn(String pkg, final AppSizeListener listener, final Activity activity) {
		try {
			// The stats observer may report from a binder thread, so the size is posted through
			// runOnUiThread; if the call itself fails, the error is only printed and the listener
			// is never told.
			activity.getPackageManager().getPackageSizeInfo(pkg, new AppSizeStatsObserver(new AppSizeListener() {
				@Override
				public void onComputeSizeSuccess(final long size) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.onComputeSizeSuccess(size);
						}
					});
				}
			}));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isEgameRuningOnTop(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the frontmost task is fetched, and the check compares its top activity's package
		// with this app's package.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
				&& context.getPackageName().equals(tasks.get(0).topActivity.getPackageName());
	}

	/** Whether the user is inside the game hall (set when the hall opens, cleared on exit). */
	public static boolean isInHotel() {
		return inHotel;
	}

	public static void setInHotel() {
		inHotel = true;
	}

	public static void setOutHotel() {
		inHotel = false;
	}

	// ---- dialogs, clipboard, cache

	public static void dismissDialog(Dialog dialog) {
		DialogUtil.dismissDialog(dialog);
	}

	public static void copyToClipboard(String text, Context context) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip has a null label and replaces whatever was on the clipboard before.
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/** Empties the app's cache directory and the image cache. */
	public static void clear(Context context) {
		// Only the contents are removed and the cache directory itself stays; the in-memory and
		// disk image caches are cleared afterwards.
		deleteContents(context.getCacheDir());
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiscCache();
	}

	private static void deleteContents(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Subdirectories are emptied first because File.delete fails on a non-empty
				// directory; failed deletes are ignored.
				deleteContents(file);
			}
			file.delete();
		}
	}

	public static String ObjectToString(Object object) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Uses Java serialization, so the object and everything it references must be
			// Serializable, or "" is returned.
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			// NO_WRAP keeps the text on one line, and StringToObject decodes it with the same
			// flag.
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** The object that ObjectToString saved; null for "" or unreadable text. */
	public static Object StringToObject(String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text,
					Base64.NO_WRAP)));
			// If the stored class cannot be found or read, readObject throws and null is returned.
			Object object = in.readObject();
			in.close();
			return object;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// ---- notifications

	private static NotificationManager notificationManager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Removes the update notification of the game gameId. */
	public static void removeUpdateGameNotify(Context context, int gameId) {
		// The notification id here is the game id itself.
		notificationManager(context).cancel(gameId);
	}

	/** Removes the update list and the paused-downloads notifications. */
	public static void removeUpdateAndPauseNotif(Context context) {
		notificationManager(context).cancel(NOTIFY_UPDATES);
		notificationManager(context).cancel(NOTIFY_PAUSED);
	}

	/**
	 * Shows or updates the notification of the download tasks in a state (1 running, 2 failed, 3
	 * the finished task pkg, 4 paused), or removes it when no task is in that state.
	 */
	public static void showDownloadingNotif(Context context, int type, String pkg) {
		// The query runs in a background DownloadQueryTask, which decides whether to show, update
		// or remove the notification.
		TaskExecutor.executeStringTask(new DownloadQueryTask(context, type, pkg), "");
	}

	/** Tells of the games with updates; a tap opens the manager's update page. */
	public static void showNotification(List games, Service service) {
		// An empty list leaves any existing updates notification in place.
		if (games == null || games.isEmpty()) {
			return;
		}
		Intent intent = new Intent(service, EgameManageActivity.class);
		// Index 3 picks the page that EgameManageActivity shows first.
		intent.putExtra("index", 3);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code NOTIFY_UPDATES with FLAG_UPDATE_CURRENT reuses one PendingIntent and
		// refreshes its extras on every call.
		PendingIntent pi = PendingIntent.getActivity(service, NOTIFY_UPDATES, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new NotificationCompat.Builder(service)
				.setSmallIcon(R.drawable.egame_icon)
				.setContentTitle(service.getString(R.string.app_name))
				.setContentText(service.getString(R.string.egame_manage_updatable, games.size()))
				.setContentIntent(pi)
				.setAutoCancel(true)
				.getNotification();
		// Posting under the same id replaces the earlier notification instead of adding another,
		// and a tap removes it.
		notificationManager(service).notify(NOTIFY_UPDATES, notification);
	}

	/** Asks the download service to reset its tasks. */
	public static void sendResetBroadcast(Context context) {
		Intent intent = new Intent("cn.egame.terminal.download.Reset");
		intent.putExtra("extra_source", cn.egame.terminal.download.DownloadConfig.getSource());
		context.sendBroadcast(intent);
	}

	// ---- shortcuts

	/**
	 * Whether the shortcut of type was already made for this install (marker); the first call for
	 * a marker records it.
	 */
	public static boolean hasShortcut(Context context, int type, String marker) {
		// The preference name combines type and marker, so type 1 with marker "v2" is stored as
		// "shortcut_1_v2".
		String name = "shortcut_" + type + "_" + marker;
		if (PreferenceUtil.hasShotByName(context, name)) {
			return true;
		}
		// The record is made on the first call, so a false result already marks the shortcut as
		// made; call this right before addShortcut.
		PreferenceUtil.setHasShotByName(context, name);
		return false;
	}

	/** Type 0 adds the game hall to the home screen, 1 "my games" (the desktop), 2 the China game hall entry. */
	public static void addShortcut(Context context, int type) {
		Intent target = new Intent(Intent.ACTION_MAIN);
		target.addCategory(Intent.CATEGORY_LAUNCHER);
		String name;
		// Any type other than 0 and 1 falls to the China game hall entry.
		if (type == 0) {
			target.setClass(context, FlashScreenActivity.class);
			name = context.getString(R.string.app_name);
		} else if (type == 1) {
			target.setClass(context, EgameHomeActivity.class);
			name = context.getString(R.string.egame_my_game);
		} else {
			target.setClass(context, ShortcutChinaGameActivity.class);
			name = context.getString(R.string.egame_chinagame_title);
		}
		// This is the legacy launcher broadcast, and a launcher that does not handle it adds
		// nothing and reports nothing.
		Intent add = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		add.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		add.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
		add.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, R.drawable.egame_icon));
		// "duplicate" set to false asks the launcher not to add a second icon with the same name.
		add.putExtra("duplicate", false);
		context.sendBroadcast(add);
	}

	// ---- system switches of the home screen

	/** Whether mobile data is on (read through the connectivity service's hidden getter). */
	public static boolean getMobileNetState(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Reflection is needed because the getter is hidden; a missing method or denied access
			// reads as off.
			return (Boolean) ConnectivityManager.class.getMethod("getMobileDataEnabled").invoke(cm);
		} catch (Exception e) {
			return false;
		}
	}

	public static void setMobileNetEnable(Context context, boolean enabled) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// The hidden setter is called by reflection; any failure is only printed, and the
			// state stays as it was.
			ConnectivityManager.class.getMethod("setMobileDataEnabled", boolean.class).invoke(cm, enabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int getCurrentVolumeValue(Context context) {
		// Returns the music stream's volume index, from 0 up to that stream's maximum.
		return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
				.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/** Turns the media sound on or off. */
	public static void setVolumeEnable(Context context, boolean enabled) {
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamMute(
				AudioManager.STREAM_MUSIC, !enabled);
	}
}
