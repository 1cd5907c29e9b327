/*
 * Holds the API host names, and DOMIN copies the publish host when the class loads.
 */
package com.garvinex.lib.hfb.business.api2.account;

public class ApiConfig {
	
	private static final String DOMIN_TEST = "api-test.example";
	public static String DOMIN_PUBLISH = "api.example";
	
	
	public static String DOMIN = DOMIN_PUBLISH;
	
}
