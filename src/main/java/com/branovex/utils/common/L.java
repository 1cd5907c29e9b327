package com.branovex.utils.common;

import android.util.Log;

/**
 * 
 * 本地日志,LogCat的定义
 */
public class L {
	/**
	 * This is a public, mutable field. Changing it redirects every single-argument call below.
	 */
	public static String DEFAULT_TAG="DEBUG";
	
	/**
	 * 调试状态
	 */
	public static boolean DEBUG=false;
	
	/**
	 * 详细信息
	 */
	public static boolean INFO=false;
	
	/**
	 * 调试无标签信息
	 */
	public static void d(String msg){
		// Both d and e are gated by DEBUG. Error messages are dropped too while DEBUG is false.
		if(DEBUG){
			Log.d(DEFAULT_TAG, msg);
		}
	}
	
	/**
	 * 调试信息
	 * @param tag	标签
	 * @param msg	信息
	 */
	public static void d(String tag,String msg){
		if(DEBUG){
			Log.d(tag, msg);
		}
	}
	
	/**
	 * 错误信息
	 */
	public static void e(String msg){
		if(DEBUG){
			Log.e(DEFAULT_TAG, msg);
		}
		
	}
	/**
	 * 错误信息
	 * @param tag	标签
	 * @param msg 	信息
	 */
	public static void e(String tag,String msg){
		if(DEBUG){
			Log.e(tag, msg);
		}
	}
	

	/**
	 * 详细信息
	 */
	public static void i(String msg){
		// Gated by INFO rather than DEBUG. The message is written at verbose level, not info
		// level.
		if(INFO){
			Log.v(DEFAULT_TAG, msg);
		} 
	}
	/**
	 * 详细信息
	 */
	public static void i(String tag,String msg){
		if(INFO){
			Log.v(tag, msg);
		}
	}
	
	

}
