/*
 * On a click, builds the feed request from the game and the typed text and sends it with
 * AsyncRenren. The new progress dialog is stored in RenrenShareHelper.progressDialog and also
 * handed to FeedPublishListener together with the share dialog and the activity.
 */
package com.branovex.app.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.branovex.R;
import com.branovex.beans.GameInfo2;
import com.renren.api.connect.android.AsyncRenren;
import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.feed.FeedPublishRequestParam;

/**
 * Share button of the game share dialog: publishes the game as a Renren feed; the result comes
 * back through FeedPublishListener on this thread's handler.
 */
class ShareController implements View.OnClickListener {
    private final Activity activity;
    private final Renren renren;
    private final EditText input;
    private final GameInfo2 gameInfo;
    private final Dialog dialog;
    /**
     * Bound to the looper of the thread that builds the controller.
     */
    private final Handler handler = new Handler();

    ShareController(Activity activity, Renren renren, EditText input, GameInfo2 gameInfo, Dialog dialog) {
        this.activity = activity;
        this.renren = renren;
        this.input = input;
        this.gameInfo = gameInfo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        RenrenShareHelper.progressDialog = new ProgressDialog(activity);
        RenrenShareHelper.progressDialog.setMessage(activity.getString(R.string.egame_post_status_sending));
        RenrenShareHelper.progressDialog.show();
        // Arguments in order: game name, introduction, the game address text built from the game
        // id, icon URL, and the field's text read at click time, so edits made before clicking are
        // sent.
        FeedPublishRequestParam param = new FeedPublishRequestParam(gameInfo.getGameName(),
                gameInfo.getIntroduction(),
                activity.getString(R.string.egame_share_content_gameaddress, gameInfo.getGameId()),
                gameInfo.getIconUrl(), input.getText().toString());
        new AsyncRenren(renren).publishFeed(param,
                new FeedPublishListener(this, handler, RenrenShareHelper.progressDialog, dialog, activity), true);
    }
}
