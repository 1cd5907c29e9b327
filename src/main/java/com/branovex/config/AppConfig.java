/*
 * Holds app-wide settings as public static fields that any class can read or overwrite at run
 * time; only the storage root is final. The storage root is read once when the class loads.
 * downloadDir is built from it by string concatenation in the next initializer, so it keeps the
 * path as it was at that moment. Download status codes are 0 for none, 1 for running and 2 for
 * done.
 */
package com.branovex.config;

import android.os.Environment;

public class AppConfig {

	// 版本号
	public static String version = "1.0";

	// SD卡根目录
	public static final String sdcardRoot = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	// 下载文件的存放处
	public static String downloadDir = sdcardRoot + "/egame/downloader";

	// 应用内默认配置
	public static String defaultValue = "0";

	// 下载状态
	public static int statusNone = 0, statusRunning = 1, statusDone = 2;

	public static long lastUpdateTime = 0;

	// 尝试次数统计
	public static int retryCount = 0;

	// 最大尝试次数
	public static int maxRetry = 0;

	public static String emptyText = "";

	public static String iconUrl = "http://static.example/files/app_icon.png";

	// 分享图片地址
	public static String shareImageUrl = "http://cdn.example/files/share_pic.jpg";

	// 分享图片存放名称
	public static String shareImageName = "browser_share.jpg";

	// 是否为调试模式
	public static boolean debugMode = false;

	/**
	 * 蛋壳商城安装包名
	 */
	public static String eggStoreApkName = "egame_eggstore.apk";
	
	/**
	 * 蛋壳商城包名
	 */
	public static String eggStorePackage = "cn.egame.terminal.eggstore";

}
