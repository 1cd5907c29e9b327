/*
 * Posted to the UI thread by CheckClientRunnable, it hands the escaped JSON reply to the page's
 * setCheckClientCode function.
 */
package com.branovex.config;

class ReturnToWebRunnable implements Runnable {
	final CheckClientRunnable owner;
	private final String resultJson;

	ReturnToWebRunnable(CheckClientRunnable owner, String resultJson) {
		this.owner = owner;
		this.resultJson = resultJson;
	}

	public void run() {
		owner.host.webView.loadUrl("javascript:setCheckClientCode('"
				+ JsCallAndroid.escapeJs(resultJson) + "')");
	}
}
