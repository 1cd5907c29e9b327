/*
 * Full-screen popup where the user rates an item and writes a text comment for it. The comment is
 * posted through CommentApi, and the outcome is broadcast under CommentListView.ACTION_COMMENT
 * before the popup closes. init builds the views once, and show records which item and user the
 * comment belongs to. submit validates the text and sends the request, and sendComment reports the
 * outcome. onDismiss resets the rating and text so the same instance can be shown again.
 */
package com.dorrirel.profit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrirel.main.HPopupWindow;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.HttpRequestListener;
import com.garvinex.lib.hfb.R;
import com.garvinex.lib.hfb.business.api2.comment.CommentApi;
import com.garvinex.lib.hfb.business.api2.comment.CommentResurn;

/**
 * 评论
 */
public class CommentActionView extends HPopupWindow implements
		TextWatcher, View.OnClickListener, PopupWindow.OnDismissListener {

	private View mView;
	private RatingBar mRatingBar;
	private EditText editText;
	private TextView txtLen;
	private String mInfoid;
	private String mType;
	private String mUid;

	
	TextView btnComment;

	public CommentActionView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Setup runs only when the superclass has created mPopupWindow; otherwise every view field
	 * stays null.
	 */
	private void init(Context context) {
		if (mPopupWindow != null) {
			mView = LayoutInflater.from(context).inflate(
					R.layout.hfb_popup_comment, null);
			mPopupWindow.setContentView(mView);
			mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// A background drawable goes with setOutsideTouchable so that touches outside the
			// content can dismiss the window.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setOnDismissListener(this);

			mRatingBar = (RatingBar) mView.findViewById(R.id.rateBarComm);
			editText = (EditText) mView.findViewById(R.id.etEdittext);
			txtLen = (TextView) mView.findViewById(R.id.tvTextlen);
			btnComment = (TextView) mView.findViewById(R.id.btnComment);
			mRatingBar.setEnabled(true);
			mRatingBar.setFocusable(true);
			// With a maximum of 5 and progress 5, the bar starts at full rating; onDismiss
			// restores the same default.
			mRatingBar.setMax(5);
			mRatingBar.setProgress(5);
			editText.addTextChangedListener(this);

			mView.findViewById(R.id.ivClose).setOnClickListener(this);
			mView.findViewById(R.id.pBg).setOnClickListener(this);
			btnComment.setOnClickListener(this);

			// 触摸事件不传递
			mView.findViewById(R.id.cView).setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning true consumes every touch on cView, so taps inside the content are
					// never passed on to the dismissing backdrop.
					return true;
				}
			});
		}

	}

	/**
	 * Always puts "result", but adds "comm_state" only for a successful, non-null response;
	 * CommentListView's receiver reads these two extras. The popup then closes, which triggers
	 * onDismiss and clears the form.
	 */
	final void sendComment(boolean result, CommentResurn comm) {
		Context context = btnComment.getContext();
		Intent intent = new Intent(CommentListView.ACTION_COMMENT);
		intent.putExtra("result", result);
		if (result && comm != null) {
			intent.putExtra("comm_state", comm);
		}
		context.sendBroadcast(intent);
		// 关闭页面
		dismiss();
	}

	private void submit() {
		// The float rating becomes text, e.g. 4.0f gives "4.0".
		String rating = mRatingBar.getRating() + "";
		String edit = editText.getText().toString();
		// Only emptiness is checked, so whitespace-only text is still submitted.
		if (TextUtils.isEmpty(edit)) {
			Toast.makeText(HfbApplication.getInstance().getAppContext(), "请输入评价内容",
				Toast.LENGTH_SHORT).show();
		} else {
			// Disabled while the request is in flight so repeated taps do not post twice; both
			// callbacks re-enable it.
			btnComment.setClickable(false);
			// addComment receives uid, app source type, rating, type, info id and comment text, in
			// that order.
			new CommentApi(new HttpRequestListener() {

				@Override
				public void onSuccess(Object result) {
					btnComment.setClickable(true);
					
					// A success result that is not a CommentResurn sends no broadcast and leaves
					// the popup open.
					if (result != null && result instanceof CommentResurn) {
						sendComment(true, (CommentResurn) result);
					}
				}

				@Override
				public void onError(String error) {
					btnComment.setClickable(true);
					sendComment(false, null);
				}
			}).addComment(mUid, HfbApplication.appSourceType, rating, mType,
					mInfoid, edit);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The backdrop and the close icon both just dismiss.
		if (id == R.id.pBg || id == R.id.ivClose) {
			dismiss();
		} else if (id == R.id.btnComment) {
			submit();
		}
	}

	@Override
	public void onDismiss() {
		// Clearing the text also fires onTextChanged, which resets the counter to the full 140.
		editText.setText("");
		mRatingBar.setProgress(5);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = editText.getText().toString();
		int lenMax = 140;
		// Remaining characters out of 140, e.g. 25 typed shows "还剩115字". The value is not clamped,
		// so 150 typed shows -10.
		int lenLeft = lenMax - (text + "").length();
		txtLen.setText("还剩" + lenLeft + "字");

	}

	/**
	 * Must be called before submitting, because submit sends the info id, type and uid stored
	 * here; the int type is sent as a string, e.g. 3 becomes "3".
	 */
	public void show(String apkid, int type, String uid, View parent) {
		mInfoid = apkid;
		mType = type + "";
		mUid = uid;
		showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
	}

}
