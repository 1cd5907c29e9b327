package com.dorrirel.app.db;

/**
 * Table and column names for the download records table; C_ID is the appcode column.
 */
public class DownColums
{
	// Table name
	public static final String TABLE_DOWN = "tabledown";

	// Table Coloums down

	public final static String C_ID = "appcode";

	public final static String C_USER = "user";

	public final static String C_CONTENT = "content";// 定义下载应用内容
}
