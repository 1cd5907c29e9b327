/*
 * Renren request listener for a status post that hands each outcome to a Handler on the context's
 * main looper. This means the progress dialog and toast work run on the UI thread whichever thread
 * invokes the listener. Completion runs PostSuccessTask, a Renren error runs PostErrorTask with
 * its code, and any other fault runs PostFailureTask.
 */
package com.branovex.app.widgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.renren.api.connect.android.common.AbstractRequestListener;
import com.renren.api.connect.android.common.ResponseBean;
import com.renren.api.connect.android.exception.RenrenError;
import com.renren.api.connect.android.status.StatusSetResponseBean;

public class StatusPostListener extends AbstractRequestListener {
    ProgressDialog progressDialog;
    Context context;
    private Handler handler;

	public StatusPostListener(Context context,ProgressDialog progressDialog) {
		super();
		this.context = context;
        handler = new Handler(context.getMainLooper());
        this.progressDialog = progressDialog;
	}

    public void handleSuccess(final StatusSetResponseBean response) {
    	handler.post(new PostSuccessTask(this));
    }

	@Override
	public void onRenrenError(RenrenError e) {
    	
		int errorCode = e.getErrorCode();
    	handler.post(new PostErrorTask(this,errorCode));
	}
	
	@Override
	public void onFault(Throwable fault) {
		handler.post(new PostFailureTask(this));
	}
	
	@Override
	public void onComplete(ResponseBean response) {
		// The cast throws ClassCastException if the response is not a StatusSetResponseBean.
		handleSuccess((StatusSetResponseBean) response);
	}
}
