package com.branovex.utils.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.c.c;
import com.branovex.R;
import com.branovex.utils.DensityUtil;

/**
 * Holds shared d_2 display options that initImageOption fills in. Every call replaces all fields
 * with new instances.
 */
public class ImageOptionUtils {
	/** 闪屏界面的背景*/
	public static d_2 FLASH_SCREEN_OPTION;
	/** 1张广告在一行的*/
	public static d_2 AD_SINGLE_OPTION;
	/** 2张广告在一行的*/
	public static d_2 AD_DOUBLE_OPTION;
	public static d_2 ACTIVITY_OPTION;
	/** 正常配置 */
	public static d_2 NORMAL_OPTION;
	/**正常配置(没有圆角)*/
	public static d_2 NORMAL_OPTION_NO_ROUND_CORNER;
	/** 分类列表头图标*/
	public static d_2 FENLEI_BIG_OPTION;
	/**无圆角图片*/
	public static d_2 NO_ROUND_OPTION;
	/**截图*/
	public static d_2 SCREENSHOT_OPTION;
	/**截图大图*/
	public static d_2 SCREENSHOT_OPTION_BIG;
	/** 推荐模块使用*/
	public static d_2 RECOM_OPTION;
	/**
	 * 玩家中心个人头像
	 */
	public static d_2 EGAME_USER_PHOTO;
	/**
	 * 玩家中心个人头像
	 */
	public static d_2 EGAME_40_ROUND_PHOTO;
	
	/**
	 * 密度
	 */
	private static float imageDensity;
	
	/**
	 * 初始化图片配置
	 */
	public static void initImageOption(Context context) {
		// Scale factor relative to 240 dpi. For example, a 480 dpi screen gives 2.0 and a 160 dpi
		// screen gives about 0.67. It is used below for the screenshot corner radius.
		imageDensity = (float) (DensityUtil
				.getDensityDpi(context) / 240.0);
		
		// Each field stays null until initImageOption runs. Reading a field earlier yields null.
		FLASH_SCREEN_OPTION = new e_2()
				.a(Bitmap.Config.RGB_565)
				.a(true)
				.a(R.drawable.egame_splash_screen)
				.b(R.drawable.egame_splash_screen)
				.c(R.drawable.egame_splash_screen).b(true)
				.a();
		AD_SINGLE_OPTION = new e_2()
				.a(Bitmap.Config.RGB_565).a(true)
				.a(R.drawable.egame_advertising_default)
				.b(R.drawable.egame_advertising_default)
				.c(R.drawable.egame_advertising_default).b(true)
				.a(
						new c((int) context
								.getResources().getDimension(R.dimen.dp_2)))
				.a();
		AD_DOUBLE_OPTION = new e_2()
				.a(Bitmap.Config.RGB_565).a(true)
				.a(R.drawable.egame_advertising_default_small)
				.b(R.drawable.egame_advertising_default_small)
				.c(R.drawable.egame_advertising_default_small).b(true)
				.a(
						new c((int) context
								.getResources().getDimension(R.dimen.dp_6)))
				.a();
		// This chain and the other two game-icon options set no Bitmap.Config. Every other option
		// here passes RGB_565.
		NORMAL_OPTION = new e_2().a(true)
				.a(R.drawable.egame_gameicon_default)
				.b(R.drawable.egame_gameicon_default)
				.c(R.drawable.egame_gameicon_default).b(true)
				.a(
						new c((int) context.getResources()
								.getDimension(R.dimen.dp_8))).a();

		NORMAL_OPTION_NO_ROUND_CORNER = new e_2().a(true)
				.a(R.drawable.egame_gameicon_default)
				.b(R.drawable.egame_gameicon_default)
				.c(R.drawable.egame_gameicon_default).b(true)
				.a();
		
		RECOM_OPTION = new e_2().a(true)
				.a(R.drawable.egame_gameicon_default)
				.b(R.drawable.egame_gameicon_default)
				.c(R.drawable.egame_gameicon_default).b(true)
				.a(
						new c((int) context.getResources()
								.getDimension(R.dimen.dp_9))).a();
		
		FENLEI_BIG_OPTION = new e_2()
				.a(Bitmap.Config.RGB_565).a(true)
				.a(R.drawable.egame_gameicon_default_big)
				.b(R.drawable.egame_gameicon_default_big)
				.c(R.drawable.egame_gameicon_default_big).b(true)
				.a(
						new c((int) context
								.getResources().getDimension(R.dimen.dp_2)))
				.a();
		SCREENSHOT_OPTION = new e_2()
				.a(Bitmap.Config.RGB_565).a(true)
				.a(R.drawable.egame_screenshot_default)
				.b(R.drawable.egame_screenshot_default)
				.c(R.drawable.egame_screenshot_default).b(true)
				.a(
						new c((int) (imageDensity*5)))
				.a();
		// Unlike SCREENSHOT_OPTION, this chain has no .a(int) drawable call. Only the .b and .c
		// drawables are set here.
		SCREENSHOT_OPTION_BIG = new e_2()
				.a(Bitmap.Config.RGB_565).a(true)
				.b(R.drawable.egame_screenshot_default)
				.c(R.drawable.egame_screenshot_default).b(true)
				.a(
						new c((int) (imageDensity*5)))
				.a();

		// Unlike the other chains, this one and EGAME_40_ROUND_PHOTO call neither .a(true) nor
		// .b(true).
		EGAME_USER_PHOTO = new e_2()
				.a(Bitmap.Config.RGB_565)
				.a(R.drawable.egame_personal_center_icon_head_picture)
				.b(R.drawable.egame_personal_center_icon_head_picture)
				.c(R.drawable.egame_personal_center_icon_head_picture)
				.a(
						new c((int) context.getResources().getDimension(R.dimen.dp_36)))
				.a();

		EGAME_40_ROUND_PHOTO = new e_2()
				.a(Bitmap.Config.RGB_565)
				.a(R.drawable.egame_personal_center_icon_head_picture)
				.b(R.drawable.egame_personal_center_icon_head_picture)
				.c(R.drawable.egame_personal_center_icon_head_picture)
				.a(
						new c((int) context.getResources().getDimension(R.dimen.dp_40)))
				.a();

		NO_ROUND_OPTION = new e_2()
				.a(Bitmap.Config.RGB_565).a(true)
				.a(R.drawable.egame_advertising_default2)
				.b(R.drawable.egame_advertising_default2)
				.c(R.drawable.egame_advertising_default2).b(true)
				.a();
	}
}
