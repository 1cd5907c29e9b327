/*
 * Shows a progress dialog for as long as the activity lives, while a handler is registered under
 * key 104 in HandlerRegistry. onCreate registers the handler, shows the dialog and then attaches
 * the key listener; onDestroy records the page, unregisters the handler and dismisses the dialog.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;

public class ProgressActivity extends Activity {

    private ProgressDialog progressDialog;
    Handler handler = new ProgressHandler2(this);

    public void registerHandler() {
        HandlerRegistry.register(104, handler);
    }

    public void setKeyListener() {
        // progressDialog must exist, so showProgress has to run before this.
        progressDialog.setOnKeyListener(new ProgressKeyListener(this));
    }

    public void showProgress() {
        // Created on the first call and reused after that.
        if (progressDialog == null) {
            progressDialog = DialogUtil.getProgressDialog(this);
        }
        progressDialog.show();
    }

    /** Request Lifecycle ==================== */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerHandler();
        showProgress();
        setKeyListener();
    }

    public void dismissProgress() {
        DialogUtil.dismissDialog(progressDialog);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RecordLogUtil.recordPageTrait(this, SourceUtils.getLoadingWait());
        HandlerRegistry.unregister(104, handler);
        dismissProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordLogUtil.LoginInHallTimeReco(this);
    }
}
