/*
 * Receives the outcome of a Renren feed publish request and turns each outcome into a Runnable
 * posted to the given handler. The dialog and toast work therefore runs on that handler's looper
 * thread. Success, thrown faults and Renren errors each get their own task, and all of them share
 * the same progress dialog, share dialog and context.
 */
package com.branovex.app.widgets;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.renren.api.connect.android.common.AbstractRequestListener;
import com.renren.api.connect.android.exception.RenrenError;
import com.renren.api.connect.android.feed.FeedPublishResponseBean;

class FeedPublishListener extends AbstractRequestListener<FeedPublishResponseBean> {
  final ShareController owner;
  private final Handler handler;
  private final ProgressDialog progressDialog;
  private final Dialog dialog;
  private final Context context;

  FeedPublishListener(ShareController owner, Handler handler, ProgressDialog progressDialog, Dialog dialog, Context context) {
    this.owner = owner;
    this.handler = handler;
    this.progressDialog = progressDialog;
    this.dialog = dialog;
    this.context = context;
  }

  public void onPublishSuccess(FeedPublishResponseBean response) {
    handler.post(new ShareSuccessTask(this, progressDialog, context, dialog));
  }

  @Override
  public void onComplete(FeedPublishResponseBean bean) {
    // Completion goes through onPublishSuccess, which only posts the success task.
    onPublishSuccess(bean);
  }

  @Override
  public void onFault(Throwable fault) {
    handler.post(new ShareFailureTask(this, progressDialog, dialog, context));

  }

  @Override
  public void onRenrenError(RenrenError error) {
    // The error code is read here and stored in the posted task, so the task can pick its message
    // later.
    final int code = error.getErrorCode();
    handler.post(new FeedPublishErrorRunnable(this, code, progressDialog, dialog, context));
  }
}
