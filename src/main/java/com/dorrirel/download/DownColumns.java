/*
 * Names the tables and columns used to store app records and per-thread download progress, as
 * string constants grouped in two nested interfaces. The app constants cover two table names and
 * the record fields, including down_status and percent for progress. The download constants
 * describe one row per worker thread, holding its byte range, its completed size and the app
 * version it belongs to. They also supply a ready-made query selection and projection.
 */
package com.dorrirel.download;

/**
 * Defines table and column names for the "download" database.
 */
public interface DownColumns {

	/**
	 * hfb_appinfo表
	 */
	interface APPINFO_COLUMNS {
		public static final String TABLE_APPINFO = "hfb_appinfo";
		public static final String TABLE_UPDATE = "hfb_appupdate";
		public static final String APPID = "appid";

		public static final String APPCODE = "appcode";
		public static final String APPNAME = "appname";// 名称
		public static final String INTRO = "intro";// 简介
		public static final String APPICON = "appicon";// 图标url
		public static final String APK = "apk";// 应用包名
		public static final String VERCODE = "versionCode";// 版本号
		public static final String VERNAME = "versionName";// 版本名
		public static final String ISACTIVATION = "isactivation";// 是否需要激活
		public static final String ACTIVATIONNUM = "activationnum";// 激活值
		public static final String TAG = "tag";// 标签
		public static final String CATE = "cate";// 应用分类
		public static final String SIZE = "size";// 应用大小
		public static final String ISUPDATE = "isupdate";// 是否强制升级
		public static final String ISAUTODOWN = "isautodown";// 自动下载
		public static final String STAR = "star";// 星级
		public static final String INCOME = "income";// 收益
		public static final String URL = "url";// 下载地址
		public static final String ORDERID = "orderid";// 计费点
		public static final String SPECIALHINT = "specialHint";// 特别提示
		public static final String ISSPECIALHINT = "isSpecialHint";// 是否需要特别提示
		public static final String ISBACKFILLINFO = "isBackFillInfo";// 是否激活后回填信息
		public static final String DOWNSTATUS = "down_status";
		public static final String PERCENT = "percent";
	}

	interface DOWNINFO_COLUMNS {
		public static final String TABLE_DOWNINFO = "hfb_downinfo";

		/**
		 * 线程ID
		 */
		public static final String THREAD_ID = "thread_id";
		/**
		 * 下载起始位置
		 */
		public static final String START_POS = "start_pos";

		/**
		 * 结束位置
		 */
		public static final String END_POS = "end_pos";

		/**
		 * 下载长度
		 */
		public static final String COMPLETE_SIZE = "complete_size";

		/**
		 * 下载地址
		 */
		public static final String URL = "url";

		/**
		 * 下载应用的id
		 */
		public static final String APP_ID = "app_id";
		/**
		 * 下载应用的vercode
		 */
		public static final String APP_VERCODE = "app_vercode";
		/**
		 * 下载应用的vername
		 */
		public static final String APP_VERNAME = "app_vername";

		/**
		 * Interface fields are implicitly public static final, so this selection expands once to
		 * "url=? and app_id=?". It expects two bind arguments in that order: the download URL,
		 * then the app id.
		 */
		String selection = URL + "=? and " + APP_ID + "=?";

		/**
		 * Projection order matters to anyone reading a cursor by index: thread_id is column 0 and
		 * app_vername is column 7.
		 */
		String columns[] = new String[] { THREAD_ID,  START_POS, END_POS,
				COMPLETE_SIZE, URL, APP_ID, APP_VERCODE, APP_VERNAME };

	}

}
