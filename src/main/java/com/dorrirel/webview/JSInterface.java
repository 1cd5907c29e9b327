/*
 * Exposes methods that page JavaScript calls through the WebView bridge. Each method checks that
 * the owning activity is a WebPageActivity, hands the request to it on a newly started thread, and
 * returns a JSON status string at once. Status 1 only means the request was handed off. Results
 * reach the page later through the callback name it passed in. Several methods are aliases that
 * delegate to another bridge method.
 */
package com.dorrirel.webview;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;

public class JSInterface {

	/*
	 * context 调用JSInterface创建的activity
	 */
	Activity context;
	/**
	 * Created at construction, so it binds to the Looper of the constructing thread, which
	 * therefore must have one.
	 */
	final Handler handler = new Handler();

	// 分享所需参数
	public String title;
	public String des;
	public String url;

	/**
	 * The activity is held for the life of this bridge. Every method below returns status 0 if it
	 * is null or not a WebPageActivity.
	 */
	public JSInterface(Activity context) {
		this.context = context;
	}

	// 自定义的JS接口方法，可以被JS调用,获取应用信息
	@JavascriptInterface
	public String getAppInfo(final String callback) {

		if (context != null && context instanceof WebPageActivity) {
			// A null callback still gets status 1, but nothing is dispatched because there is no
			// name to answer.
			if (callback != null) {
				// Each call gets its own thread, so calls may finish in any order. WebPageActivity
				// methods are therefore reached off the main thread and must post any view change
				// to it themselves.
				new Thread(){
					public void run() {
							((WebPageActivity) context).getAppInfo(callback);
					};
				}.start();
			}
			// Status 1 means only that the request was dispatched; the activity's answer comes
			// later.
			return new String("{\"status\":\"1\",\"message\":\"接口调用成功\"}");
		} else {
			return new String("{\"status\":\"0\",\"message\":\"接口调用失败\"}");
		}
	}

	// 自定义的JS接口方法，可以被JS调用
	@JavascriptInterface
	public String setHeadButton(final int type, final String name, final String jsfun, final int display) {
		if (context != null && context instanceof WebPageActivity) {
			// The type, name, jsfun and display arguments pass through unchanged, and the activity
			// interprets them.
			new Thread(){
				public void run() {
					((WebPageActivity) context).setHeadButton(type, name, jsfun, display);
				};
			}.start();
			return new String("{\"status\":\"1\",\"message\":\"接口调用成功\"}");
		} else {
			return new String("{\"status\":\"0\",\"message\":\"接口调用失败\"}");
		}
	}

	@JavascriptInterface
	public String setHeadSecondTitle(final String title) {
		if (context != null && context instanceof WebPageActivity) {
			new Thread(){
				public void run() {
					((WebPageActivity) context).setHeadSecondTitle(title);
				};
			}.start();
			return new String("{\"status\":\"1\",\"message\":\"接口调用成功\"}");
		} else {
			return new String("{\"status\":\"0\",\"message\":\"接口调用失败\"}");
		}
	}

	/**
	 * Alternate name for setHeadSecondTitle, so pages using either spelling get the same behaviour
	 * and status.
	 */
	@JavascriptInterface
	public String setSecondHeadTitle(final String title) {
		return setHeadSecondTitle(title);
	}

	// 自定义的JS接口方法，可以被JS调用
	@JavascriptInterface
	public String exit() {
		if (context != null && context instanceof WebPageActivity) {
			
			// The exit runs on a separate thread, so the status string can reach the page before
			// the activity acts.
			new Thread(){
				public void run() {
					((WebPageActivity) context).exit();
				};
			}.start();
			return new String("{\"status\":\"1\",\"message\":\"接口调用成功\"}");
		} else {
			return new String("{\"status\":\"0\",\"message\":\"接口调用失败\"}");
		}
	}

	// 自定义的JS接口方法，可以被JS调用
	@JavascriptInterface
	public String setBottomDisplay(final int display) {
		if (context != null && context instanceof WebPageActivity) {
			
			new Thread(){
				public void run() {
					((WebPageActivity) context).setBottomDisplay(display);
				};
			}.start();
			return new String("{\"status\":\"1\",\"message\":\"接口调用成功\"}");
		} else {
			return new String("{\"status\":\"0\",\"message\":\"接口调用失败\"}");
		}
	}

	// 自定义的JS接口方法，可以被JS调用
	@JavascriptInterface
	public String checkLogin(final int action, final String callback) {
		if (context != null && context instanceof WebPageActivity) {
			new Thread(){
				public void run() {
					((WebPageActivity) context).checklogin(action, callback);
				};
			}.start();
			return new String("{\"status\":\"1\",\"message\":\"接口调用成功\"}");
		} else {
			// This failure reply also carries loginstatus 0, so a page can read a logged-out state
			// from it.
			return new String("{\"status\":\"0\",\"message\":\"接口调用失败\",\"loginstatus\":0}");
		}
	}

	@JavascriptInterface
	public String logout(final int action, final String callback) {
		if (context != null && context instanceof WebPageActivity) {
			new Thread(){
				public void run() {
					((WebPageActivity) context).logout(action, callback);
				};
			}.start();
			return new String("{\"status\":\"1\",\"message\":\"接口调用成功\"}");
		} else {
			return new String("{\"status\":\"0\",\"message\":\"接口调用失败\"}");
		}
	}

	@JavascriptInterface
	public String register(final int action, final String callback) {
		if (context != null && context instanceof WebPageActivity) {
			new Thread(){
				public void run() {
					((WebPageActivity) context).register(action, callback);
				};
			}.start();
			return new String("{\"status\":\"1\",\"message\":\"接口调用成功\"}");
		} else {
			return new String("{\"status\":\"0\",\"message\":\"接口调用失败\"}");
		}
	}

	@JavascriptInterface
	public String register(String callback) {
		// This single-argument overload passes action 0 to the two-argument register.
		return register(0, callback);
	}

	@JavascriptInterface
	public String shareContent(final String title, final String des, final String url, final String imgUrl,
			final String type, final String loadImage) {
		
		if (context != null && context instanceof WebPageActivity) {
			new Thread(){
				public void run() {
					WebPageActivity activity = (WebPageActivity) context;
				};
			}.start();
			return new String("{\"status\":\"1\",\"message\":\"接口调用成功\"}");
		} else {
			return new String("{\"status\":\"0\",\"message\":\"接口调用失败\"}");
		}
	}

	// 自定义的JS接口方法，可以被JS调用
	@JavascriptInterface
	public String getUserMobileNo(final String callback) {

		if (context != null && context instanceof WebPageActivity) {
			// Follows the same null-callback rule as getAppInfo: status 1 is returned, but nothing
			// is dispatched.
			if (callback != null) {
				new Thread(){
					public void run() {
						((WebPageActivity) context).geUserMobileNo(callback);
					};
				}.start();
			}
			return new String("{\"status\":\"1\",\"message\":\"接口调用成功\"}");
		} else {
			return new String("{\"status\":\"0\",\"message\":\"接口调用失败\"}");
		}
	}

	// 自定义的JS接口方法，可以被JS调用，获取用户信息
	@JavascriptInterface
	public String geUserInfo(final String callback) {
		// Alias under the name geUserInfo that returns whatever getUserInfo returns.
		return getUserInfo(callback);
	}

	// 自定义的JS接口方法，可以被JS调用，获取用户信息
	@JavascriptInterface
	public String getUserInfo(final String callback) {

		if (context != null && context instanceof WebPageActivity) {
			// A null callback skips dispatch but still reports success.
			if (callback != null) {
				new Thread(){
					public void run() {
						((WebPageActivity) context).geUserInfo(callback);
					};
				}.start();
			}
			return new String("{\"status\":\"1\",\"message\":\"接口调用成功\"}");
		} else {
			return new String("{\"status\":\"0\",\"message\":\"接口调用失败\"}");
		}
	}

	// 自定义的JS接口方法，可以被JS调用
	@JavascriptInterface
	public String getAuthcode(final String callback) {
		if (context != null && context instanceof WebPageActivity) {
			if (callback != null) {
				new Thread(){
					public void run() {
						((WebPageActivity) context).getJsAuthcode(callback);
					};
				}.start();
			}
			return new String("{\"status\":\"1\",\"message\":\"接口调用成功\"}");
		} else {
			// This failure reply includes loginstatus 0, as in checkLogin.
			return new String("{\"status\":\"0\",\"message\":\"接口调用失败\",\"loginstatus\":0}");
		}
	}

}
