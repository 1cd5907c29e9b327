/*
 * Keeps its views and page state in package-private fields so that BrowserWebViewClient and
 * BrowserChromeClient can update them. The refresh button's tag records whether the button
 * currently acts as stop or as refresh.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.config.JsCallAndroid;

/**
 * In-app browser for the "url" extra: page title, back, forward and refresh/stop, JavaScript
 * dialogs as native dialogs, and the hall's JavaScript bridge.
 */
public class EgameBrowserActivity extends Activity implements View.OnClickListener {

	WebView webView;
	ProgressBar progressBar;
	/** Load progress on the window's 0 to 10000 scale. */
	ProgressDialog progressDialog;
	ImageView refreshButton;
	ImageView backButton;
	ImageView forwardButton;
	TextView titleView;
	String pageTitle;
	String currentUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_browser);
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		refreshButton = (ImageView) findViewById(R.id.btn_refresh);
		backButton = (ImageView) findViewById(R.id.btn_back);
		forwardButton = (ImageView) findViewById(R.id.btn_forward);
		titleView = (TextView) findViewById(R.id.tv_title);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMax(10000);
		refreshButton.setOnClickListener(this);
		findViewById(R.id.btn_close).setOnClickListener(this);

		// JavaScript must be on for the JsCallAndroid bridge, which is exposed below under the
		// same name.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setWebChromeClient(new BrowserChromeClient(this));
		webView.addJavascriptInterface(new JsCallAndroid(this, webView), "JsCallAndroid");

		// The url extra is read once here; later navigation happens inside the WebView itself.
		currentUrl = getIntent().getStringExtra("url");
		webView.loadUrl(currentUrl);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity, and any view that matches none of them, such as the close
		// button, falls through to finish().
		if (v == backButton) {
			webView.goBack();
		} else if (v == forwardButton) {
			webView.goForward();
		} else if (v == refreshButton) {
			// The tag "stop" means a load is under way: stopping hides the bar and turns the
			// button back into refresh. Any other tag, including none, reloads the page.
			if ("stop".equals(refreshButton.getTag())) {
				webView.stopLoading();
				progressBar.setVisibility(View.GONE);
				refreshButton.setImageResource(R.drawable.egame_browser_icon_break);
				refreshButton.setTag("refresh");
			} else {
				webView.reload();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back walks the WebView history first and leaves the activity only when there is no
		// earlier page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// destroy releases the WebView's resources once the activity is gone; the view must not be
		// used after this.
		super.onDestroy();
		webView.destroy();
	}
}
