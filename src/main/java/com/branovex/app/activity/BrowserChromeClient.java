/*
 * Answers the page's JavaScript alert, confirm and prompt calls with native dialogs, and mirrors
 * load progress and the page title onto the owning browser activity. Each dialog gets small
 * listener objects that settle its JsResult: confirm on the positive button, cancel on the neutral
 * button or on dialog cancel, and for prompts the typed text. It writes directly into the
 * activity's progressDialog, progressBar, refreshButton, titleView and pageTitle, so these must
 * exist before this client is attached.
 */
package com.branovex.app.activity;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.branovex.R;
import com.branovex.utils.common.L;

class BrowserChromeClient extends WebChromeClient {
    final EgameBrowserActivity activity;

    BrowserChromeClient(EgameBrowserActivity activity) {
        this.activity = activity;
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
        b.setTitle(R.string.egame_tip).setMessage(message).setPositiveButton(R.string.egame_menu_qd, null);
        b.setOnKeyListener(new AlertKeyBlockListener(this));
        // Not cancelable, and the key listener swallows every key, so only the positive button
        // closes the alert.
        b.setCancelable(false);
        b.create().show();
        // Confirmed right after show(), not from the button, so the page's script carries on while
        // the alert is still on screen.
        result.confirm();
        return true;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
        b.setTitle(R.string.egame_tip).setMessage(message).setPositiveButton(R.string.egame_menu_qd, new JsConfirmPositiveListener(this, result)).setNeutralButton(R.string.egame_menu_qx, new JsConfirmNeutralListener(this, result));
        b.setOnCancelListener(new JsConfirmCancelListener(this, result));
        // All keys are consumed, so Back cannot dismiss the dialog; the outcome comes from a
        // button or the cancel listener.
        b.setOnKeyListener(new JsConfirmKeyListener(this));
        b.create().show();
        return true;
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
        b.setTitle(R.string.egame_tip).setMessage(message);
        EditText input = new EditText(view.getContext());
        input.setSingleLine();
        // Prefilled with the page's default value; the positive listener reads the field's text
        // when the button is pressed.
        input.setText(defaultValue);
        b.setView(input);
        b.setPositiveButton(R.string.egame_menu_qd, new JsPromptPositiveListener(this, result, input)).setNeutralButton(R.string.egame_menu_qx, new JsPromptNeutralListener(this, result));
        b.setOnCancelListener(new JsPromptCancelListener(this, result));
        b.setOnKeyListener(new JsPromptKeyListener(this));
        b.create().show();
        return true;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        // Scaled by 100 before it reaches the progress dialog: for example, 45 percent becomes
        // 4500.
        this.activity.progressDialog.setProgress(newProgress * 100);
        // The refresh button's tag records its mode: "stop" while loading, "refresh" once progress
        // reaches 100.
        if (newProgress >= 100) {
            L.d("browser", "onProgressChanged mProgressBar.setVisibility(View.GONE);");
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.refreshButton.setImageResource(R.drawable.egame_browser_icon_break);
            this.activity.refreshButton.setTag("refresh");
        } else {
            this.activity.refreshButton.setImageResource(R.drawable.egame_browser_icon_stop);
            this.activity.refreshButton.setTag("stop");
        }
        // Reads the WebView's own progress rather than the callback value.
        this.activity.progressBar.setProgress(this.activity.webView.getProgress());
    }

    public void onReceivedTitle(WebView view, String title) {
        this.activity.titleView.setText(title);
        this.activity.pageTitle = title;
    }

    public void onShowCustomView(View view, CustomViewCallback callback) {
    }
}
