/*
 * Shows one game's detail screen. It has a header with the game's basic info and a tab strip over
 * a ViewPager holding an info page and a comment page. A bottom bar downloads, installs, runs or
 * pauses the game, shares it, and toggles it as a collected favourite. onCreate runs initData,
 * which resolves the game id, name, detail URL and source codes from a data URI, a parcelled
 * GameListBean or plain extras, then runs initViews, loadData, setListeners and loadDetail in that
 * order. Download state reaches the bar through the DownloadController callbacks onStatusChanged
 * and onProgressChanged and through handlers registered in HandlerRegistry under numeric keys, and
 * onDestroy unregisters each of them with the same key. The reqCode source code decides the title
 * bar style, whether a download-task content observer is registered, and how onPause logs the
 * visit.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.adapter.FragmentTabAdapter;
import com.branovex.app.fragments.GameCommentFragment;
import com.branovex.app.fragments.GameDetailInfoFragment;
import com.branovex.app.service.DatabaseManager;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.app.widgets.InnerScrollView;
import com.branovex.beans.GameInfo2;
import com.branovex.beans.GameListBean;
import com.branovex.interfaces.DataLoadable;
import com.branovex.listener.DownloadController;
import com.branovex.config.ApiUrls;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.ImageLoaderCallBack;
import com.branovex.utils.common.ImageOptionUtils;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.RegexChk;
import com.branovex.utils.common.SourceUtils;
import com.branovex.utils.download.DialogMessageHandler;
import com.branovex.utils.download.DownloadStatusHandler;
import com.branovex.utils.download.ListDownloadHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import cn.egame.terminal.storage.SessionManager;
import cn.egame.terminal.device.CheckBoxViewUtils;
import cn.egame.terminal.device.DeviceUtil;
import cn.egame.terminal.device.FormatUtils;
import cn.egame.terminal.device.InstallChecker;
import cn.egame.terminal.device.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GameDetailFragmentActivity extends FragmentActivity implements View.OnClickListener, DataLoadable,
		DownloadController {
	Activity activity;
	String detailCode;
	public Map extras = new HashMap();
	/**
	 * Tab to open first, read from the "tabId" extra with default 0; selectTab maps 0, 1 and 2 to
	 * pages and ignores any other value.
	 */
	private int initialTab;
	String gameName;
	int gameId;
	private String detailUrl;
	private String sourceCode;
	String reqCode;
	String downloaderFrom;
	private EgameTitleBar titleBar;
	private RelativeLayout detailLayout;

	public InnerScrollView scrollView;
	private TextView descTab, commentTab, activityText;
	TextView goodRateText, strategyTab;
	LinearLayout viewPagerContainer;
	private ViewPager viewPager;
	FragmentTabAdapter pagerAdapter;
	private LinearLayout basicInfoLayout;

	// --------------------gamedetail_info---------
	RelativeLayout downLayout;
	RelativeLayout commentLayout;
	GameInfo2 gameInfo = null;
	private GameListBean gameBean;
	private ImageView progressBgView, progressView, clickIcon, shareIcon,
			collectIcon, submitIcon;
	private TextView btnText;
	/**
	 * Full width of the progress track, captured from progressBgView in onProgressChanged; it
	 * stays 0 until that method first runs.
	 */
	private int progressMaxWidth;
	/**
	 * -1 until onWindowFocusChanged has measured the layout, then 0, so the measuring runs only on
	 * the first focus change.
	 */
	private int scrollState = -1;
	private DatabaseManager gameCollectService;
	boolean adShown = false;
	private String adUrl;
	String pageTag;
	Dialog dialog;
	private GameDetailDownloadObserver settingsObserver;
	private GameDetailDownloadQueryHandler queryHandler;
	private ListDownloadHandler shareTask;
	private DownloadStatusHandler collectTask;
	private DialogMessageHandler titleBarTask;
	
	public static boolean sIsFirstLaunch = true;
	
	/**
	 * Pager heights with and without the bottom bar, both computed once in onWindowFocusChanged.
	 */
	int contentHeight;
	int contentHeightNoTitle;
	TextView editText;

	/**
	 * Packs extras under the keys initData reads on its extras path: pageTag is stored as
	 * "reqCode" and source as "downLoaderFromer", while gameId and detailUrl feed the id
	 * resolution there.
	 */
	public static Bundle buildArgs(int gameId, String gameName,
			String detailUrl, String pageTag, String source) {
		Bundle args = new Bundle();
		args.putString("gameName", gameName);
		args.putInt("gameId", gameId);
		args.putString("detailUrl", detailUrl);
		args.putString("reqCode", pageTag);
		args.putString("downLoaderFromer", source);
		return args;
	}

	/**
	 * Same extras as buildArgs plus "tabId", which initData reads into initialTab to choose the
	 * page selectTab opens.
	 */
	public static Bundle buildArgsWithTab(int gameId, String gameName,
			String detailUrl, String pageTag, String source, int tabId) {
		Bundle args = new Bundle();
		args.putString("gameName", gameName);
		args.putInt("gameId", gameId);
		args.putString("detailUrl", detailUrl);
		args.putString("reqCode", pageTag);
		args.putString("downLoaderFromer", source);
		args.putInt("tabId", tabId);
		return args;

	}

	/**
	 * Parcels the whole GameListBean under "gameBean"; initData then takes name, id and detail URL
	 * from the bean instead of separate extras, and loadData can fill the header from it.
	 */
	public static Bundle buildArgsFromBean(GameListBean game, String pageTag,
			String downLoadFromer) {
		Bundle args = new Bundle();
		args.putParcelable("gameBean", game);
		args.putString("reqCode", pageTag);
		args.putString("downLoaderFromer", downLoadFromer);
		return args;
	}

	/**
	 * Pager pages in the order initViews adds them: index 0 is the info fragment and index 1 the
	 * comment fragment, which onWindowFocusChanged casts item 1 to.
	 */
	ArrayList fragmentList = new ArrayList();

	/**
	 * Highlights the tab for a pager position: the chosen tab gets green text and the on
	 * background, the other two get gray text and the off background. Positions other than 0, 1
	 * and 2 leave all tabs unchanged.
	 */
	void updateTabColors(int position) {
		switch (position) {
		case 0:
			descTab.setTextColor(getResources().getColor(
					R.color.egame_detail_tab_green));
			commentTab.setTextColor(getResources().getColor(
					R.color.egame_reply_list_state_gray));
			strategyTab.setTextColor(getResources().getColor(
					R.color.egame_reply_list_state_gray));
			commentTab.setBackgroundResource(R.drawable.egame_detail_tab_off_selector);
			strategyTab.setBackgroundResource(R.drawable.egame_detail_tab_off_selector);
			descTab.setBackgroundResource(R.drawable.egame_detail_tab_on_selector);

			break;
		case 1:
			descTab.setTextColor(getResources().getColor(
					R.color.egame_reply_list_state_gray));
			commentTab.setTextColor(getResources().getColor(
					R.color.egame_detail_tab_green));
			strategyTab.setTextColor(getResources().getColor(
					R.color.egame_reply_list_state_gray));
			commentTab.setBackgroundResource(R.drawable.egame_detail_tab_on_selector);
			strategyTab.setBackgroundResource(R.drawable.egame_detail_tab_off_selector);
			descTab.setBackgroundResource(R.drawable.egame_detail_tab_off_selector);
			break;
		case 2:
			descTab.setTextColor(getResources().getColor(
					R.color.egame_reply_list_state_gray));
			commentTab.setTextColor(getResources().getColor(
					R.color.egame_reply_list_state_gray));
			strategyTab.setTextColor(getResources().getColor(
					R.color.egame_detail_tab_green));
			strategyTab.setBackgroundResource(R.drawable.egame_detail_tab_on_selector);
			descTab.setBackgroundResource(R.drawable.egame_detail_tab_off_selector);
			commentTab.setBackgroundResource(R.drawable.egame_detail_tab_off_selector);
			break;
		}
	}

	/**
	 * Returns true only for a comment whose length, by RegexChk.strlength after removing every '%'
	 * and '+', is from 8 to 100. Empty, too short and too long text each show their own toast and
	 * return false; for example "ab%+cd" is measured as "abcd" and rejected as short.
	 */
	boolean checkCommentLength(String text) {

		boolean result = false;
		if (TextUtils.isEmpty(text)) {
			ToastUtils.showToast(this, R.string.egame_need_input_relevant_comment);
		}

		else {
            text = text.replaceAll("%", "");
            text=text.replaceAll("\\+", "");
			if (RegexChk.strlength(text) < 8) {
				ToastUtils.showToast(this, R.string.egame_comment_short_tip);
			} else if (RegexChk.strlength(text) > 100) {
				ToastUtils.showToast(this, this.getString(R.string.egame_feedback_word_over_number, "100"));
			}
			else {
				result = true;
			}
		}

		return result;

	}

	/**
	 * Queries the download-task URI for rows matching state=1010. The token handed back to the
	 * query handler's result callback is 0 when async is true and 1 otherwise. queryHandler exists
	 * only after initTitleBar took the prefixed-reqCode branch.
	 */
	final void queryGames(boolean async) {
		queryHandler.startQuery(async ? 0 : 1, null, GameDownloadUtil.taskUri,
				null, "state=1010", null, null);

	}

	private void initTitleBar() {
		// A reqCode with the prefix from SourceUtils.getWapCodePrefix gets title style 5 and an
		// install layout that calls queryGames(false) when it shows the install view. Only this
		// branch creates queryHandler, registers the content observer and clears the stored last
		// page.
		if (reqCode.startsWith(SourceUtils.getWapCodePrefix())) {
			titleBar.setTitleBarStyle(5);
			titleBar.setupInstallLayout(this,
					new EgameTitleBar.InstallLayoutStatusChanger() {
						@Override
						public void onChangeLayoutStatus(boolean showInstall) {
							if (showInstall) {
								queryGames(false);
							}
						}
					});
			queryHandler = new GameDetailDownloadQueryHandler(this,
					getContentResolver());
			registerSettingsObserver();
			PreferenceUtil.setLastInPage(this, "");
		} else {
			titleBar.setTitleBarStyle(3);
			titleBar.setClickListeners(this, null, null);
		}

	}

	/**
	 * Watches the download-task URI and its descendant URIs. Changes are delivered on a Handler of
	 * the calling thread, which is the main thread when initViews calls this.
	 */
	private void registerSettingsObserver() {
		settingsObserver = new GameDetailDownloadObserver(
				this, new Handler());
		getContentResolver().registerContentObserver(GameDownloadUtil.taskUri,
				true, settingsObserver);
	}
	
	/**
	 * settingsObserver stays null when the title bar took the non-prefixed branch, so nothing is
	 * unregistered then; any resolver exception is printed and swallowed so onDestroy carries on.
	 */
	private void unregisterSettingsObserver() {
		try {
			if (settingsObserver != null) {
				getContentResolver().unregisterContentObserver(settingsObserver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Acts on the bottom bar's main button from gameInfo and does nothing while gameInfo is null.
	 * Game type 20 opens the play URL; other types switch on the state text resource, so the
	 * action always matches the label the button shows.
	 */
	private void onDownloadClick() {
		if (gameInfo != null) {
			if (gameInfo.getGameType() == 20) {
				// 点击游戏"开始游戏"
				if (gameInfo.getGiftPackageId() != 0) {
					if (!packageInitDone) {
						ToastUtils.showToast(activity, R.string.egame_package_init_not_finish_wait);
						return;
					}

					if (!packageOrdered) {
						ToastUtils.showToast(activity, R.string.egame_package_not_ordered);
						return;
					}
				}
				CommonUtil.loadUrl(activity, gameInfo.getPlayUrl());
			}

			else {
				switch (gameInfo.getStateTextRes()) {
				case R.string.egame_manage_install:

					CommonUtil.installGames(String.valueOf(gameInfo.getPackageName()), activity);

					break;

				case R.string.egame_manage_run:

					InstallChecker.launchGame(activity,
							gameInfo.getPackageName(), null);

					break;

				case R.string.egame_manage_download:
				case R.string.egame_manage_update:
					// The network check covers both download and update, but the gift package gate
					// below applies to a fresh download only.
					if (!DeviceUtil.isNetworkAvailable(activity)) {
						ToastUtils.showToast(activity, R.string.egame_download_check_network);
						return;
					}
					if (gameInfo.getGiftPackageId() != 0 && gameInfo.getStateTextRes() == R.string.egame_manage_download) {
						if (!packageInitDone) {
							ToastUtils.showToast(activity, R.string.egame_package_init_not_finish_wait);
							return;
						}

						if (!packageOrdered) {
							ToastUtils.showToast(activity, R.string.egame_package_not_ordered);
							return;
						}
					}

					// File size in whole megabytes, truncated: 31,457,280 bytes gives 30 and
					// starts at once on mobile data, while 32,505,856 bytes gives 31 and asks
					// first if the "show_wifi" preference still allows the dialog.
					int sizeWithMb = (int) (gameInfo.getFileSize() / (1024 * 1024));
					if (!DeviceUtil.isWifiConnected(activity) && sizeWithMb > 30) {
						if (PreferenceUtil.isShowDialog(activity, "show_wifi")) {
							// The dialog's own listeners decide what follows; startDownload runs
							// directly only when the dialog is turned off, the network is Wi-Fi,
							// or the file is 30 MB or less.
							dialog = DialogUtil
									.showCustomDialog(
											activity,
											new WifiDialogToggleListener(this),
											new WifiDialogConfirmListener(this),
											"show_wifi",
											null,
											getString(R.string.egame_menu_soft_tip),
											getResources()
													.getString(
															R.string.egame_dialog_over_size,
															FormatUtils.formatFileSize(activity, gameInfo.getFileSize())),
											getString(R.string.egame_no_more_alert),
											getString(R.string.egame_keep_down),
											getString(R.string.egame_manage_cancel_collect));
						} else {
							startDownload();
						}
					} else {
						startDownload();
					}

					break;

				case R.string.egame_manage_retry:
				case R.string.egame_manage_continue:
					// Retry and continue resume the existing task by package name without the
					// network, gift or size checks of the download case.
					GameDownloadUtil.startDownloadTask(activity,
							gameInfo.getPackageName());

					break;
				case R.string.egame_manage_pause:
					GameDownloadUtil.pauseDownload(activity,
							new StringBuilder(String.valueOf(gameInfo.getPackageName()))
									.toString());
					break;
				}

			}
		}
	}
	
	/**
	 * For an adapted game, starts the download through GameDownloadUtil; otherwise shows the
	 * not-adapted dialog, whose listener decides what follows.
	 */
	final void startDownload() {
		if (gameInfo.isAdapted()) {
			// Source info is saved per package only when none is stored yet, so a later download
			// of the same package keeps the first pre_page.
			String pkg = PreferenceUtil.getDownloadGameInfo(activity, gameInfo.getPackageName());
			if (TextUtils.isEmpty(pkg)) {// 没保存下载包名的请求源信息
				System.out.println("包名:"+gameInfo.getPackageName());
				// Local value that shadows the field of the same name. With reqCode "GL-9" and
				// gameId 1234 the stored string is pre_page=GL-9&curr_page=<detail code of
				// 1234>&gameId=1234.
				String detailCode = SourceUtils.getDetailCode(String.valueOf(gameId));
				String downloadInfo = "pre_page=" + reqCode + "&curr_page="
						+ detailCode + "&gameId=" + gameId;
				PreferenceUtil.setDownloadGameInfo(activity, gameInfo.getPackageName(),
						downloadInfo);
				// 设置参数
				gameInfo.setDetailCode(detailCode);
				gameInfo.setDownloaderFrom(downloaderFrom);
			}

			GameDownloadUtil.downloadGame(activity, gameInfo);
		} else {
			DialogUtil.showNoAdapterDialog(activity, new GameDetailDownloadClickListener(this));
		}
	}
	
	/**
	 * Opens the page chosen by initialTab and colours its tab; for the comment page it also swaps
	 * the download bar for the comment input bar. It needs downLayout and commentLayout found,
	 * which is why initViews calls it last.
	 */
	public void selectTab() {
		switch (initialTab) {
		case 0:
			updateTabColors(0);
			viewPager.setCurrentItem(0);
			break;
		case 1:
			updateTabColors(1);
			viewPager.setCurrentItem(1);
			downLayout.setVisibility(View.INVISIBLE);
			commentLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			updateTabColors(2);
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * With check true, only reloads the collected flag from the database. With check false,
	 * removes or saves the game, then re-reads the database so the flag and the toast reflect what
	 * was stored, and forwards message 12 with the package name. Both paths then set the collect
	 * icon; any exception is printed and swallowed.
	 */
	public synchronized void toggleCollect(boolean check) {
		try {
			if (gameInfo != null) {
				if (check) {
					gameInfo.setCollected(gameCollectService.isCollected(gameInfo.getPackageName(),
							gameInfo.getGameId()));
				} else {
					boolean collected;
					if (gameInfo.isCollected()) {
						gameCollectService.removeCollect(gameInfo.getPackageName(),
								gameInfo.getGameId());
						collected = gameCollectService.isCollected(gameInfo.getPackageName(),
								gameInfo.getGameId());
						ToastUtils.showToast(activity, collected ? R.string.egame_gamedetail_cancel_fail
								: R.string.egame_gamedetail_cancel_succ);
					} else {
						gameCollectService.saveCollectGame(gameInfo);
						collected = gameCollectService.isCollected(gameInfo.getPackageName(), gameInfo.getGameId());
						ToastUtils.showToast(activity, gameCollectService.isCollected(gameInfo.getPackageName(),
								gameInfo.getGameId()) ? R.string.egame_gamedetail_collect_succ
								: R.string.egame_gamedetail_collect_fail);
					}
					gameInfo.setCollected(collected);
					Message message = Message.obtain();
					message.what = 12;
					message.obj = gameInfo.getPackageName();
					// Delivered to whatever is registered under key 12, which loadData registers
					// as refreshHandler.
					HandlerRegistry.forward(12, message);
				}
				this.collectIcon
						.setImageResource(gameInfo.isCollected() ? R.drawable.egame_icon_bottom_collected
								: R.drawable.egame_icon_bottom_collect);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Registered under key 500 in initViews and unregistered in onDestroy.
	 */
	private Handler messageHandler = new DetailMessageHandler(this);

	/**
	 * Resolves the game from a data URI, a parcelled "gameBean" or separate extras, tried in that
	 * order. It must run before initViews, which uses reqCode and gameId. It also opens the
	 * collect database that onDestroy closes.
	 */
	public void initData() {
		activity = this;
		gameCollectService = new DatabaseManager(this);
		gameCollectService.openDatabase();
		Intent intent = getIntent();
		gameBean = intent.getParcelableExtra("gameBean");
		String gamePath = intent.getDataString();
		initialTab = intent.getIntExtra("tabId", 0);
		// A data URI carries the id after the last '/', with an optional suffix after a '.' that
		// follows it. Both ".../1234" and ".../1234.html" give 1234; a dot in the host is not one.
		if (!TextUtils.isEmpty(gamePath)) { // 通过data传数据
			// On the URI path the name is the generic detail title, and loadDetail queries
			// strategies with this name.
			gameName = getResources().getString(R.string.egame_gamedetail_title);
			int workColon = gamePath.lastIndexOf("/");
			if (workColon != -1) {
				try {
					int dot = gamePath.lastIndexOf(".");
					if (dot < workColon) { // 不带游戏名
						gameId = Integer.parseInt(gamePath.subSequence(
								workColon + 1, gamePath.length()).toString());
					} else { // 带游戏名
						gameId = Integer.parseInt(gamePath.subSequence(
								workColon + 1, dot).toString());
					}
					// On the URI path the detail URL is built from the parsed id and the terminal
					// id. The source comes from the URI's "source=" value with each '~' turned
					// into '.', and downloaderFrom is fixed at "719".
					detailUrl = ApiUrls.getGameDetailUrl(gameId,
							CommonUtil.getTerminalId(this));
					sourceCode = CommonUtil
							.getUrlKeyValue(gamePath, "source=");
					// 支持"~"符号传source值
					sourceCode = sourceCode.replaceAll("~", ".");
					reqCode = SourceUtils.getWapCode(sourceCode);
					L.d("start", "DetailFragmentActivity reqCode=" + reqCode);
					downloaderFrom = "719";
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showToast(this, "获取游戏详情失败");
					finish();
				}
			} else {
				// A data string without any '/' cannot carry an id.
				ToastUtils.showToast(this, "获取游戏详情失败");
				finish();
			}

		} else {
			// A bean takes precedence over separate extras. reqCode and downloaderFrom come from
			// extras in both cases, as the static builders set them, and a missing "gameId" extra
			// gives -1.
			if (gameBean != null) {
				gameName = gameBean.gameName;
				gameId = gameBean.gameId;
				detailUrl = gameBean.detailUrl;
			} else { // 通过extras传数据
				gameName = intent.getStringExtra("gameName");
				gameId = intent.getIntExtra("gameId", -1);
				detailUrl = intent.getStringExtra("detailUrl");
			}

			reqCode = intent.getStringExtra("reqCode");
			downloaderFrom = intent.getStringExtra("downLoaderFromer");

			// A game_id in the detail URL overrides the id when they differ. gameId 5 with a URL
			// holding game_id=77 becomes 77, and game_id=abc gives -1.
			String key = CommonUtil.getUrlKeyValue(detailUrl, "game_id=");
			if (!TextUtils.isEmpty(key) && !key.equals(String.valueOf(gameId))) {
				try {
					gameId = Integer.parseInt(key);
				} catch (Exception e) {
					e.printStackTrace();
					gameId = -1;
				}
			}
		}
		// Derived after every id override, so onPause and onResume log the final id.
		detailCode = SourceUtils.getDetailCode(String.valueOf(gameId));
	}

	/**
	 * Fills the header from gameInfo when set, else from gameBean; with neither, the layout keeps
	 * its defaults. gameInfo is not assigned in this class. Only the gameInfo branch registers the
	 * refresh, collect-status and list-download handlers under keys 12, 2 and 10.
	 */
	@Override
	public void loadData() {
		if (null != gameInfo) {// 优先使用
			((TextView) findViewById(R.id.tv_title)).setText(gameInfo.getGameName());
			((TextView) findViewById(R.id.tv_money)).setText(gameInfo.getPrice());
			findViewById(R.id.tv_classification).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_classification))
					.setText(gameInfo.getCategory());

			((TextView) findViewById(R.id.no_virus))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.no_ad)).setVisibility(View.VISIBLE);

			// Type 20 games show a playing count instead of a download count and hide the update
			// row. The update text moves into tv_commend_up, which is hidden when updateInfo is
			// empty.
			if (gameInfo.getGameType() == 20) {
				((TextView) findViewById(R.id.tv_download)).setText(getResources()
						.getString(
								R.string.egame_webgame_playing,
								new StringBuilder(String.valueOf(CommonUtil.getSimilarAmount(gameInfo.getDownloadCount()))).toString()));
				findViewById(R.id.tv_updateinfo).setVisibility(View.INVISIBLE);
				findViewById(R.id.tv_commend_up).setVisibility(
						TextUtils.isEmpty(gameInfo.updateInfo) ? View.INVISIBLE : View.VISIBLE);
				((TextView) findViewById(R.id.tv_commend_up)).setText(this.getString(R.string.egame_game_update, gameInfo.updateInfo));
			} else {
				((TextView) findViewById(R.id.tv_download)).setText(getResources().getString(R.string.egame_gamedetail_download,
						CommonUtil.getSimilarAmount(gameInfo.getDownloadCount())));
				((TextView) findViewById(R.id.tv_commend_up)).setText(this.getString(R.string.egame_game_size, gameInfo.getSizeText()));
				((TextView) findViewById(R.id.tv_updateinfo)).setText(this.getString(R.string.egame_game_update, gameInfo.updateInfo));
			}
			((TextView) findViewById(R.id.tv_version)).setText(this.getString(R.string.egame_game_version, gameInfo.version));
			ImageLoader.getInstance().displayImage(gameInfo.iconUrl,
					(ImageView) findViewById(R.id.iv_icon),
					ImageOptionUtils.RECOM_OPTION,
					new ImageLoaderCallBack(activity));
			int goodCount = gameInfo.getGoodCount();
			int badCount = gameInfo.getBadCount();
			// 显示好评率
			if (goodCount + badCount == 0 || goodCount == 0) {
				goodRateText.setVisibility(View.INVISIBLE);
				((TextView) findViewById(R.id.good)).setVisibility(View.INVISIBLE);
			} else {
				goodRateText.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.good)).setVisibility(View.VISIBLE);
				int rate = goodCount * 100 / (goodCount + badCount);
				String rateString = String.valueOf(rate);
				goodRateText.setText(new StringBuilder(String.valueOf(rateString)).append("%").toString());
			}

			// 显示隐藏活动
			if (gameInfo == null || gameInfo.activityAd == null) {
				activityText.setVisibility(View.GONE);
			} else {
				activityText.setVisibility(View.VISIBLE);
				String title = gameInfo.activityAd.description;
				activityText.setText(title);
				// adUrl only gates the click in onClick; the ad itself is opened from
				// gameInfo.activityAd.
				this.adUrl = gameInfo.activityAd.linkUrl;
			}

			// These are created only once gameInfo exists, because the collect and share tasks are
			// built around it; onDestroy unregisters the same keys.
			refreshHandler = new GameDetailHandler2(this);
			HandlerRegistry.register(12, refreshHandler);
			shareTask = new ListDownloadHandler(gameInfo, this);
			collectTask = new DownloadStatusHandler(gameInfo, this);
			HandlerRegistry.register(2,
					collectTask);

			HandlerRegistry.register(
					10,
					shareTask);
		} else if (null != gameBean) {
			((TextView) findViewById(R.id.tv_title)).setText(gameBean.gameName);
			((TextView) findViewById(R.id.no_virus))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.no_ad)).setVisibility(View.VISIBLE);

			// The bean path takes the size from the bean's raw byte count and shows no category,
			// price or rating.
			if (gameBean.gameType == 20) {
				((TextView) findViewById(R.id.tv_download)).setText(this
						.getResources().getString(R.string.egame_webgame_playing,
								new StringBuilder(String.valueOf(CommonUtil.getSimilarAmount(gameBean.downloadCount))).toString()));
				findViewById(R.id.tv_updateinfo).setVisibility(View.INVISIBLE);
				findViewById(R.id.tv_commend_up).setVisibility(View.INVISIBLE);
			} else {
				((TextView) findViewById(R.id.tv_download)).setText(this
						.getResources().getString(R.string.egame_gamedetail_download, CommonUtil.getSimilarAmount(gameBean.downloadCount)));
				((TextView) findViewById(R.id.tv_commend_up)).setText(this
						.getString(R.string.egame_game_size, FormatUtils.formatFileSize(this, gameBean.size)));
			}
			((TextView) findViewById(R.id.tv_version)).setText(this
					.getString(R.string.egame_game_version, gameBean.version));

			ImageLoader.getInstance().displayImage(gameBean.iconUrl,
					(ImageView) findViewById(R.id.iv_icon),
					ImageOptionUtils.RECOM_OPTION,
					new ImageLoaderCallBack(activity));
		}

	}

	/**
	 * Finds views, builds the pager and registers handlers under keys 500 and 202. initTitleBar
	 * reads reqCode, so initData must have run first.
	 */
	public void initViews() {
		detailLayout = (RelativeLayout) findViewById(R.id.game_detail_re);
		descTab = (TextView) findViewById(R.id.game_info_desc);
		commentTab = (TextView) findViewById(R.id.game_info_comment);
		strategyTab = (TextView) findViewById(R.id.game_info_strategies);
		titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
		commentLayout = (RelativeLayout) findViewById(R.id.detail_comment);
		// The comment bar's edit and submit views are looked up inside commentLayout, not in the
		// whole window.
		editText = (TextView) commentLayout.findViewById(R.id.edit);
		submitIcon = (ImageView) commentLayout.findViewById(R.id.submit);
		initTitleBar();
		titleBar.setTitle(getString(R.string.egame_gamedetail_title));
		basicInfoLayout = (LinearLayout) findViewById(R.id.rl_game_basicInfo);
		activityText = (TextView) findViewById(R.id.activity);
		goodRateText = (TextView) findViewById(R.id.common_up);

		scrollView = (InnerScrollView) findViewById(R.id.scrollview);
		viewPagerContainer = (LinearLayout) findViewById(R.id.ll_viewpager);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		HandlerRegistry.register(
				500,
				messageHandler);

		L.d("start", "DetailFragmentActivity initView reqCode=" + reqCode);
		// Fragment 1
		Bundle detailInfoFragmentBundle;
		// The info page gets the whole bean when there is one, otherwise the id and detail URL;
		// the comment page always gets the resolved id.
		if (gameBean != null) {
			detailInfoFragmentBundle = GameDetailInfoFragment.createArgumentsFromBean(gameBean, reqCode, downloaderFrom);
		} else {
			detailInfoFragmentBundle = GameDetailInfoFragment.createArguments(gameId, detailUrl, reqCode, downloaderFrom);
		}
		fragmentList.add(GameDetailInfoFragment.newInstance(detailInfoFragmentBundle));
		// Fragment 2
		Bundle commentBundle = GameCommentFragment.createArguments(gameId, reqCode);
		fragmentList.add(GameCommentFragment.newInstance(commentBundle));
		pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(),
				null, fragmentList);

		viewPager.setAdapter(pagerAdapter);
		// A limit of 2 keeps both pages alive, so switching tabs does not recreate them.
		viewPager.setOffscreenPageLimit(2);
		titleBarTask = new DialogMessageHandler(this.titleBar);
		HandlerRegistry.register(202,
				titleBarTask);

		downLayout = (RelativeLayout) findViewById(R.id.detail_down);
		progressBgView = (ImageView) downLayout
				.findViewById(R.id.btn_progress_bg);
		progressView = (ImageView) downLayout.findViewById(R.id.btn_progress);
		clickIcon = (ImageView) downLayout.findViewById(R.id.btn_click);
		shareIcon = (ImageView) downLayout.findViewById(R.id.iv_share);
		collectIcon = (ImageView) downLayout.findViewById(R.id.iv_collect);
		btnText = (TextView) downLayout.findViewById(R.id.btn_text);

		// 默认
		downLayout.setVisibility(View.VISIBLE);
		commentLayout.setVisibility(View.INVISIBLE);
		this.selectTab();

	}

	/**
	 * Redraws the main button for the current state, and type 20 always shows the run label. A
	 * paused download shows its percent clamped to 1..100, or 1 when the total size is unknown.
	 * The long division is stored as a float, so 1 of 3 shows "33.0%". Other states show their
	 * label, and the plain download state resets the bar to progressMaxWidth.
	 */
	@Override
	public void onStatusChanged() {
		if (gameInfo != null) {
			if (gameInfo.getGameType() == 20) {
				btnText.setText(R.string.egame_manage_run);
				progressView
						.setBackgroundResource(R.drawable.egame_button_green);
				CheckBoxViewUtils.setTextDrawable(activity,
						btnText, R.drawable.egame_icon_index_run);
			} else if (gameInfo.getStateTextRes() == R.string.egame_manage_pause) {
				if (gameInfo.getDownloadInfo() != null) {
					float progress = 1;
					if (gameInfo.getDownloadInfo().totalSize > 0) {
						progress = (gameInfo.getDownloadInfo().downloadedSize * 100l / gameInfo.getDownloadInfo().totalSize);
						if (progress > 100) {
							progress = 100;
						} else if (progress < 1) {
							progress = 1;
						}
					}
					btnText.setText(new StringBuilder(String.valueOf(progress))
							.append("%").toString());
					progressView.setBackgroundResource(gameInfo.getStateBackgroundRes());
					CheckBoxViewUtils.setTextDrawable(activity,
							btnText, R.drawable.egame_icon_index_pause);
				}

			} else {
				btnText.setText(gameInfo.getStateTextRes());
				progressView.setBackgroundResource(gameInfo.getStateBackgroundRes());
				if (gameInfo.getStateTextRes() == R.string.egame_manage_download) {
					progressView.getLayoutParams().width = progressMaxWidth;
				}
				CheckBoxViewUtils.setTextDrawable(activity, btnText,
						gameInfo.getStateIconRes());
			}
		}

	}

	/**
	 * Sets the bar width to track width times percent over 100; a 300-pixel track at 33 percent
	 * gives 99. With no download info the bar fills the track and the text value stays 1. In the
	 * paused state the text also shows the percent. The track width is re-read on each call and
	 * onStatusChanged reuses it.
	 */
	@Override
	public void onProgressChanged() {
		if (gameInfo != null) {
			try {
				progressMaxWidth = progressBgView.getLayoutParams().width;
				float progress = 1;
				if (gameInfo.getDownloadInfo() != null) {
					if (gameInfo.getDownloadInfo().totalSize > 0) {
						progress = (gameInfo.getDownloadInfo().downloadedSize * 100l / gameInfo.getDownloadInfo().totalSize);
						if (progress > 100) {
							progress = 100;
						} else if (progress < 1) {
							progress = 1;
						}
					}
					progressView.getLayoutParams().width = (int) (progressMaxWidth
							* progress / 100);
				} else {
					progressView.getLayoutParams().width = progressMaxWidth;
				}
				if (gameInfo.getStateTextRes() == R.string.egame_manage_pause) {
					btnText.setText(new StringBuilder(String.valueOf(progress))
							.append("%").toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The submit icon has its own comment listener, while the edit field and the other views go
	 * through onClick.
	 */
	public void setListeners() {
		descTab.setOnClickListener(this);
		activityText.setOnClickListener(this);
		commentTab.setOnClickListener(this);
		strategyTab.setOnClickListener(this);
		collectIcon.setOnClickListener(this);
		clickIcon.setOnClickListener(this);
		shareIcon.setOnClickListener(this);

		viewPager.setOnPageChangeListener(new GameDetailPageChangeListener(this));

		submitIcon.setOnClickListener(commentClickListener);
		editText.setOnClickListener(this);
	}

	private View.OnClickListener commentClickListener = new GameDetailCommentClickListener(
			this);

	/**
	 * Requests strategies for gameName with argument 0; the reply reaches GameDetailLoadCallback
	 * through ServerResponseHandler with request code 40 replaced here by 71.
	 */
	public void loadDetail() {
		// 请求攻略
		String strategyUrl = ApiUrls.getStrategyUrl(gameName, 0);
		RequestHelper.requestWithCallback(this, strategyUrl,
				new ServerResponseHandler(this, new GameDetailLoadCallback(this),
						71,
						-1, new String[] { "" }));

	}

	boolean packageInitDone = false;
	boolean packageOrdered = false;
	private GameDetailHandler2 refreshHandler;

	/**
	 * 获取礼包
	 */
	public void loadGiftInfo() {
		// Needs gameInfo set, since the URL uses its gift package id with the device IMSI. The
		// status reply goes to GameDetailStateCallback with request code 40.
		String newUrl = ApiUrls.getPackageStatusUrl(
				CommonUtil.getImsi(activity), gameInfo.getGiftPackageId());
		RequestHelper.requestWithCallback(activity,
				newUrl, new ServerResponseHandler(
						activity, new GameDetailStateCallback(this),
						40, -1,
						new String[] { "" }));
	}

	/**
	 * Dispatches by view identity. The ad line acts only when gameInfo has an ad and adUrl is
	 * non-empty, collect and share need gameInfo, and share otherwise shows a try-later toast.
	 */
	@Override
	public void onClick(View v) {
		if (v == commentTab) {
			if (!commentTab.isSelected()) {
				this.updateTabColors(1);
				viewPager.setCurrentItem(1);
			}
		}

		else if (v == descTab) {
			if (!descTab.isSelected()) {
				this.updateTabColors(0);
				viewPager.setCurrentItem(0);
			}
		} else if (v == strategyTab) {
			if (!strategyTab.isSelected()) {
				this.updateTabColors(2);
				viewPager.setCurrentItem(2);
			}
		}

		else if (v == activityText) {
			if (gameInfo != null && gameInfo.activityAd != null
					&& !TextUtils.isEmpty(adUrl)) {
				CommonUtil.processAdContent(activity, gameInfo.activityAd, reqCode,
						downloaderFrom);
			}

		} else if (v == collectIcon) {
			if (gameInfo != null) {
				toggleCollect(false);
			}
		} else if (v == clickIcon) {
			onDownloadClick();

		} else if (v == shareIcon) {
			if (gameInfo != null) {
				Intent intent = new Intent(activity,
						EgameShareGameActivity.class);
				// The share screen receives id, name, icon URL, introduction and category as
				// extras.
				intent.putExtra("gameId", gameInfo.getGameId());
				intent.putExtra("gameName", gameInfo.getName());
				intent.putExtra("iconUrl", gameInfo.getIconUrl());
				intent.putExtra("introduction", gameInfo.getIntroduction());
				intent.putExtra("gameClass", gameInfo.getCategory());
				this.startActivity(intent);
			} else {
				ToastUtils.showToast(activity, R.string.egame_share_later);
			}
		}
		else if (v == editText) {
			// 等级和登陆限定
			if(SessionManager.isHighLevelFlag(this.getApplicationContext()))
			{
            // Publishing needs the high-level session flag; otherwise a login dialog is shown
            // instead.
            InstallChecker.openActivity(this,
					GamePublishCommentActivity.class,
					GamePublishCommentActivity.buildPublishArgs(gameId));
			}
			else {
				DialogUtil.userLoginDialog(this);
			}
		}
	}

	/**
	 * Order matters. initData resolves reqCode and gameId before initViews and the fragments use
	 * them, loadData needs the header views, and setListeners needs every view found.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_game_detail);

		L.d("path", "" + getIntent().getDataString());
		initData();
		// initData finishes on a data URI without a game id; the views need its reqCode.
		if (isFinishing()) {
			return;
		}
		initViews();
		
		loadData();
		setListeners();
		loadDetail();
	}

	/**
	 * Closes the collect database and unregisters the handlers under keys 12, 500, 202, 2 and 10
	 * and the download observer.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (gameCollectService != null) {
			gameCollectService.close();
		}
		HandlerRegistry.unregister(
				12,
				refreshHandler);
		HandlerRegistry.unregister(
				500,
				messageHandler);
		HandlerRegistry.unregister(202,
				titleBarTask);
		HandlerRegistry.unregister(2,
				collectTask);
		HandlerRegistry.unregister(
				10,
				shareTask);
		unregisterSettingsObserver();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// A reqCode starting with "GL-" logs the source and detail codes and stores this detail
		// code as the last page, which onResume clears again when it still matches.
		if (reqCode.startsWith("GL-")) {
			RecordLogUtil.recordLog(this, reqCode, detailCode, "", "");
			PreferenceUtil.setLastInPage(this, detailCode);
		} else {
			RecordLogUtil.recordPageTrait(this, detailCode);
		}
	}

	/**
	 * Logs hall time, clears the stored last page if it belongs to this game, and shows the title
	 * bar's empty or error state from the download tip preference.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		RecordLogUtil.LoginInHallTimeReco(this);
		if (PreferenceUtil.getLastInPage(this).equals(detailCode)) {
			PreferenceUtil.setLastInPage(this, "");
		}
		if (PreferenceUtil.getDownloadTipState(this)) {
			titleBar.onEmpty();
		} else {
			titleBar.onError();
		}
	}

	/**
	 * Measures only on the first focus change, when scrollState is -1. The pager fills the screen
	 * below the title bar and tab strip and above the bottom bar. A 1920-pixel screen with the
	 * title at y 72, title 144, tabs 120 and bottom bar 150 gives 1434, and the comment fragment
	 * gets the 336-pixel offset above its content.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		L.d("scroll", "onWindowFocusChanged");
		if (scrollState == -1) {
			// 设置header高度
			int head_height = basicInfoLayout.getHeight();
			scrollView.setHead_height(head_height);

			scrollView.setPager_key(1);
			View change_tab = findViewById(R.id.change_tab);
			int[] locationTitle = new int[2];
			titleBar.getLocationOnScreen(locationTitle);
			int title_height = titleBar.getHeight();
			int change_tab_height = change_tab.getHeight();

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenHeight = dm.heightPixels;
			contentHeight = screenHeight - title_height
					- downLayout.getHeight() - change_tab_height
					- locationTitle[1];
			// 内容部分填充满
			viewPagerContainer.getLayoutParams().height = contentHeight;
			scrollState = 0;
			((GameCommentFragment) pagerAdapter
					.getItem(1))
					.updateTouchState(title_height + change_tab_height
							+ locationTitle[1]);

			// 计算隐藏底部button后的内容高度
			contentHeightNoTitle = screenHeight - title_height
					- change_tab_height - locationTitle[1];
			if (viewPager.getCurrentItem() == 2) {
				viewPagerContainer.getLayoutParams().height = contentHeightNoTitle;
				commentLayout.setVisibility(View.GONE);
				downLayout.setVisibility(View.GONE);
			}
		}
	}
}
