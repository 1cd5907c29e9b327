/*
 * Text view for a comment that treats a press and release close together as a tap, and then hands
 * its stored reply comment to a callback. onTouchEvent records the down point and marks the view
 * selected while it is pressed. On release it checks both points with CommonUtil.isClickDistence
 * before it calls the listener. dispatchTouchEvent only logs each action and passes the event on
 * unchanged.
 */
package com.branovex.app.widgets;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import com.branovex.beans.CommentBean;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;

/**
 * 自定义评论textview
 * 
 */
public class CommentTextView extends TextView {

	/**
	 * Coordinates of the last ACTION_DOWN, kept so the matching ACTION_UP can measure how far the
	 * finger moved.
	 */
	float x = 0;
	float y = 0;
	Context context;

	public CommentTextView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			L.d("MyTextView",
					"dispatchTouchEvent--ACTION_DOWN");
			break;

		case MotionEvent.ACTION_MOVE:
			L.d("MyTextView",
					"dispatchTouchEvent--ACTION_MOVE");
			break;

		case MotionEvent.ACTION_UP:
			L.d("MyTextView",
					"dispatchTouchEvent--ACTION_UP" + x + "NN" + y);
			break;

		case MotionEvent.ACTION_CANCEL:
			L.d("MyTextView",
					"dispatchTouchEvent--ACTION_CANCEL");
			break;
		}

		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean result = false;

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:// 按下动作
			L.d("MyTextView", " ACTION_DOWN");
			x = event.getX();
			y = event.getY();
			setSelected(true);
			// Returning true on down makes this view receive the move and up events that follow in
			// the same gesture.
			result = true;
			break;

		case MotionEvent.ACTION_MOVE:
			L.d("MyTextView", " ACTION_MOVE");
			break;

		case MotionEvent.ACTION_UP:
			setSelected(false);
			L.d("MyTextView", " ACTION_UP");
			if (CommonUtil.isClickDistence(context, x, y, event.getX(),
					event.getY())) {
				// 如果按下的距离与抬起的距离在CLICK_DISTANCE的范围内时，继续判断 是否发生滑动
				L.d("MyTextView", " mOnCommentClickListener is null "
						+ (listener == null));
				if (listener != null) {
					listener.onBeanReceived(replyComment);
				}
			}
			break;

		// Cancel clears the pressed look and then falls through to default, so the superclass
		// handles it and supplies the result.
		case android.view.MotionEvent.ACTION_CANCEL:
			setSelected(false);
			L.d("MyTextView", "ACTION_CANCEL");

		default:
			result = super.onTouchEvent(event);
			break;
		}

		return result;

	}

	private BeanCallback listener;
	/**
	 * 自定义textview要回复的评论的bean
	 */
	private CommentBean replyComment;

	public CommentBean getReplyComment() {
		return replyComment;
	}

	public void setReplyComment(CommentBean replyComment) {
		this.replyComment = replyComment;
	}

	public BeanCallback getmOnCommentClickListener() {
		return listener;
	}

	public void setmOnCommentClickListener(
			BeanCallback listener) {
		this.listener = listener;
	}

}
