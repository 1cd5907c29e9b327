/*
 * Click handler that expands the comment view when its state is CLOSE and collapses it otherwise.
 * It then reports the view's state after that change to the optional state listener.
 */
package com.branovex.app.widgets;

import android.view.View;

class ExpandableCommentClickListener implements View.OnClickListener {

    final ExpandableCommentView commentView;

    ExpandableCommentClickListener(ExpandableCommentView expandablecomment) {
        commentView = expandablecomment;
    }

    public void onClick(View v) {
        if (commentView.state == ExpandableState.CLOSE)
            commentView.expand();
        else
            commentView.collapse();
        if (commentView.stateListener != null)
            commentView.stateListener.onStateChanged(commentView.state);
    }
}
