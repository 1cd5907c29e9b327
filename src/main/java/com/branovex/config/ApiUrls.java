/*
 * Builds the request URLs the app uses for its game portal backend: every method is a static
 * string builder that joins a host, a path and query values, usually writes the result to the
 * debug log through L.d, and returns it without sending anything. Most paths hang off baseUrl,
 * either directly or through apiUrl, which setBaseUrl keeps equal to baseUrl plus
 * "/api/v2/mobile/". Both fields are read on every call, so a new base applies only to URLs built
 * after setBaseUrl runs. Some endpoints instead come from PreferenceUtil or are fixed full
 * addresses, and setBaseUrl never moves those. Argument values are pasted into queries unescaped
 * (only getStrategyUrl encodes), so callers must pass query-safe text.
 */
package com.branovex.config;

import android.content.Context;
import android.text.TextUtils;

import cn.egame.terminal.storage.SessionManager;
import com.branovex.app.EgameApplication;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.SourceUtils;

import java.net.URLEncoder;

/**
 * 存放所有的Api接口
 */
public class ApiUrls {

	/**
	 * Tag given to L.d by nearly every builder; getDesktopRecommendUrl logs under its own tag
	 * instead, and getOnlineGameListUrl folds this tag into a single-argument message.
	 */
	static String logTag = "URLS";   //输出log的标志
	/**
	 * Public and non-final, so it can be reassigned directly, but only setBaseUrl also recomputes
	 * apiUrl; a direct assignment leaves apiUrl on the old host.
	 */
	public static String baseUrl = "http://gateway.gameportal.example";  //api基地址
	/**
	 * Derived once at class load; with base "B" it is "B/api/v2/mobile/", the same prefix the
	 * builders that write baseUrl + "/api/v2/mobile/" inline produce.
	 */
	public static String apiUrl = baseUrl + "/api/v2/mobile/"; //mp api基地址

	/**
	 * check app 接口
	 */
	public static String getCheckAppUrl() {
		return apiUrl + "check_app.json";
	}

	/**
	 * 获取服务器列表
	 *
	 * @return
	 */
	public static String getServerHostUrl() {
		String servUrl = baseUrl + "/api/v2/egame/host.json";
		L.d(logTag, "获取服务器列表：" + servUrl);
		return servUrl;
	}

	public static void setBaseUrl(String _baseUrl) {
		// TextUtils.isEmpty is true for both null and "", so such calls change nothing and both
		// fields keep their previous values.
		if (!TextUtils.isEmpty(_baseUrl)) {
			baseUrl = _baseUrl;
			// Recomputed here so apiUrl follows the new base: base "B2" gives "B2/api/v2/mobile/".
			// Since the suffix begins with a slash, a base ending in "/" would yield a double
			// slash.
			apiUrl = baseUrl + "/api/v2/mobile/"; //mp api基地址
		}
	}

	/**
	 * 启动弹窗和浮层
	 *
	 * @return
	 */
	public static String getStartupPopupUrl(String terminal_id) {
		// The channel id is fixed in this method; only terminal_id comes from the caller.
		String channelID = "722";
		// vc is read from SourceUtils.version at call time, so the URL carries whatever version
		// value is set when it is built.
		String startupUrl = baseUrl + "/api/v2/mobile/channel/show_advs.json?terminal_id=" + terminal_id + "&channel_id=" + channelID + "&vc=" + SourceUtils.version + "&vc_type=3";
		L.d(logTag, "启动弹窗和浮层:" + startupUrl);
		return startupUrl;
	}

	/**
	 * 获取充值包状态
	 *
	 * @return
	 */
	public static String getPackageStatusUrl(String imsi, int packageId) {
		// Uses a v1 path under baseUrl; imsi "X" with packageId 5 ends in
		// "queryByImsi?imsi=X&package_id=5".
		String url = baseUrl + "/api/v1/charge/package/queryByImsi?imsi=" + imsi + "&package_id=" + packageId;
		L.d(logTag, "查询游戏包状态：" + url);
		return url;
	}

	/**
	 * 获取游戏详情
	 */
	public static String getGameDetailUrl(int gameid, String terminal_id) {
		String detailUrl = apiUrl + "game_detail.json?terminal_id=" + terminal_id + "&game_id=" + gameid;
		L.d(logTag, "gamedetail:" + detailUrl);
		return detailUrl;
	}

	/**
	 * 开放能力接口
	 */
	public static String getOpenCapabilityUrl(String appId, String packageName, String hashkey) {
		// Fixed host, unaffected by setBaseUrl; the hashkey argument is sent as charge_code.
		String openCapabilityUrl = "http://gateway.gameportal.example/api/v1/other/open/emp_info.json?app_id=" + appId + "&package_name=" + packageName + "&charge_code=" + hashkey;
		L.d(logTag, "开放能力接口:" + openCapabilityUrl);
		return openCapabilityUrl;
	}

	/**
	 * 搜索热词接口
	 *
	 * @return
	 */
	public static String getHotWordsUrl() {
		String hotwordsUrl = apiUrl + "search/list_hot_word.json";
		L.d(logTag, "搜索热词:" + hotwordsUrl);
		return hotwordsUrl;
	}

	/**
	 * 联想词接口
	 *
	 * @param keyword  关键词
	 * @param pageSize 当前页
	 * @return
	 */
	public static String getSearchSuggestUrl(String keyword, int pageSize) {
		// terminal_id comes from the application's channel, not an argument, and the pageSize
		// argument is sent as current_page while rows_of_page stays 20; keyword "k" with pageSize
		// 2 gives "...&keyword=k&current_page=2&rows_of_page=20".
		String searchSuggestUrl = apiUrl + "search/suggest.json?terminal_id=" + EgameApplication.getInstance().getChannel() + "&keyword=" + keyword + "&current_page=" + pageSize + "&rows_of_page=" + 20;
		L.d(logTag, "联想词:" + searchSuggestUrl);
		return searchSuggestUrl;
	}

	/**
	 * 获取搜索结果列表接口
	 *
	 * @param keyword  关键词
	 * @param pageSize 当前页
	 * @return
	 */
	public static String getSearchUrl(String keyword, int pageSize, int order_id) {
		// Same query as getSearchSuggestUrl with order_id appended last.
		String searchResultUrl = apiUrl + "search/result.json?terminal_id=" + EgameApplication.getInstance().getChannel() + "&keyword=" + keyword + "&current_page=" + pageSize + "&rows_of_page=" + 20 + "&order_id=" + order_id;
		L.d(logTag, "联想词:" + searchResultUrl);
		return searchResultUrl;
	}

	public static String getPhoneFormatUrl(Context context, String mIPhoneNumber) {
		// The base is whatever PreferenceUtil has stored, so setBaseUrl has no effect on this
		// endpoint.
		String url = PreferenceUtil.getPhoneFormatUrl(context) + "?phone=" + mIPhoneNumber;
		L.d(logTag, "检查手机号码：" + url);
		return url;
	}

	public static String getReverseImsiUrl(Context context, String mPhoneNumber) {
		// The mPhoneNumber argument is sent as the imsi parameter.
		String url = PreferenceUtil.getReverseImsiUrl(context) + "?imsi=" + mPhoneNumber;
		L.d(logTag, "反查手机号：" + url);
		return url;
	}

	public static String getCheckVersionUrl() {
		String url = apiUrl + "game/check_version.json";
		L.d(logTag, "检查app更新:" + url);
		return url;
	}

	/**
	 * 检查升级和机型信息
	 */
	public static String getUpgradeCheckUrl(String model, String screenPx, long memory, int versionCode, int apiLevel) {
		// os is fixed to Android; memory is a long and is printed as plain decimal digits.
		String url = apiUrl + "hall/check_version.json?model=" + model + "&screen_px=" + screenPx + "&os=Android&memory=" + memory + "&version_code=" + versionCode + "&api_level=" + apiLevel;
		L.d(logTag, "检查升级和机型信息：" + url);
		return url;
	}

	public static String getCheckAccountUrl(Context context, String token) {
		// Unlike its neighbours this builder does not log; the token argument is sent as
		// user_account.
		String checkAccountNmae = PreferenceUtil.getCheckAccountUrl(context);
		return checkAccountNmae + "?user_account=" + token;
	}

	public static String getSaveChangeUrl(Context context) {
		// Returned exactly as stored in PreferenceUtil, with no query appended.
		String url = PreferenceUtil.getSaveChangeUrl(context);
		L.d(logTag, "保存信息:" + url);
		return url;
	}

	public static String getUploadPhotoUrl(Context context) {
		String url = PreferenceUtil.getUploadPhotoUrl(context);
		L.d(logTag, "用户头像更新:" + url);
		return url;
	}

	/**
	 * 获取用户操作log
	 *
	 * @return
	 */
	public static String getLogUrl(Context context) {
		String logUrl = PreferenceUtil.getLogUrl(context);
		L.d(logTag, "记录接收：" + logUrl);
		return logUrl;
	}

	/**
	 * 获取帮助url
	 *
	 * @param context
	 * @return
	 */
	public static String getHelpUrl(Context context) {
		// The context argument is unused; the address is fixed and independent of baseUrl.
		return "http://www.gameportal.example/support/help";
	}

	/**
	 * 获取省市列表url
	 *
	 * @param context
	 * @return
	 */
	public static String getProvinceListUrl(Context context) {
		String provinceListUrl = PreferenceUtil.getProvinceUrl(context);
		L.d(logTag, "省市列表" + provinceListUrl);
		return provinceListUrl;
	}

	/**
	 * 获取学校列表url
	 *
	 * @param context
	 * @return
	 */
	public static String getSchoolListUrl(Context context, String... params) {
		String mSchoolListUrl = "";
		// One argument selects the letter URL with province_id only; params ("12") gives
		// "...?province_id=12".
		if ((params != null) && (params.length == 1)) {
			String letterUrl = PreferenceUtil.getSchoolLetterUrl(context);
			mSchoolListUrl = letterUrl + "?province_id=" + params[0];
		} else if ((params != null) && (params.length == 2)) {
			String infoUrl = PreferenceUtil.getSchoolInfoUrl(context);
			mSchoolListUrl = infoUrl + "?province_id=" + params[0] + "&school_initial=" + params[1];
		}
		// Zero, null or three or more arguments match neither branch, so an empty string is logged
		// and returned.
		L.d(logTag, "学校列表" + mSchoolListUrl);
		return mSchoolListUrl;
	}

	/**
	 * 获取用户个人中心URL
	 *
	 * @param context
	 * @return
	 */
	public static String getUserCenterUrl(Context context) {
		String infoUrl = PreferenceUtil.getUserInfoUrl(context);
		// The token is read from SessionManager on each call, so the URL reflects the session
		// current at build time.
		String userInfoUrl = infoUrl + "?access_token=" + SessionManager.getToken(context);
		// 日志中不输出 access_token
		L.d(logTag, "个人中心:" + infoUrl);
		return userInfoUrl;
	}

	/**
	 * 获取首页数据接口：推荐游戏
	 *
	 * @return
	 */
	public static String getRecommendUrl(String terminalId, int pagenum) {
		// The page number is passed through as given, with 20 rows per page.
		String recommendUrl = apiUrl + "channel/content.json?channel_id=701&terminal_id=" + terminalId + "&current_page=" + pagenum + "&rows_of_page=" + 20;
		L.d(logTag, "推荐：" + recommendUrl);
		return recommendUrl;
	}

	/**
	 * 推荐页推广卡牌
	 *
	 * @param terminalId
	 * @param mIMSI
	 * @return
	 */
	public static String getRecommendCardUrl(String terminalId, String mIMSI) {
		// Always the first page (current_page 0) with 10 rows, plus imsi and ad appended.
		String url = apiUrl + "channel/content.json?channel_id=723&terminal_id=" + terminalId + "&current_page=" + 0 + "&rows_of_page=" + 10 + "&imsi=" + mIMSI + "&ad=4";
		L.d(logTag, "推荐卡牌: " + url);
		return url;
	}

	/**
	 * 获取首页数据接口：推荐广告
	 *
	 * @return
	 */
	public static String getRecommendAdsUrl(String terminalId) {
		// Same shape as getChannelAdsUrl with the channel fixed in the path.
		String recommendAdsUrl = apiUrl + "channel/show_advs.json?channel_id=701&terminal_id=" + terminalId + "&vc_type=3" + "&vc=" + SourceUtils.version;
		L.d(logTag, "推荐广告：" + recommendAdsUrl);
		return recommendAdsUrl;
	}

	/**
	 * 获取首页数据接口：新品力荐
	 *
	 * @param pagenum
	 * @return
	 */
	public static String getNewProductsUrl(String terminalId, int pagenum) {
		String recommendAdsUrl = apiUrl + "channel/content.json?channel_id=702&terminal_id=" + terminalId + "&current_page=" + pagenum + "&rows_of_page=" + 20;
		L.d(logTag, "新品：" + recommendAdsUrl);
		return recommendAdsUrl;
	}

	/**
	 * 小编推荐
	 *
	 * @return
	 */
	public static String getEditorRecommendUrl(String terminalId, int pagenum) {
		String editorRecommendUrl = apiUrl + "channel/content.json?channel_id=704&terminal_id=" + terminalId + "&current_page=" + pagenum + "&rows_of_page=" + 20;
		L.d(logTag, "小编推荐：" + editorRecommendUrl);
		return editorRecommendUrl;
	}

	/**
	 * 根据频道编号获取广告地址
	 *
	 * @param terminalId
	 * @return
	 */
	public static String getChannelAdsUrl(int channel_id, String terminalId) {
		// General form of the ad query: the caller picks channel_id, and vc comes from
		// SourceUtils.version at call time.
		String channelAdsUrl = apiUrl + "channel/show_advs.json?channel_id=" + channel_id + "&terminal_id=" + terminalId + "&vc_type=3" + "&vc=" + SourceUtils.version;
		L.d(logTag, "广告：" + channelAdsUrl);
		return channelAdsUrl;
	}

	/**
	 * 获取精选列表
	 *
	 * @param pageNum
	 * @param terminalId
	 * @param imsi
	 * @return
	 */
	public static String getChoicenessListUrl(int pageNum, String terminalId, String imsi) {
		// Path written inline from baseUrl, equal to the apiUrl prefix; 15 rows per page.
		String featuredUrl = baseUrl + "/api/v2/mobile/channel/content.json?channel_id=714&terminal_id=" + terminalId + "&current_page=" + pageNum + "&rows_of_page=" + 15 + "&imsi=" + imsi;
		L.d(logTag, "获取精选列表：" + featuredUrl);
		return featuredUrl;
	}

	/**
	 * 大家都在搜
	 *
	 * @param terminalId
	 * @param imsi
	 * @return
	 */
	public static String getPopularSearchUrl(String terminalId, String imsi) {
		// Always the first page with 10 rows; only terminal and imsi vary.
		String popularSearchUrl = baseUrl + "/api/v2/mobile/channel/content.json?channel_id=713&terminal_id=" + terminalId + "&current_page=0&rows_of_page=10&imsi=" + imsi;
		L.d(logTag, "大家都在搜：" + popularSearchUrl);
		return popularSearchUrl;
	}

	/**
	 * 页游
	 *
	 * @param terminalId
	 * @return
	 */
	public static String getPageGameUrl(String terminalId) {
		// Page, row count and order_id are all fixed, so every call yields the same query apart
		// from terminal_id.
		String pageGameUrl = apiUrl + "channel/content.json?channel_id=706&terminal_id=" + terminalId + "&current_page=" + 0 + "&rows_of_page=" + 20 + "&order_id=" + 1105;
		L.d(logTag, "页游：" + pageGameUrl);
		return pageGameUrl;
	}

	/**
	 * 桌面推荐
	 *
	 * @param terminalId
	 * @param mIMSI
	 * @return
	 */
	public static String getDesktopRecommendUrl(String terminalId, String mIMSI) {
		String desktopRecommendUrl = baseUrl + "/api/v2/mobile/channel/content.json?channel_id=721&terminal_id=" + terminalId + "&current_page=" + 0 + "&rows_of_page=" + 20 + "&imsi=" + mIMSI;
		// Logged under its own tag rather than logTag.
		L.d("testuser", "请求桌面推荐游戏" + desktopRecommendUrl);
		return desktopRecommendUrl;
	}

	/**
	 * 获取排行榜目录列表
	 *
	 * @param terminalId
	 * @param pagenum
	 * @return
	 */
	public static String getRankingListUrl(String terminalId, int pagenum) {
		// Five rows per page.
		String rankingListUrl = apiUrl + "channel/content.json?channel_id=900&terminal_id=" + terminalId + "&current_page=" + pagenum + "&rows_of_page=" + 5;
		L.d(logTag, "排行：" + rankingListUrl);
		return rankingListUrl;
	}

	/**
	 * 具体排行版的目录接口
	 *
	 * @param channel_id
	 * @param terminalId
	 * @return
	 */
	public static String getRankingUrl(int channel_id, String terminalId) {
		// Always the first page with 20 rows.
		String rankingUrl = baseUrl + "/api/v2/mobile/channel/content.json?channel_id=" + channel_id + "&terminal_id=" + terminalId + "&current_page=" + 0 + "&rows_of_page=" + 20;
		L.d(logTag, "获取排行：" + rankingUrl);
		return rankingUrl;
	}

	/**
	 * 分类
	 *
	 * @param terminalId
	 * @param pagenum
	 * @return
	 */
	public static String getCategoryUrl(String terminalId, int pagenum) {
		// Ten rows per page, with vc_type=3 appended.
		String categoryUrl = apiUrl + "channel/content.json?channel_id=1000&terminal_id=" + terminalId + "&current_page=" + pagenum + "&rows_of_page=" + 10 + "&vc_type=3";
		L.d(logTag, "分类：" + categoryUrl);
		return categoryUrl;
	}

	/**
	 * 网游
	 *
	 * @param terminalId
	 * @param channelId
	 * @param pagenum
	 * @return
	 */
	public static String getWebGameUrl(String terminalId, int channelId, int pagenum) {
		// The caller chooses the channel, so one builder serves several lists.
		String webGameUrl = apiUrl + "channel/content.json?channel_id=" + channelId + "&terminal_id=" + terminalId + "&current_page=" + pagenum + "&rows_of_page=" + 20;
		L.d(logTag, "网游最新/最热：" + webGameUrl);
		return webGameUrl;
	}

	/**
	 * 开服开测
	 *
	 * @param terminalId
	 * @param channelId
	 * @param pageNum
	 * @return
	 */
	public static String getOnlineGameListUrl(String terminalId, String channelId, int pageNum) {
		// channelId is a String here and is pasted as given; 20 rows per page.
		String onlineGameUrl = baseUrl + "/api/v2/mobile/list_online_game.json?channel_id=" + channelId + "&terminal_id=" + terminalId + "&current_page=" + pageNum + "&rows_of_page=20";
		L.d(logTag + "开服开测" + onlineGameUrl);
		return onlineGameUrl;
	}

	/**
	 * 获取重点更新游戏列表
	 *
	 * @param terminalId
	 * @param lastRequestTime
	 * @return
	 */
	public static String getUpdatedGamesUrl(String terminalId, long lastRequestTime) {
		// lastRequestTime is a long printed as decimal digits; its unit is set by the caller.
		String updateListUrl = baseUrl + "/api/v2/mobile/list_game_update.json?terminal_id=" + terminalId + "&last_request_time=" + lastRequestTime;
		L.d(logTag, "获取重点更新游戏列表:" + updateListUrl);
		return updateListUrl;
	}

	/**
	 * 获取常驻内存信息接口
	 */
	public static String getResidentMemoryUrl(String terminalId, String imsi, int advert_topic_id,
											  int advert_game_id, int advert_web_id, int advert_notify_id,
											  int advert_extra_id, int advert_item_id, int advert_new_topic_id,
											  int advert_choiceness_id, int advert_hidden_id) {
		// advert_extra_id 未拼入请求
		String resIdMemoryUrl = apiUrl + "memory_msg.json?terminal_id=" + terminalId + "&imsi=" + imsi + "&advert_topic_id=" + advert_topic_id + "&advert_game_id=" + advert_game_id
				+ "&advert_web_id=" + advert_web_id + "&advert_notify_id=" + advert_notify_id + "&advert_item_id=" + advert_item_id + "&advert_new_topic_id=" + advert_new_topic_id
				+ "&advert_choiceness_id=" + advert_choiceness_id + "&advert_hidden_id=" + advert_hidden_id + "&vc=" + SourceUtils.version + "&vc_type=3";
		// The query above lists the ids in a fixed order and ends with vc from SourceUtils.version
		// and vc_type=3.
		L.d(logTag, "常驻内存：" + resIdMemoryUrl);
		return resIdMemoryUrl;
	}

	/**
	 * 获取游戏评论列表接口
	 *
	 * @return
	 */
	public static String getCommentListUrl(int game_id, int page) {
		// Twenty comments per page, page number as given.
		String commentListUrl = apiUrl + "comment/list.json?game_id=" + game_id + "&current_page=" + page + "&rows_of_page=" + 20;
		L.d(logTag, "获取游戏评论列表接口:" + commentListUrl);
		return commentListUrl;
	}

	/**
	 * 发表游戏回复
	 *
	 * @return
	 */
	public static String getReplyUrl() {
		// No query is added; the URL is the bare reply path.
		String url = apiUrl + "comment/reply.json";
		L.d(logTag, "发表游戏回复:" + url);
		return url;

	}

	public static String getEmpInfoUrl() {
		// Fixed host, independent of baseUrl and setBaseUrl.
		return "http://api.carrierhub.example/egame/api/v1/open/other_empInfo.json";
	}

	public static String getVoteUrl() {
		// The trailing "?" leaves an empty query, so text appended to the result starts right
		// after it.
		String url = apiUrl + "vote.json?";
		L.d(logTag, "顶/踩接口:" + url);
		return url;
	}

	/**
	 * 我的启阁币
	 */
	public static String getMyCoinUrl(int versionCode) {
		// Not logged; version_code is the only parameter.
		return baseUrl + "/api/v2/mobile/coin/my_coin.json?version_code=" + versionCode;
	}

	public static String getSendCommentUrl() {
		String url = apiUrl + "comment/send.json";
		L.d(logTag, "发表游戏评论:" + url);
		return url;
	}

	public static String getGainCoinUrl(int task_id, int version_code) {
		// task_id follows version_code in the query; not logged.
		String gainCoinUrl = baseUrl + "/api/v2/mobile/coin/gain_coin.json?version_code=" + version_code + "&task_id=" + task_id;
		return gainCoinUrl;
	}

	public static String getDoTaskUrl(int event_type, String event_value) {
		// client_id and version_code are literals in this method rather than arguments, so only
		// event_type and event_value vary; event_value is pasted unescaped.
		String doTaskUrl = baseUrl + "/api/v2/mobile/coin/do_task.json?client_id=8888007&version_code=745" + "&event_type=" + event_type + "&event_value=" + event_value;
		return doTaskUrl;
	}

	/**
	 * 领号淘号
	 *
	 * @return
	 */
	public static String getClaimGiftUrl(int giftId, int type) {
		// The type argument is passed through unchanged alongside gift_id.
		String giftUrl = baseUrl + "/api/v2/mobile/gift/get_gift.json?gift_id=" + giftId + "&type=" + type;
		L.d(logTag, "领号淘号" + giftUrl);
		return giftUrl;
	}

	/**
	 * 礼包领取页
	 *
	 * @return
	 */
	public static String getGiftListUrl(int current) {
		// Eighteen rows per page with the channel fixed in the query.
		String listUrl = baseUrl + "/api/v2/mobile/gift/list_gift.json?current_page=" + current + "&rows_of_page=" + 18 + "&channel_id=924";
		L.d(logTag, "礼包领取页：" + listUrl);
		return listUrl;
	}

	/**
	 * 我的礼包
	 *
	 * @param type
	 * @return
	 */
	public static String getMyGiftUrl(int type) {
		// Always the first page of 18 rows; only type varies.
		String giftUrl = baseUrl + "/api/v2/mobile/gift/my_gift.json?current_page=0&rows_of_page=" + 18 + "&type=" + type;
		L.d(logTag, "我的礼包：" + giftUrl);
		return giftUrl;
	}

	/**
	 * 礼包详情
	 */
	public static String getGiftDetailUrl(int giftId) {
		String detailUrl = baseUrl + "/api/v2/mobile/gift/gift_detail.json?gift_id=" + giftId;
		L.d(logTag, "礼包详情" + detailUrl);
		return detailUrl;
	}

	/**
	 * 我的任务
	 *
	 * @return
	 */
	public static String getMyTaskUrl(int version_code, int current_page) {
		// Requests up to 100 tasks per page and does not log.
		String taskUrl = baseUrl + "/api/v2/mobile/coin/my_task.json?version_code=" + version_code + "&current_page=" + current_page + "&rows_of_page=" + 100;
		return taskUrl;

	}

	/**
	 * 签到积分中心
	 *
	 * @return
	 */
	public static String getGoldIndexUrl() {
		// This and the following fixed pages ignore baseUrl, so setBaseUrl never changes them.
		return "http://events.gameportal.example/gold/index";
	}

	/**
	 * 签到积分奖品说明
	 *
	 * @return
	 */
	public static String getGoldAboutUrl() {
		return "http://events.gameportal.example/gold/about";
	}

	/**
	 * 兑换历史
	 *
	 * @return
	 */
	public static String getGoldHistoryUrl() {
		return "http://events.gameportal.example/gold/history";
	}

	/**
	 * 规则说明
	 *
	 * @return
	 */
	public static String getRulesUrl() {
		return "http://www.gameportal.example/support/rules";
	}

	/**
	 * 联系我们
	 *
	 * @return
	 */
	public static String getContactUrl() {
		return "http://www.gameportal.example/support/contact?p=3g";
	}

	/**
	 * 人员说明
	 *
	 * @return
	 */
	public static String getTeamUrl() {
		return "http://www.gameportal.example/support/egameteam?p=3g";
	}

	/**
	 * 论坛
	 *
	 * @return
	 */
	public static String getBbsUrl() {
		return "http://forum.gameportal.example/";
	}

	/**
	 * 获取wap url
	 *
	 * @param imsi
	 * @return
	 */
	public static String getWapUrlType1(String imsi) {
		// Same path as getWapUrlType2; only type differs, and here imsi precedes it in the query.
		String url = baseUrl + "/api/v2/mobile/get_wap_url.json?imsi=" + imsi + "&type=1";
		return url;
	}

	/**
	 * 获取wap url (type=2)
	 *
	 * @param imsi
	 * @return
	 */
	public static String getWapUrlType2(String imsi) {
		String url = baseUrl + "/api/v2/mobile/get_wap_url.json?type=2&imsi=" + imsi;
		return url;
	}

	/**
	 * 攻略
	 *
	 * @param keyword
	 * @param pageNum
	 * @return
	 */
	public static String getStrategyUrl(String keyword, int pageNum) {
		String encodedKeyword = "";
		try {
			// The one-argument URLEncoder.encode uses the platform default charset and form
			// encoding, so "a b" becomes "a+b".
			encodedKeyword = URLEncoder.encode(keyword);
		} catch (Exception e) {
			// If encoding throws, for example on a null keyword, the trace is printed and
			// encodedKeyword keeps its initial value, so the URL is still built.
			e.printStackTrace();
		}
		// Fixed host outside baseUrl; 12 results per page.
		return "http://www.gameportal.example/data/strategy.json?keyword=" + encodedKeyword + "&pageNum=" + pageNum + "&pageSize=12";
	}

	/***
	 * 获取频道详情
	 * @param channel_id
	 * @return
	 */
	public static String getChannelDetailUrl(int channel_id, String terminalId) {
		// Produces the same URL as getRankingUrl for the same arguments; only the log text
		// differs.
		String detailUrl = baseUrl + "/api/v2/mobile/channel/content.json?channel_id=" + channel_id + "&terminal_id=" + terminalId + "&current_page=0&rows_of_page=" + 20;
		L.d(logTag, "获取详情：" + detailUrl);
		return detailUrl;
	}

}
