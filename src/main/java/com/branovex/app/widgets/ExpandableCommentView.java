/*
 * Vertical list of reply views that setReplies rebuilds. expand and collapse switch child
 * visibility and record the state, and the same toggleView is reused across rebuilds.
 */
package com.branovex.app.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovex.beans.CommentBean;

import java.util.List;

/**
 * 评论的回复列表：收起时只显示前两条回复，多出的由底部的展开/收起按钮切换。
 * Each reply is a CommentTextView that hands its bean to the callback when tapped.
 */
public class ExpandableCommentView extends LinearLayout {

    private static final int COLLAPSED_COUNT = 2;

    /**
     * state records whichever of expand or collapse ran last; it starts CLOSE, and setReplies
     * always leaves it CLOSE.
     */
    ExpandableState state = ExpandableState.CLOSE;
    ExpandStateListener stateListener;
    private final TextView toggleView;

    public ExpandableCommentView(Context context) {
        this(context, null);
    }

    public ExpandableCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        toggleView = new TextView(context);
        // One toggle view and its click listener last for the view's lifetime; setReplies removes
        // the same TextView and adds it back.
        toggleView.setOnClickListener(new ExpandableCommentClickListener(this));
    }

    public void setOnStatusChangedListener(ExpandStateListener listener) {
        stateListener = listener;
    }

    public void setReplies(List replies, BeanCallback callback) {
        removeAllViews();
        for (Object o : replies) {
            CommentBean reply = (CommentBean) o;
            CommentTextView replyView = new CommentTextView(getContext());
            String name = reply.replyUserName;
            // A reply to someone reads "A 回复 B：text"; without beRepliedUserName it is just
            // "A：text".
            if (!TextUtils.isEmpty(reply.beRepliedUserName)) {
                name += " 回复 " + reply.beRepliedUserName;
            }
            replyView.setText(name + "：" + reply.content);
            replyView.setReplyComment(reply);
            replyView.setmOnCommentClickListener(callback);
            addView(replyView);
        }
        // The toggle is added last and only when there are more than two replies. For example,
        // three replies give four children, and collapse hides the third.
        if (replies.size() > COLLAPSED_COUNT) {
            addView(toggleView);
        }
        collapse();
    }

    public void expand() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
        toggleView.setText("收起");
        state = ExpandableState.OPEN;
    }

    public void collapse() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first two children and the toggle stay visible. With two or fewer replies there
            // is no toggle and nothing is hidden.
            child.setVisibility(i < COLLAPSED_COUNT || child == toggleView ? View.VISIBLE : View.GONE);
        }
        toggleView.setText("展开全部回复");
        state = ExpandableState.CLOSE;
    }
}
