/*
 * Builds the strings used in usage log requests: short page and source codes, and a URL-encoded
 * query made of device fields and event fields. initLogParams collects device and session data
 * once into static fields and the shared params buffer. getLogParams then puts that buffer in
 * front of each event's own fields, and getString formats every key=value& pair. The code getters
 * only build strings, except getClientUpdateCode and getSourceCode, which read the static version
 * set by initLogParams.
 */
package com.branovex.utils.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.egame.terminal.device.LogUtils;
import cn.egame.terminal.storage.SessionManager;

import java.net.URLEncoder;

/**
 * 日志记录辅助类
 */
public class SourceUtils {
    /**
     * Public and mutable, and joined into several codes below. Reassigning it changes every code
     * built through it.
     */
    public static String saparate = "-";

    public static String getManegeCode() {
        return "SM";
    }

    public static String getSearchCode() {
        return "SE";
    }

    /**
     * Example: getGameStrategiesCode("12") gives "ST-12"; the comment, detail and list codes
     * follow the same pattern.
     */
    public static String getGameStrategiesCode(String gameId) {
        return "ST" + saparate + gameId;
    }

    public static String getCommentCode(String gameId) {
        return "CO" + saparate + gameId;
    }

    public static String getDetailCode(String gameId) {
        return "GD" + saparate + gameId;
    }

    public static String getListCode(String cateType) {
        return "CH" + saparate + cateType;
    }

    public static String getDownCode() {
        return "DO";
    }

    public static String getMemoryCode() {
        return "ME";
    }

    /**
     * The MG, MA, MT and ME codes hard-code "-" instead of using saparate, so reassigning saparate
     * leaves them unchanged.
     */
    public static String getMemGameCode(String gameId) {
        return "MG-" + gameId;
    }

    public static String getMemWebCode(String topicId) {
        return "MA-" + topicId;
    }

    public static String getMemTopicCode(String topicId) {
        return "MT-" + topicId;
    }

    /**
     * Overload of getMemoryCode: with a type it gives "ME-" followed by the type, and without one
     * it gives plain "ME".
     */
    public static String getMemoryCode(String type) {
        return "ME-" + type;
    }

    public static String getSysSettingCode() {
        return "SS";
    }

    public static String getDownSucssCode() {
        return "DS";
    }

    public static String getSmUpdate() {
        return "SU";
    }

    public static String getFeedBackCode() {
        return "FB";
    }

    public static String getFeedBackDetail() {
        return "FBD";
    }

    public static String getVedioPageCode() {
        return "VE";
    }

    /**
     * No separator follows HU, and the value depends on version. Before initLogParams has loaded
     * it, the result is "HUEGM-0".
     */
    public static String getClientUpdateCode() {
        return "HU" + getSourceCode();
    }

    public static String getUserCenter() {
        return "UC";
    }

    public static String getUserInformation() {
        return "UCI";
    }

    /**
     * Returns the id unchanged, so the ad code logged is exactly the ad's id.
     */
    public static String getAdvCode(String topicId) {
        return topicId;
    }

    public static String getAboutPage() {
        return "AP";
    }

    public static String getGamePicPage() {
        return "GP";
    }

    public static String getGameShare() {
        return "GS";
    }

    public static String getGoldCoinCenterCode() {
        return "GCC";
    }

    public static String getLoadingWait() {
        return "LW";
    }

    public static String getInstallSucssCode() {
        return "DI";
    }

    public static String getInstallSuc() {
        return "DI";
    }

    /**
     * The code is appended directly, so "701" gives "DS701".
     */
    public static String getDownSuc(String code) {
        return "DS" + code;
    }

    /**
     * version is 0 until initLogParams reads the package version code, so early calls give
     * "EGM-0".
     */
    public static String getSourceCode() {
        return "EGM-" + String.valueOf(version);
    }

    public static String getHoldCode() {
        return "MP";
    }

    public static String getGamePackageList() {
        return "PA";
    }

    public static String getGuessLikevCode(String gameId) {
        return "GL-" + gameId;
    }

    public static String getGamePackageCode(String cateId) {
        return "PA-" + cateId;
    }

    /**
     * Device-field prefix for every log query. initLogParams replaces it with a new buffer on each
     * call, and getParam reads it; it is null until the first call.
     */
    private static StringBuffer params;
    private static final String TAG = "LogParams";
    /**
     * Stays 0 if initLogParams has not run or the package lookup failed on the first call.
     */
    public static int version = 0;
    public static String network;
    public static String model;
    public static int heightPixels;
    public static int widthPixels;
    public static String meid;
    public static String imsi;
    public static String app_key;
    public static String channel_id;

    /**
     * Gathers identifiers, version, screen size and session data, stores them in the static
     * fields, and rebuilds params as a query fragment in a fixed key order.
     */
    public static void initLogParams(Context ct) {
        params = new StringBuffer();
        TelephonyManager manager;
        DisplayMetrics displayMetrics;
        // A failed package lookup is only logged, so version keeps its previous value.
        try {
            version = ct.getPackageManager()
                    .getPackageInfo(ct.getApplicationInfo().packageName, 0).versionCode;
        } catch (Exception e) {
            LogUtils.error(TAG, e.getLocalizedMessage());
        }
        manager = (TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE);
        displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) ct.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Appending "" turns a null subscriber id into the text "null" instead of null. getString
        // later writes such a value as an empty field.
        imsi = manager.getSubscriberId() + "";
        // imsi fallback order: the telephony value, then the stored value, then ANDROID_ID, which
        // is saved for later runs. A telephony value is also saved each time.
        if (CommonUtil.isEmptyOptString(imsi)) {
            imsi = PreferenceUtil.getImsi(ct);
            if (CommonUtil.isEmptyOptString(imsi)) {
                imsi = Settings.Secure.getString(ct.getContentResolver(), Settings.Secure.ANDROID_ID);
                PreferenceUtil.setImsi(ct, imsi);
            }

        } else {
            PreferenceUtil.setImsi(ct, imsi);
        }
        // A stored meid is written back unchanged. When none is stored, the stored imsi is used
        // for this run only, and only the ANDROID_ID fallback is saved as meid.
        meid = PreferenceUtil.getMeid(ct);

        if (CommonUtil.isEmptyOptString(meid)) {
            meid = PreferenceUtil.getImsi(ct);
            if (CommonUtil.isEmptyOptString(meid)) {
                meid = Settings.Secure.getString(ct.getContentResolver(), Settings.Secure.ANDROID_ID);
                PreferenceUtil.setMeid(ct, meid);
            }
        } else {
            PreferenceUtil.setMeid(ct, meid);
        }
        // 压入参数
        widthPixels = displayMetrics.widthPixels;
        // Width and height are also kept in the static fields; they later form screen_px, for
        // example "1080*1920", which URLEncoder leaves unchanged.
        heightPixels = displayMetrics.heightPixels;
        model = android.os.Build.MODEL;
        // 应用ID 8888007
        params.append(getString("app_key", "8888007"));
        // 渠道ID
        params.append(getString("channel_id", PreferenceUtil.getChannelId(ct)));
        // imsi
        if (!CommonUtil.isEmptyOptString(imsi)) {
            params.append(getString("imsi", imsi));
        } else {
            // The placeholder keeps the imsi field non-empty when no identifier was found; meid
            // gets its own placeholder below.
            params.append(getString("imsi", "0000000000000000"));
        }
        // 手机号码
        params.append(getString("msisdn", CommonUtil.getPhoneNum(ct)));
        // 用户id
        String userId = "";
        // user_id is filled only when the session has the high-level flag. Otherwise the key is
        // sent with an empty value.
        if (SessionManager.isHighLevelFlag(ct)) {
            userId = SessionManager.getUserId(ct);
        }

        params.append(getString("user_id", userId));
        // 客户端版本
        params.append(getString("version", String.valueOf(version)));
        // 网络信息
        params.append(getString("network", PreferenceUtil.getNetworkType(ct)));
        // 手机标识,取不到时用android_id代替
        if (!CommonUtil.isEmptyOptString(meid)) {
            // meid is upper-cased before encoding, so stored lowercase hex is sent in uppercase.
            params.append(getString("meid", meid.toUpperCase()));
        } else {
            params.append(getString("meid", "AAAAAAAAAAAAAAAA"));
        }
        // 机型
        params.append(getString("model", model));
        // 终端信息
        params.append(getString("terminal_id", CommonUtil.getTerminalId(ct)));
        // 手机屏幕
        params.append(getString("screen_px", widthPixels + "*" + heightPixels));
        // api级别
        params.append(getString("api_level", String.valueOf(android.os.Build.VERSION.SDK_INT)));
        // 品牌
        params.append(getString("brand", android.os.Build.BRAND));
    }

    // prev_page 上一个页面
    // curr_page 当前页面
    // duration 页面停留时间
    // event_key 点击执行的操作
    // event_value 点击操作携带的值
    // timestamp 发生的时间
    public static String getLogParams(String prev_page, String curr_page, long duration,
            String event_key, String event_value) {
        // The result is the params prefix followed by six event pairs, each ending in '&'. For
        // example, prev_page "SE", curr_page "GD-12", duration 1500 and empty event fields add
        // "prev_page=SE&curr_page=GD-12&duration=1500&event_key=&event_value=&timestamp=<now>&".
        StringBuffer sb = new StringBuffer();
        sb.append(getString("prev_page", prev_page));
        sb.append(getString("curr_page", curr_page));
        sb.append(getString("duration", String.valueOf(duration)));
        sb.append(getString("event_key", event_key));
        sb.append(getString("event_value", event_value));
        sb.append(getString("timestamp", String.valueOf(System.currentTimeMillis())));
        // Before the first initLogParams call the prefix is empty, so only the event fields are
        // sent.
        return getParam() + sb.toString();
    }

    public static String getString(String key, String value) {
        String data = "";
        try {
            // A null or empty value, or the literal "null", gives "key=&". Otherwise key and value
            // are URL-encoded with the platform default charset, so "a b" becomes "a+b". Every
            // pair ends in '&', so pairs can be joined directly.
            data = (TextUtils.isEmpty(value) || "null".equals(value) ? URLEncoder.encode(key)
                    + "=&" : URLEncoder.encode(key) + "=" + URLEncoder.encode(value) + "&");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String getParam() {
        if (params != null) {
            return params.toString();
        } else {
            return "";
        }
    }

    /**
     * 事件标记参数（关键字）
     */
    public static String getAdClickKey() {
        return "ad_click";
    }

    public static String getAdSource(String key) {
        return "AD-" + key;
    }

    public static String getRecomClick() {
        return "recom_page";
    }

    public static String getSearchKey() {
        return "search_key";
    }

    public static String getRecomInsertedAdKey() {
        return "recom_insert_ad";
    }

    // 获取广告来源、来自于哪页面
    public static final String RECOM_LIST = "701";
    public static final String NEW_LIST = "702";
    public static final String MUSTPLAY_LIST = "703";
    public static final String TOPIC_LIST = "704";
    public static final String ONLINE_LIST = "705";
    public static final String RANK_LIST = "706";
    public static final String CLASSFICATION_LIST = "707";
    public static final String SEARCH_LIST_DIRECT = "708";
    public static final String GAMEPAGE_LIST = "709";
    public static final String RECOM_INSERT_AD = "710";
    public static final String RECOM_AD = "711";
    public static final String NEW_AD = "712";
    public static final String EDITOR_RECOMMEND = "713";
    public static final String EGAME_BROWSER = "714";
    public static final String ONLINE_HOT = "715";
    public static final String ONLINEHOT_AD = "716";
    public static final String DEVELOPER_GAMES = "717";
    public static final String GUESS_LIKE = "718";
    public static final String WEB_URL = "719";
    public static final String REOCOM_DETAIL = "721";
    public static final String NEW_DETAIL = "722";
    public static final String ONLINENEW_AD = "726";
    public static final String ONLINE_NEW = "725";
    public static final String ONLINE_AD = "727";
    public static final String ONLINE = "728";
    public static final String BACK_UP = "700";
    public static final String RANK_DETAIL = "736";
    public static final String USER_CENTER = "737";
    public static final String RANK_POP_DIRECT = "738";
    public static final String RANK_POP = "739";
    public static final String RANK_ALL_DIRECT = "740";
    public static final String RANK_ALL = "741";
    public static final String RANK_NEW_DIRECT = "742";
    public static final String RANK_NEW = "743";
    public static final String CLASSFICATION_LIST_GAMEDETIAL = "744";
    public static final String SEARCH_LIST = "746";
    public static final String EGAME_DESKTOP_RECOMMED = "745";
    public static final String OPEN_SERVER = "747";
    public static final String OPEN_TEST = "748";
    public static final String GIFT_DETAIL = "749";
    public static final String RANK_ONLINE_DIRECT = "750";
    public static final String RANK_ONLINE = "751";
    public static final String UPDATE_NOTIFY = "752";
    public static final String UPDATE_LIST = "800";
    public static final String UPATE_HOLE = "801";
    public static final String FEATURED_GAME = "802";
    public static final String EVERYONE_SEARCH_HOME = "803";
    public static final String EVERYONE_SEARCH_NO_DATA = "804";
    public static final String DEFAULT = "0";

    public static String getCardCodePrefix() {
        return "CARD-";
    }

    public static String getCardCode(String gameId) {
        return getCardCodePrefix() + gameId;
    }

    public static String getMygameIcon() {
        return "DESKTOP-MYGAME";
    }

    /**
     * Maps each *_DIRECT code, and CLASSFICATION_LIST, to its detail-level code: "738" gives
     * "739", "707" gives "744", and "750" gives "751". Any other code is returned unchanged.
     * Because equals is called on the constants, a null fromCode also passes through.
     */
    public static String getSubDownFromer(String fromCode) {
        if (RANK_POP_DIRECT.equals(fromCode)) {
            // 人气排行列表页
            return RANK_POP;
        } else if (RANK_ALL_DIRECT.equals(fromCode)) {
            // 总下载量
            return RANK_ALL;
        } else if (RANK_NEW_DIRECT.equals(fromCode)) {
            // 新游排行列表页
            return RANK_NEW;
        } else if (SEARCH_LIST_DIRECT.equals(fromCode)) {
            // 搜索列表页
            return SEARCH_LIST;
        } else if (CLASSFICATION_LIST.equals(fromCode)) {
            // 分类列表页
            return CLASSFICATION_LIST_GAMEDETIAL;
        } else if (RANK_ONLINE_DIRECT.equals(fromCode)) {
            return RANK_ONLINE;
        }
        return fromCode;
    }

    /**
     * Uses the same "DOWNAD-" prefix that getAdSourcePrefix returns, so "5" gives "DOWNAD-5".
     */
    public static String getDownFromById(String clientId) {
        return (getAdSourcePrefix() + clientId);
    }

    public static String getDownFromByChannelId(String channelId) {
        return ("CHANNELID-" + channelId);
    }

    public static String getGiftGetCode() {
        return "GG";
    }

    /**
     * A null or empty cateId gives "MGF", and "3" gives "MGF-3". getOpenServerCode follows the
     * same rule with "OS".
     */
    public static String getMyGiftCode(String cateId) {
        String data = "";
        if (!TextUtils.isEmpty(cateId)) {
            data = saparate + cateId;
        }
        return "MGF" + data;
    }

    public static String getGiftGetMoreCode() {
        return "GGM";
    }

    public static String getOpenServerCode(String cateId) {
        String data = "";
        if (!TextUtils.isEmpty(cateId)) {
            data = saparate + cateId;
        }
        return "OS" + data;
    }

    public static String getGiftDetailCode(int giftId) {
        return "GFD" + saparate + giftId;
    }

    public static String getAdSourcePrefix() {
        return "DOWNAD-";
    }

    public static String getWapCode(String url) {
        return "wap-" + url;
    }

    public static String getWapCodePrefix() {
        return "wap-";
    }

    public static String getSingleGameUpdate(String gameName) {
        return getSingleGameUpdatePrefix() + gameName;
    }

    public static String getSingleGameUpdatePrefix() {
        return "SGU-";
    }

    public static String getContactPeople() {
        return "RP";
    }

    public static String getEgameBrowser() {
        return "egame_browser";
    }

    /**
     * The int is appended in decimal, so 5 gives "TG-5".
     */
    public static String getTagCode(int tag) {
        return "TG" + saparate + tag;
    }

    public static String getMstPlyKey() {
        return "MstPly_Click";
    }

}
