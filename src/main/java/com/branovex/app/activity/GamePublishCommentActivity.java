/*
 * A screen for writing either a new comment on a game or a reply to an existing comment, chosen by
 * the isReply extra that buildPublishArgs or buildReplyArgs sets. readIntent copies the extras
 * into fields, and initViews then shows the replied user's name as the hint and fills in any text
 * passed in. submitComment posts form fields to the comment URL or the reply URL while a progress
 * dialog shows, and CommentPublishCallback handles the response. filterContent validates the text
 * and returns an empty string whenever it rejects it. A touch released above the comment panel
 * closes the screen.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.branovex.R;
import com.branovex.interfaces.DataLoadable;
import com.branovex.app.widgets.HeightChangedLayout;
import com.branovex.app.widgets.OnHeightChangedListener;
import com.branovex.config.ApiUrls;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.RegexChk;
import com.branovex.utils.common.SourceUtils;
import cn.egame.terminal.device.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GamePublishCommentActivity extends Activity implements DataLoadable, OnHeightChangedListener {

    private boolean isReply;// 是否是回复评论，不是就是发表评论

    /**
     * Set to false by the first onHeightChanged call.
     */
    boolean firstLayout = true;

    private String commentParentId;
    private String beRepliedUserId;
    private String replyUserName;
    int gameId;
    private HeightChangedLayout rootLayout;
    private RelativeLayout commentLayout;
    /**
     * The top of the comment panel, read in onWindowFocusChanged and compared with touch positions
     * in onTouchEvent.
     */
    private int commentTop;
    private ImageView submitButton;
    EditText editText;

    /**
     * A new comment needs only the game id; isReply is set to false explicitly.
     */
    public static Bundle buildPublishArgs(int gameId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReply", false);
        bundle.putInt("gameId", gameId);
        return bundle;
    }

    /**
     * The keys here must match those read in readIntent. The reply ids are read only when isReply
     * is true.
     */
    public static Bundle buildReplyArgs(int gameId, String repliedName,
                                        String commentParentId, String beRepliedUserId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReply", true);
        bundle.putInt("gameId", gameId);
        bundle.putString("replyUserName", repliedName);
        bundle.putString("commentParentId", commentParentId);
        bundle.putString("beRepliedUserId", beRepliedUserId);

        return bundle;
    }

    @Override
    public void loadData() {
    }

    /**
     * The content is trimmed before it is sent. The fields content, game_id and model are always
     * posted, and a reply adds be_replied_user_id and comment_parent_id. gameId is -1 if the
     * intent had no gameId.
     */
    void submitComment(String content) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        NameValuePair contentPair = new BasicNameValuePair("content", content.trim());
        NameValuePair gameIdPair = new BasicNameValuePair("game_id", String.valueOf(gameId));
        NameValuePair modelPair = new BasicNameValuePair("model", SourceUtils.model);

        params.add(contentPair);
        params.add(gameIdPair);
        params.add(modelPair);


        String postUrl;

        if (isReply) {
            NameValuePair parentPair = new BasicNameValuePair("comment_parent_id", commentParentId);
            NameValuePair bRepliedUserIdPair = new BasicNameValuePair("be_replied_user_id", beRepliedUserId);
            params.add(bRepliedUserIdPair);
            params.add(parentPair);

            postUrl = ApiUrls.getReplyUrl();
        } else {
            postUrl = ApiUrls.getSendCommentUrl();
        }
        // The dialog is shown before the request starts and is passed to CommentPublishCallback
        // together with this activity.
        final ProgressDialog dialog = DialogUtil.getProgressDialog(this);
        dialog.show();
        RequestHelper.postWithParams(this, postUrl, new CommentPublishCallback(this, dialog), params);
    }

    /**
     * Empty text shows a toast and returns "". Otherwise every "%" and "+" is stripped, but the
     * length limits are checked on the unstripped content. A text whose RegexChk.strlength is 120
     * passes the 8 minimum, fails the 100 maximum, shows a toast and returns "".
     */
    final String filterContent(String content) {
        String contentFilter;
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(getApplicationContext(), R.string.egame_need_input_relevant_comment);
            contentFilter = "";
        } else {
            contentFilter = content.replaceAll("%", "");
            // replaceAll takes a regex, so "+" has to be escaped as "\\+"; "%" needs no escape.
            contentFilter = contentFilter.replaceAll("\\+", "");
            L.d("comment", "contentFilter评论内容-----" + content);
            if (RegexChk.strlength(content) < 8) {
                ToastUtils.showToast(getApplicationContext(), R.string.egame_comment_short_tip);
                contentFilter = "";
            } else {
                if (RegexChk.strlength(content) > 100) {
                    ToastUtils.showToast(getApplicationContext(),
                            getString(R.string.egame_feedback_word_over_number, "100"));
                    contentFilter = "";
                }
            }
        }

        return contentFilter;
    }

    /**
     * Each call creates a new Timer, whose task runs on the timer's own thread after 100 ms.
     */
    private void showKeyboardDelayed() {
        Timer timer = new Timer();
        TimerTask task = new ShowKeyboardTask(this);
        timer.schedule(task, 100);
    }

    public void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            isReply = intent.getBooleanExtra("isReply", false);
            // Defaults to -1 when the extra is absent, and that -1 is what submitComment would
            // post.
            gameId = intent.getIntExtra("gameId", -1);
            L.d("publish", "是否回复：" + isReply);
            if (isReply) {
                commentParentId = intent.getStringExtra("commentParentId");
                beRepliedUserId = intent.getStringExtra("beRepliedUserId");
                replyUserName = intent.getStringExtra("replyUserName");
            }
        } else {
            // finish() does not stop onCreate, so initViews and the following steps still run
            // after this.
            finish();
        }
    }

    @Override
    public void onHeightChanged(int offset, int w, int h, int oldH) {
        if (firstLayout) {
            firstLayout = false;

        }
    }

    public void initViews() {
        rootLayout = (HeightChangedLayout) findViewById(R.id.egame_changed_linear_layout);

        rootLayout.setLayoutSizeChangedListener(this);

        commentLayout = (RelativeLayout) findViewById(R.id.egame_rl_comment);
        editText = (EditText) findViewById(R.id.edit);
        submitButton = (ImageView) findViewById(R.id.submit);

        if (isReply) {
            L.d("publish", "回复昵称：" + replyUserName);
            editText.setHint("回复:" + replyUserName);
        }
        // A comment typed on the detail page comes along as "content".
        editText.setText(getIntent().getStringExtra("content"));

    }

    public void setSubmitListener() {
        submitButton.setOnClickListener(new CommentSubmitListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.egame_gamedetail_comment);
        // readIntent must run first, because initViews uses isReply and replyUserName for the
        // hint.
        readIntent();
        initViews();
        showKeyboardDelayed();
        loadData();
        setSubmitListener();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift counts. With commentTop still 0, no release inside the window closes
        // the screen.
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getY() < commentTop) {
            this.finish();
        }
        // The event still goes to the superclass after finish() is called.
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Updated on every focus change, whether focus is gained or lost, so it follows the
        // panel's latest layout position.
        commentTop = commentLayout.getTop();
    }

}
