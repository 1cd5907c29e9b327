/*
 * Keeps every link inside the browser activity's WebView and updates the toolbar when a page
 * finishes. shouldOverrideUrlLoading loads the URL itself, sets the refresh button to stop mode,
 * shows the progress bar and records currentUrl. onPageFinished sends a server request tagged with
 * the encrypted page URL, sets the button back to refresh mode, and enables or disables back and
 * forward buttons from the WebView history.
 */
package com.branovex.app.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branovex.R;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.config.ApiUrls;
import com.branovex.utils.CoinUtil;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.L;

class BrowserWebViewClient extends WebViewClient {
    final EgameBrowserActivity activity;

    BrowserWebViewClient(EgameBrowserActivity activity) {
        this.activity = activity;
    }

    public void onPageFinished(WebView view, String url) {
        // Runs on every finished page; the response goes to BrowserDataCallback, which ignores it.
        RequestHelper.requestWithCallback(this.activity.getApplicationContext(), ApiUrls.getDoTaskUrl(9001, CoinUtil.encryptUrl(url)), new ServerResponseHandler(this.activity.getApplicationContext(), new BrowserDataCallback(this), 77, 0, new String[]{""}));
        this.activity.refreshButton.setImageResource(R.drawable.egame_browser_icon_break);
        this.activity.refreshButton.setTag("refresh");
        // When history allows going back, the activity becomes the click listener and the active
        // icon is shown; otherwise the listener is removed, so taps do nothing.
        if (this.activity.webView.canGoBack()) {
            this.activity.backButton.setOnClickListener(this.activity);
            this.activity.backButton.setBackgroundResource(R.drawable.egame_btn_click_selector);
            this.activity.backButton.setImageResource(R.drawable.egame_browser_icon_recession);
        } else {
            this.activity.backButton.setOnClickListener(null);
            this.activity.backButton.setBackgroundColor(this.activity.getResources().getColor(R.color.egame_touming_color));
            this.activity.backButton.setImageResource(R.drawable.egame_browser_icon_recession_unusual);
        }
        // Same enable-or-disable rule as the back button, driven by forward history.
        if (this.activity.webView.canGoForward()) {
            this.activity.forwardButton.setOnClickListener(this.activity);
            this.activity.forwardButton.setBackgroundResource(R.drawable.egame_btn_click_selector);
            this.activity.forwardButton.setImageResource(R.drawable.egame_browser_icon_onward);
        } else {
            this.activity.forwardButton.setOnClickListener(null);
            this.activity.forwardButton.setBackgroundColor(this.activity.getResources().getColor(R.color.egame_touming_color));
            this.activity.forwardButton.setImageResource(R.drawable.egame_browser_icon_onward_unusual);
        }
        this.activity.webView.requestFocus();
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading here and returning true stops the WebView from handling the URL a second time.
        this.activity.webView.loadUrl(url);
        this.activity.refreshButton.setImageResource(R.drawable.egame_browser_icon_stop);
        this.activity.refreshButton.setTag("stop");
        L.d("browser", "shouldOverrideUrlLoading mProgressBar.setVisibility(View.VISIBLE);");
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.currentUrl = url;
        return true;
    }
}
