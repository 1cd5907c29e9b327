/*
 * Builds both Renren dialogs in code with one layout: a text field holding the given content above
 * a send and a later button. showShareDialog wires them to PublishStatusClickListener and
 * CancelShareClickListener; shareGame stores the session in renren and wires them to
 * ShareController and ShareCancelListener. progressDialog is rewritten by ShareController on each
 * send and renren by getSession and shareGame, so each call replaces the value before.
 */
package com.branovex.app.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.branovex.R;
import com.branovex.beans.GameInfo2;
import com.renren.api.connect.android.Renren;

/**
 * 人人网分享：发状态的输入框和分享游戏的确认框。
 * Only one send is tracked at a time: progressDialog and renren are shared by the listeners.
 */
public class RenrenShareHelper {

    static ProgressDialog progressDialog;
    static Renren renren;

    public static Renren getSession(Activity activity) {
        // Creates a new Renren for the activity on every call and keeps it as the current session.
        renren = new Renren(activity);
        return renren;
    }

    /** Input dialog for a status; the text starts as the given content. */
    public static void showShareDialog(Context context, String content) {
        Dialog dialog = new Dialog(context);
        EditText input = new EditText(context);
        Button publish = new Button(context);
        Button cancel = new Button(context);
        fill(dialog, input, content, publish, cancel);
        publish.setOnClickListener(new PublishStatusClickListener(context, input, dialog));
        cancel.setOnClickListener(new CancelShareClickListener(context, dialog));
        dialog.show();
    }

    /** Confirm dialog that publishes the game as a feed carrying the user's text. */
    public static void shareGame(Activity activity, Renren session, String content, GameInfo2 gameInfo) {
        renren = session;
        Dialog dialog = new Dialog(activity);
        EditText input = new EditText(activity);
        Button share = new Button(activity);
        Button cancel = new Button(activity);
        fill(dialog, input, content, share, cancel);
        share.setOnClickListener(new ShareController(activity, session, input, gameInfo, dialog));
        cancel.setOnClickListener(new ShareCancelListener(dialog, activity, progressDialog));
        dialog.show();
    }

    private static void fill(Dialog dialog, EditText input, String content, Button send, Button cancel) {
        dialog.setTitle(R.string.egame_renrenwang);
        input.setText(content);
        Context context = dialog.getContext();
        // The send label is the share-game text with the Renren site name filled in.
        send.setText(context.getString(R.string.egame_share_game, context.getString(R.string.egame_renrenwang)));
        cancel.setText(R.string.egame_share_later);
        LinearLayout layout = new LinearLayout(dialog.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The order of addView is the order on screen: field, send, cancel.
        layout.addView(input);
        layout.addView(send);
        layout.addView(cancel);
        dialog.setContentView(layout);
    }
}
