/*
 * Submit button handler for the comment screen. Only a session with the high-level flag may post.
 * It trims the typed text, runs it through the activity's filter, and submits only a non-empty
 * result before hiding the soft keyboard. Otherwise it sets firstLayout and opens the login
 * dialog.
 */
package com.branovex.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.L;

import cn.egame.terminal.storage.SessionManager;

class CommentSubmitListener implements View.OnClickListener {
    final GamePublishCommentActivity activity;

    CommentSubmitListener(GamePublishCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SessionManager.isHighLevelFlag(activity)) {
            String content = activity.editText.getText().toString()
                    .trim();
            String filterContent = activity.filterContent(content);
            if (!TextUtils.isEmpty(filterContent)) {
                L.d("comment", "评论内容-----" + filterContent);
                activity.submitComment(filterContent);
                DialogUtil.closeSoft(activity);
            }
        } else {
            activity.firstLayout = true;
            DialogUtil.userLoginDialog(activity);
        }
    }
}
