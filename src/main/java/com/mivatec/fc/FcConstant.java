/*
 * Collects the shared constants of the flow-center code: keys for values saved through FSetSpref,
 * request codes, paging and position defaults, and the service endpoints. Several keys are
 * prefixes rather than full keys. FcTaskHelper.clearAccountInfo appends the account's belong and
 * operators values to the exercise and product-category keys to reach per-account entries, so code
 * that stores those entries must build the names the same way.
 */
package com.mivatec.fc;

public class FcConstant {
	public static final String VERSION_CODE = "version_code";
	public static final String VERIFY_ID = "verify_id";
	/**
	 * Same value that FcTaskHelper.getMetaData returns.
	 */
	public static final String APP_CHANNEL = "lib_egame";//默认
	/**
	 * Log tag that Command uses when it prints request URLs.
	 */
	public static final String APP_TAG = "fc_egame";
	public static final String APP_UNAME = "fc_egame";

	/**
	 * Unlike the other fields here, this one can be changed at run time.
	 */
	public static boolean DEBUG_MODE = false;

	/** System property naming the CTWAP proxy host that auto-binding uses instead of 10.0.0.200. */
	public static final String CTWAP_PROXY_PROPERTY = "fc.ctwap.proxy";

	public static final String TEL_SPEED_TEST = "http://api.flowservice.example/WirelessSZ/telnetdata/tf_speed.txt";

	public static final String WEATHER_CITIES = "Weather_cities";
	public static final String CURRENT_WEATHER_INFO = "CURRENTWEATHER";

	/**
	 * These act as prefixes: an entry is named by this key plus belong plus operators, so belong 5
	 * and operators 1 give "exercise_save_json51".
	 */
	public static final String EXERCISE_SAVE_JSON = "exercise_save_json";
	public static final String EXERCISE_SAVE_TIME = "exercise_save_time";

	public static final String EXERCISE_WIDGET_SAVE_JSON = "exercise_widget_save_json";
	public static final String EXERCISE_WIDGET_SAVE_TIME = "exercise_widget_save_time";

	public static final String PUBLIC_KEY = "public_key";
	public static final String PUBLIC_KEY_JSON = "public_key_json";
	public static final String PUBLIC_KEY_SAVE_TIME = "public_key_save_time";

	public static final String MSG_ACHIEVE_FLAG = "msg_achieve_flag";

	/**
	 * clearAccountInfo removes the JSON and time keys along with the account keys, but it leaves
	 * the background time key.
	 */
	public static final String FLOW_INFO_JSON = "flow_info_json";
	public static final String FLOW_INFO_TIME = "flow_info_time";
	public static final String FLOW_INFO_TIME_BACKGROUD = "flow_info_backgroud_time";

	/**
	 * Settings keys for logs of bracketed ids, which FcTaskHelper searches and appends to. It
	 * drops the first 200 characters once a log passes 600.
	 */
	public static final String ATTACH_PUSH_LOG = "push_log";
	public static final String ATTACH_REDPKG_LOG = "redpkg_log";
	
	/**
	 * Like the exercise keys, the category keys are per-account prefixes; on logout the recommend
	 * keys are removed as plain keys.
	 */
	public static final String FLOW_PRODUCT_CATE_JSON = "flow_product_cate_json";
	public static final String FLOW_PRODUCT_CATE_TIME = "flow_product_cate_time";
	public static final String FLOW_PRODUCT_LIST_JSON = "flow_product_list_json";
	public static final String FLOW_PRODUCT_LIST_TIME = "flow_product_list_time";
	public static final String FLOW_PRODUCT_RECOMMEND_JSON = "flow_product_recommend_json";
	public static final String FLOW_PRODUCT_RECOMMEND_TIME = "flow_product_recommend_time";
	public static final String FLOW_PRODUCT_CLASS_JSON = "flow_product_ClassInfo_json";
	public static final String FLOW_PRODUCT_CLASS_TIME = "flow_product_ClassInfo_time";

	public static final String PARAM_WAP_URL = "param_wap_url";
	public static final String PARAM_WAP_PROXY = "param_wap_proxy";
	public static final String PARAM_WAP_TITLE = "title";

	public static final String SHARE_URL = "SHARE_URL";

	/**
	 * Holds the app version saved at launch. checkUploadDeviceInfo compares it with the current
	 * version, and clearAllCache keeps it across a full wipe.
	 */
	public static final String IS_FIRST_TIME_LAUNCH = "is_first_time_launch";
	public static final int PAGE_SIZE = 20;
	public static final String TOUCH_DOT_TRANSPARENCY_KEY = "touch_dot_transparency";
	public static final String TOUCH_DOT_SIZE_KEY = "touch_dot_size";
	public static final String TOUCH_DOT_VIEW_POS_X_KEY = "touch_dot_pos_x";
	public static final String TOUCH_DOT_VIEW_POS_Y_KEY = "touch_dot_pos_y";

	public static final String ENABLE_ASSISTIVE_KEY = "enable_assisitive";
	public static final String ENABLE_LONG_PRESS_KEY = "enable_long_press";

	public static final String DOWNLOAD_PATH = "/downloads";
	public static final String FC_SETTING_SPREF = "WCITY_SETTING";
	public static final String FLOAT_STYLE = "FLOW_STYLE";

	public static final String FLOAT_VALUE_STYLE = "FLOATDLG_FLOWVALUE";

	public static final int DEFAULT_TOUCH_DOT_VIEW_POS_X = 0;
	public static final int DEFAULT_TOUCH_DOT_VIEW_POS_Y = 300;

	public static final String CURRENT_VERSION = "1.2.9";

	// 保存加载的号码
	public static final String SAVE_MOBILE_NUM = "mobile_number";

	// 手机号的imsi
	public static final String SAVE_MOBILE_IMSI = "imsi";

	public static final String SAVE_SELECT_AREA = "CityName";

	public static final String SAVE_AREA_ID = "CityID";

	/**
	 * The six account fields below are written by FcTaskHelper.setAccountInfo, read back by
	 * getAccountInfo and removed by clearAccountInfo.
	 */
	public static final String USER_INFO_CASID = "ACCOUNT_CASID";

	public static final String USER_INFO_ACCESSTOKEN = "ACCOUNT_TOKEN";

	public static final String USER_INFO_BELONG = "ACCOUNT_BELONG";

	public static final String USER_INFO_NICK = "ACCOUNT_NICK";

	public static final String USER_INFO_OPERATES = "ACCOUNT_OPERATES";

	public static final String USER_INFO_USERLEVEL = "ACCOUNT_USERLEVEL";

	public static final int CHECK_LOGIN = 220;
	public static final int BAND_MOBILECODE = 222;
	public static final int UNBAND_MOBILECODE = 221;
	/* 二维码 */
	public static final int REQUEST_QRCODE = 223;
	public static final int SHARE_REQUESTCODE = 111;

	public static final int PRODUCT_ID = 133;

	/**
	 * Scheme, host and path together spell the same endpoint as SERVER_URL.
	 */
	public static final String HTTP_SCHEME = "http";
	public static final String HTTP_HOST_NEW = "api.flowservice.example";
	public static final String HTTP_PATH = "/city-service/service";
	public static final String DeviceType = "1";
	public static final String BASE_SEVER_URL = "http://api.flowservice.example";

	/**
	 * Command holds its own private copy of this endpoint, so changing one of them does not change
	 * the other.
	 */
	public static final String SERVER_URL = "http://api.flowservice.example/city-service/service";
}
