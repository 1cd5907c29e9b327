/*
 * Constant build values of the market, read by the rest of the program.
 */
package com.dorrirel.version;

/**
 * Build facts of the market: its channel (sent as pkgc and cid), its tag and its version.
 */
public class Config {
	public static final String TAG_MARKET = "mivatec";
	public static final String APP_TAG = "hfb";
	public static final String VERSION = "1.4";
}
