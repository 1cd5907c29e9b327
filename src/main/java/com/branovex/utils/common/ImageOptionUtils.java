/*
 * Builds a set of Universal Image Loader display presets from a Context and publishes them in
 * public static fields for callers to pass when loading images. initImageOption must run before
 * any field is read, because every field is null until then. Each preset pairs one placeholder
 * drawable for loading, empty URI and failure with caching flags, and some add a
 * RoundedBitmapDisplayer whose corner radius comes from a dimension resource or from the stored
 * density ratio.
 */
package com.branovex.utils.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.branovex.R;
import com.branovex.utils.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Holds shared display options that initImageOption fills in. Every call replaces all fields
 * with new instances.
 */
public class ImageOptionUtils {
	/** 闪屏界面的背景*/
	public static DisplayImageOptions FLASH_SCREEN_OPTION;
	/** 1张广告在一行的*/
	public static DisplayImageOptions AD_SINGLE_OPTION;
	/** 2张广告在一行的*/
	public static DisplayImageOptions AD_DOUBLE_OPTION;
	public static DisplayImageOptions ACTIVITY_OPTION;
	/** 正常配置 */
	public static DisplayImageOptions NORMAL_OPTION;
	/**正常配置(没有圆角)*/
	public static DisplayImageOptions NORMAL_OPTION_NO_ROUND_CORNER;
	/** 分类列表头图标*/
	public static DisplayImageOptions FENLEI_BIG_OPTION;
	/**无圆角图片*/
	public static DisplayImageOptions NO_ROUND_OPTION;
	/**截图*/
	public static DisplayImageOptions SCREENSHOT_OPTION;
	/**截图大图*/
	public static DisplayImageOptions SCREENSHOT_OPTION_BIG;
	/** 推荐模块使用*/
	public static DisplayImageOptions RECOM_OPTION;
	/**
	 * 玩家中心个人头像
	 */
	public static DisplayImageOptions EGAME_USER_PHOTO;
	/**
	 * 玩家中心个人头像
	 */
	public static DisplayImageOptions EGAME_40_ROUND_PHOTO;
	
	/**
	 * 密度
	 */
	private static float imageDensity;
	
	/**
	 * 初始化图片配置
	 */
	public static void initImageOption(Context context) {
		// Screen density in dpi divided by 240.0, so 480 dpi gives 2.0 and 160 dpi gives about
		// 0.667. Only the two screenshot presets below read it.
		imageDensity = (float) (DensityUtil
				.getDensityDpi(context) / 240.0);
		
		// No displayer is set, so these options do no corner rounding. RGB_565 stores 2 bytes per
		// pixel with no alpha, against 4 bytes for ARGB_8888.
		FLASH_SCREEN_OPTION = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
				.showStubImage(R.drawable.egame_splash_screen)
				.showImageForEmptyUri(R.drawable.egame_splash_screen)
				.showImageOnFail(R.drawable.egame_splash_screen).cacheOnDisc(true)
				.build();
		// getDimension returns the resource already converted to pixels as a float. The int cast
		// truncates it, so 5.25 px becomes a 5 px radius.
		AD_SINGLE_OPTION = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.showStubImage(R.drawable.egame_advertising_default)
				.showImageForEmptyUri(R.drawable.egame_advertising_default)
				.showImageOnFail(R.drawable.egame_advertising_default).cacheOnDisc(true)
				.displayer(
						new RoundedBitmapDisplayer((int) context
								.getResources().getDimension(R.dimen.dp_2)))
				.build();
		// Same caching and config as AD_SINGLE_OPTION, but with the small placeholder and the dp_6
		// radius.
		AD_DOUBLE_OPTION = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.showStubImage(R.drawable.egame_advertising_default_small)
				.showImageForEmptyUri(R.drawable.egame_advertising_default_small)
				.showImageOnFail(R.drawable.egame_advertising_default_small).cacheOnDisc(true)
				.displayer(
						new RoundedBitmapDisplayer((int) context
								.getResources().getDimension(R.dimen.dp_6)))
				.build();
		// No bitmapConfig call, so images decode with the library's default config rather than
		// RGB_565 and keep an alpha channel.
		NORMAL_OPTION = new DisplayImageOptions.Builder().cacheInMemory(true)
				.showStubImage(R.drawable.egame_gameicon_default)
				.showImageForEmptyUri(R.drawable.egame_gameicon_default)
				.showImageOnFail(R.drawable.egame_gameicon_default).cacheOnDisc(true)
				.displayer(
						new RoundedBitmapDisplayer((int) context.getResources()
								.getDimension(R.dimen.dp_8))).build();

		// Same placeholder and caching as NORMAL_OPTION but with no displayer, so corners stay
		// square.
		NORMAL_OPTION_NO_ROUND_CORNER = new DisplayImageOptions.Builder().cacheInMemory(true)
				.showStubImage(R.drawable.egame_gameicon_default)
				.showImageForEmptyUri(R.drawable.egame_gameicon_default)
				.showImageOnFail(R.drawable.egame_gameicon_default).cacheOnDisc(true)
				.build();
		
		// Differs from NORMAL_OPTION only in the radius resource, dp_9 instead of dp_8.
		RECOM_OPTION = new DisplayImageOptions.Builder().cacheInMemory(true)
				.showStubImage(R.drawable.egame_gameicon_default)
				.showImageForEmptyUri(R.drawable.egame_gameicon_default)
				.showImageOnFail(R.drawable.egame_gameicon_default).cacheOnDisc(true)
				.displayer(
						new RoundedBitmapDisplayer((int) context.getResources()
								.getDimension(R.dimen.dp_9))).build();
		
		// Uses the large icon placeholder and RGB_565, with the same dp_2 radius as
		// AD_SINGLE_OPTION.
		FENLEI_BIG_OPTION = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.showStubImage(R.drawable.egame_gameicon_default_big)
				.showImageForEmptyUri(R.drawable.egame_gameicon_default_big)
				.showImageOnFail(R.drawable.egame_gameicon_default_big).cacheOnDisc(true)
				.displayer(
						new RoundedBitmapDisplayer((int) context
								.getResources().getDimension(R.dimen.dp_2)))
				.build();
		// The radius scales with imageDensity instead of a resource and is truncated. At 480 dpi
		// it is 2.0 × 5 = 10 px; at 320 dpi it is 1.333 × 5 = 6.67, which becomes 6 px.
		SCREENSHOT_OPTION = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.showStubImage(R.drawable.egame_screenshot_default)
				.showImageForEmptyUri(R.drawable.egame_screenshot_default)
				.showImageOnFail(R.drawable.egame_screenshot_default).cacheOnDisc(true)
				.displayer(
						new RoundedBitmapDisplayer((int) (imageDensity*5)))
				.build();
		// Unlike SCREENSHOT_OPTION, this chain has no showStubImage call. Only the empty-URI and
		// failure drawables are set here.
		SCREENSHOT_OPTION_BIG = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.egame_screenshot_default)
				.showImageOnFail(R.drawable.egame_screenshot_default).cacheOnDisc(true)
				.displayer(
						new RoundedBitmapDisplayer((int) (imageDensity*5)))
				.build();

		// Unlike the other chains, this one and EGAME_40_ROUND_PHOTO cache neither in memory nor
		// on disc.
		EGAME_USER_PHOTO = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showStubImage(R.drawable.egame_personal_center_icon_head_picture)
				.showImageForEmptyUri(R.drawable.egame_personal_center_icon_head_picture)
				.showImageOnFail(R.drawable.egame_personal_center_icon_head_picture)
				.displayer(
						new RoundedBitmapDisplayer((int) context.getResources().getDimension(R.dimen.dp_36)))
				.build();

		// Matches EGAME_USER_PHOTO, with no caching either, except that its radius comes from
		// dp_40.
		EGAME_40_ROUND_PHOTO = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showStubImage(R.drawable.egame_personal_center_icon_head_picture)
				.showImageForEmptyUri(R.drawable.egame_personal_center_icon_head_picture)
				.showImageOnFail(R.drawable.egame_personal_center_icon_head_picture)
				.displayer(
						new RoundedBitmapDisplayer((int) context.getResources().getDimension(R.dimen.dp_40)))
				.build();

		// Has the same caching and RGB_565 config as the ad presets but no displayer, and it uses
		// its own placeholder drawable.
		NO_ROUND_OPTION = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.showStubImage(R.drawable.egame_advertising_default2)
				.showImageForEmptyUri(R.drawable.egame_advertising_default2)
				.showImageOnFail(R.drawable.egame_advertising_default2).cacheOnDisc(true)
				.build();
	}
}
