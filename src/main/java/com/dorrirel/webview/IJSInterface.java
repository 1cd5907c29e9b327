/*
 * Declares two callbacks: one takes a page-origin login flag, the other a sign code string.
 */
package com.dorrirel.webview;

public interface IJSInterface {

	public void setLoginSrc(boolean isPage);
	public void setSignCode(String code);
}
