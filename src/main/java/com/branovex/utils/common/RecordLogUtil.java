/*
 * Records app usage events such as clicks, downloads, installs and page visits, and hands them to
 * background tasks. Most helpers call recod with a fixed event key, empty page codes and reserved
 * code 0, which starts a new thread running LogTask. A few helpers go through recordLog instead.
 * recordLog drops events that have no current page code and attaches the login time saved by
 * LoginInHallTimeReco before starting ElapsedLogTask. recordPageTrait keeps the last entered page
 * in preferences so that each page visit carries the page it came from. Download and install
 * events rebuild their page codes from info stored under the package name.
 */
package com.branovex.utils.common;

import android.content.Context;
import android.text.TextUtils;

/**
 * 数据分析工具类
 * 
 */
public class RecordLogUtil {
	/**
	 * recordLog reads this stored time back for every event it sends. Call this when the hall is
	 * entered, before page events are recorded.
	 */
	public static void LoginInHallTimeReco(Context context) {
		PreferenceUtil.setLoginInTime(context, System.currentTimeMillis());
	}

	public static void recod(Context context, String preCode, String currCode,
			long reservedCode, String key, String value) {
		// Each event gets its own new thread, with no pool or queue. The caller returns at once
		// and never sees whether sending worked.
		new Thread(new LogTask(preCode, currCode, reservedCode, key, value,
				context)).start();
	}

	/** 记录加速按钮点击 */
	public static void recordAccelarateClick(Context context) {
		recod(context, "", "", 0, "accelarate_click",
				"");
		L.d("chuan", "记录加速按钮点击");
	}

	/** 记录本地游戏启动 */
	public static void recordAccelarateGameClick(Context context, String value) {
		recod(context, "", "", 0, "local_game_click",
				value);
		L.d("chuan", "记录本地游戏启动点击");
	}

	/** 记录广告点击 */
	public static void recordAdClick(Context context, String curr, String value) {
		// Ad clicks keep the caller's current page code but leave the previous page code empty.
		recod(context, "", curr, 0, SourceUtils.getAdClickKey(), value);
		L.d("chuan", "记录广告点击");
	}

	/** 首页---卡牌整体点击 */
	public static void recordCardAdClick(Context context) {
		recod(context, "", "", 0, "card_ad_click", "");
		L.d("chuan", "点击首页卡牌整体");
	}

	/** 首页---卡牌按钮点击 */
	public static void recordCardLookClick(Context context) {
		recod(context, "", "", 0, "card_look_click", "");

		L.d("chuan", "点击首页卡牌按钮去看看");
	}

	/** 记录中游棋牌快捷方式点击 */
	public static void recordChinaGameShortcutClick(Context context,
			String value) {
		recod(context, "", "", 0,
				"chinagame_shortcut_click", value);
		L.d("chuan", "中游棋牌的快捷方式点击" + value);
	}

	/** 记录分类详情页的标签点击 */
	public static void recordClassificationLabelClick(Context context,
			String value) {
		recod(context, "", "", 0,
				"classlabel_click", value);
		L.d("chuan", "记录分类详情页的标签点击" + value);
	}

	/** 记录循环广告点击 */
	public static void recordCyclingAdClick(Context context, String key,
			String curr, String value) {
		recod(context, "", curr, 0, key, value);
		L.d("chuan", "记录循环广告点击");
	}

	/** 记录详情页各种label的点击 */
	public static void recordDetailLableClick(String value) {
		// This helper makes no recod or recordLog call, so no event is sent; only the log line is
		// written.
		L.d("chuan", "记录详情中标签点击" + value);
	}

	/** 搜索 ----大家还在搜 */
	public static void recordEveryoneSearchClick(Context context, String value) {
		recod(context, "", "", 0, "everyone_click",
				value);
		L.d("chuan", "记录大家还在搜点击" + value);
	}

	/** 记录发现更多按钮点击 */
	public static void recordFindClick(Context context) {
		recod(context, "", "", 0, "find_click", "");
		L.d("chuan", "记录发现更多按钮");
	}

	/** 推荐页浮层宝箱的点击 */
	public static void recordFloatLevelClick(Context context) {
		recod(context, "", "", 0, "floatlevel_click", "");
		L.d("chuan", "点击推荐页的浮层宝箱");
	}

	/** 记录流量开关点击 */
	public static void recordFlowValveClick(Context context) {
		recod(context, "", "", 0, "flow_valve_click", "");
		L.d("chuan", "记录点击流量开关");
	}

	/** 记录游戏点击 */
	public static void recordGameDetailClick(Context context) {
		recod(context, "", "", 0, "game_detail_click",
				"");
		L.d("chuan", "记录游戏的点击");
	}

	/** 记录用户发起游戏下载 */
	public static void recordGameDownloadStart(Context context, String gameId,
			String curer, String pre) {
		// The caller's previous and current page codes travel with the game id. The
		// download-success and install-success helpers later recover the same fields from the
		// stored info.
		recod(context, pre, curer, 0, SourceUtils.getDownCode(), gameId);
		L.d("chuan", "记录用户发起游戏下载");
	}

	/** 记录用户游戏下载成功 */
	public static void recordGameDownloadSuccess(Context context,
			String packageName) {
		// Info is looked up by package name. When it is null or empty, as judged by
		// TextUtils.isEmpty, no event is sent.
		String value = PreferenceUtil.getDownloadGameInfo(context, packageName);
		if (!TextUtils.isEmpty(value)) {
			// The previous page, current page and game id are each pulled from the stored string
			// by passing their marker text to CommonUtil.getUrlKeyValue.
			String preCode = CommonUtil.getUrlKeyValue(value,
					"pre_page=");
			String currCode = CommonUtil.getUrlKeyValue(value,
					"curr_page=");
			String contentId = CommonUtil.getUrlKeyValue(value,
					"gameId=");

			recod(context, preCode, currCode, 0,
					SourceUtils.getDownSucssCode(), contentId);

			L.d("chuan", "记录用户游戏下载成功" + value);

		}

	}

	/** 记录用户游戏安装成功 */
	public static void recordGameInstallSuccess(Context context,
			String packageName) {
		System.out.println("包名--:" + packageName);
		String value = PreferenceUtil.getDownloadGameInfo(context, packageName);

		// An install event is sent only when stored info exists. Both branches write the same log
		// line, so the log alone does not show whether anything was sent.
		if (!TextUtils.isEmpty(value)) {
			String preCode = CommonUtil.getUrlKeyValue(value,
					"pre_page=");
			String currCode = CommonUtil.getUrlKeyValue(value,
					"curr_page=");
			String contentId = CommonUtil.getUrlKeyValue(value,
					"gameId=");

			recod(context, preCode, currCode, 0, SourceUtils.getInstallSuc(),
					contentId);
			L.d("chuan", "记录用户游戏安装成功" + value);
		} else {
			L.d("chuan", "记录用户游戏安装成功" + value);
		}

	}

	/** 记录游戏视频点击 */
	public static void recordGameVedioClick(Context context, int value) {
		// The int is turned into a string because every event value passed to recod is a string.
		recod(context, "", "", 0, "game_vedio_click",
				String.valueOf(value));
		L.d("chuan", "记录游戏视频点击" + value);
	}

	/**
	 * 访问记录
	 * 
	 * @param preCode
	 *            前一个code
	 * @param curCode
	 *            当前的code
	 * @param key
	 *            类型呀
	 * @param value
	 *            值
	 */
	public static void recordLog(Context context, String preCode,
			String curCode, String key, String value) {
		// An empty current page code drops the event silently. Helpers without a current code
		// send through recod instead.
		if (TextUtils.isEmpty(curCode)) {
			return;
		}

		// The login time is read on the calling thread before the worker thread starts.
		long inTime = PreferenceUtil.getLoginInTime(context);
		new Thread(new ElapsedLogTask(inTime, preCode, curCode, key, value,
				context)).start();
	}

	/** 记录随便看看板块的点击 */
	public static void recordLookAroundClick(Context context, String value) {
		recod(context, "", "", 0, "lookaround_click",
				value);
		L.d("chuan", "记录随便看看点击" + value);

	}

	/** 记录常驻内存点击 */
	public static void recordMemoryClick(Context context, String value) {
		recod(context, "", "", 0, "memory_click", value);
		L.d("chuan", "记录常驻内存点击" + value);
	}

	/** 记录常驻内存推荐下载 */
	public static void recordMemoryDownload(Context context, String value) {
		recod(context, "", "", 0, "memory_download",
				value);
		L.d("chuan", "记录常驻内存推荐下载" + value);
	}

	/** 记录常驻内存接受的值 */
	public static void recordMemoryReceived(Context context, String value) {
		recod(context, "", "", 0, "memory_receive",
				value);
		L.d("chuan", "记录常驻内存接受" + value);
	}

	/** 记录更多---更多点击 */
	public static void recordMoreClick(Context context) {
		recod(context, "", "", 0, "more_click", "");
		L.d("chuan", "记录更多游戏点击");
	}

	public static void recordMustPlayClick(Context context, String value) {
		// Both page codes and the key come from SourceUtils here rather than from the caller; only
		// the value is supplied.
		recod(context, SourceUtils.getHoldCode(),
				SourceUtils.getListCode("703"), 0,
				SourceUtils.getMstPlyKey(), value);
		L.d("chuan", "记录必玩点击弹层" + value);
	}

	/** 记录我的游戏点击 */
	public static void recordMyGameClick(Context context, String value) {
		recod(context, "", "", 0, "mygame_click", value);
		L.d("chuan", "记录我的游戏点击" + value);
	}

	/** 记录进入我的游戏 */
	public static void recordMyGamePage(Context context) {
		recod(context, "", "", 0, "my_game_float",
				"");
		L.d("chuan", "进入我的游戏");
	}

	/** 记录网游屏道点击 */
	public static void recordOnlineChannelClick(Context context, String key,
			String curCode, String value) {
		// Because this goes through recordLog, the click is dropped when curCode is empty, and the
		// event carries the login time.
		recordLog(context, "", curCode, key, value);
		L.d("chuan", "记录网游屏道点击");
	}

	/** 记录网游礼包点击 */
	public static void recordOnlineGiftClick(Context context) {
		recod(context, "", "", 0,
				"online_click_gift", "");
		L.d("chuan", "记录网游礼包页点击");
	}

	/** 记录网游开服开测点击 */
	public static void recordOnlineServerClick(Context context) {
		recod(context, "", "", 0,
				"online_click_server", "");
		L.d("chuan", "记录网游开服开测点击");
	}

	/** 记录网游论坛的点击 */
	public static void recordOnlineWapClick(Context context) {
		recod(context, "", "", 0, "online_click_wap",
				"");
		L.d("chuan", "记录网游论坛点击");
	}

	/** 记录展开评论点击 */
	public static void recordOpenCommentClick(Context context) {
		recod(context, "", "", 0, "open_comment_click",
				"");
		L.d("chuan", "记录展开评论点击");
	}

	/** 记录进入的页面 */
	public static void recordPageTrait(Context context, String pagecode) {
		String lastCode = PreferenceUtil.getLastInPage(context);
		// 与上一次进入的页面相同时pre_page记为空
		if (lastCode.equals(pagecode)) {
			lastCode = "";
		}
		recordLog(context, lastCode, pagecode, "", "");
		// The page is stored after recordLog so that the call above still sees the previous page.
		// It is stored even when pagecode is empty, although recordLog sent nothing in that case.
		PreferenceUtil.setLastInPage(context, pagecode);

	}

	/** 记录推荐页右上角广告点击 */
	public static void recordRcmmdRightUpAdClick(Context context, String currCode, String value){
		// This uses the same "ad_click" key as recordRecmPageInsertedAd, so only currCode and
		// value tell the two kinds of click apart.
		recod(context, "", currCode, 0, "ad_click", value);
		L.d("chuan", "记录右上角广告点击");
	}
	
	/** 推荐页上前20位的点击 */
	public static void recordRcmmndPageClick(Context context, String key,
			String preCode, String curCode, String value) {
		// Unlike most helpers, the caller supplies the key and both page codes. An empty curCode
		// drops the event inside recordLog.
		recordLog(context, preCode, curCode, key, value);
		L.d("chuan", "记录推荐页前20位的点击");
	}

	/** 记录推荐页卡片icon点击 */
	public static void recordRecCardGameClick(Context context, int value) {
		recod(context, "", "", 0, "rec_card_game_click",
				String.valueOf(value));
		L.d("chuan", "推荐页卡片icon点击" + value);
	}

	/** 推荐页插入广告的点击 */
	public static void recordRecmPageInsertedAd(Context context, String currCode, String value){
		recod(context, "", currCode, 0, "ad_click", value);
		L.d("chuan", "记录推荐页插入广告的点击");
	}
	
	/** 搜索关键字 */
	public static void recordSeachKey(Context context, String key,
			String content) {

		// The key argument travels in the previous-page slot, and the searched content travels as
		// the value.
		recod(context, key, SourceUtils.getSearchCode(), 0,
				SourceUtils.getSearchKey(), content);
		L.d("chuan", "记录搜索" + content);
	}

	/** 搜索联想词点击 */
	public static void recordSearchAssociationalClick(Context context,
			String value) {
		recod(context, "", "", 0, "association_click",
				value);
		L.d("chuan", "记录搜索联想词" + value);
	}

	/** 推荐页浮层广告的点击 */
	public static void recordShowPopAdClick(Context context) {
		recod(context, "", "", 0, "showpopad_click", "");
		L.d("chuan", "点击推荐页的浮层广告");
	}

	/** 记录单个更新信息的点击 */
	public static void recordSingleUpdateClick(Context context, String value) {
		recod(context, "", "", 0,
				"single_update_click", value);
		L.d("chuan", "记录单个更新信息点击");
	}

	/** 记录单个更新信息的接受 */
	public static void recordSingleUpdateReceived(Context context, String value) {
		recod(context, "", "", 0,
				"single_update_receive", value);
		L.d("chuan", "记录单个更新信息接收");
	}

	/** 记录启动来源 */
	public static void recordStartSource(Context context, String value) {
		recod(context, "", "", 0, "start_source", value);
		L.d("chuan", "记录启动来源：" + value);
	}

	/** 记录随便看看换一换点击 */
	public static void recordSwitchClick(Context context) {
		recod(context, "", "", 0, "switch_click", "");

		L.d("chuan", "记录换一换点击");
	}

	/** 记录系统设置点击 */
	public static void recordSystemSetClick(String value) {
		// This helper makes no recod or recordLog call, so only the log line is written.
		L.d("chuan", "记录系统设置点击" + value);

	}

	/** 记录软件管理点击 */
	public static void recordTitleManageClick(String value) {
		L.d("chuan", "记录软件管理点击" + value);
	}

	/** 记录更新信息点击 */
	public static void recordUpdateClick(Context context) {
		recod(context, "", "", 0, "update_click", "");

		L.d("chuan", "记录更新信息点击");
	}

	/** 记录更新信息接受 */
	public static void recordUpdateReceived(Context context) {
		recod(context, "", "", 0, "update_receive", "");
		L.d("chuan", "记录更新信息接收");
	}

	/** 记录声音开关点击 */
	public static void recordVolumeClick(Context context) {
		recod(context, "", "", 0, "volume_click", "");
		L.d("chuan", "记录声音开关点击");
	}

	/**
	 * 记录页游板块的点击
	 * 
	 * @param context
	 */
	public static void recordWebGamePage(Context context) {
		// The value is a SourceUtils list code rather than anything the caller passes.
		recod(context, "", SourceUtils.getListCode("701"), 0,
				SourceUtils.getAdClickKey(), SourceUtils.getListCode("706"));
		L.d("chuan", "记录页游的点击");
	}

}
