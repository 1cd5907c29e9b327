/*
 * A two-page feedback screen built on FlipScreen. Page 0 is an inflated form added straight to the
 * view group, and page 1 is EgameReplyListActivity added as a screen. The tabs scroll between the
 * two pages. Submit sends the form to the feedback service as GET query parameters through a
 * ChannelPageTask, whose result goes to FeedBackSubmitCallback. A page handler stays registered
 * under key 2005 from onCreate to onDestroy.
 */
package com.branovex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.task.ChannelPageTask;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.app.widgets.EgameViewGroup;
import com.branovex.app.widgets.FlipScreen;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.TaskExecutor;
import com.branovex.utils.common.CommonUtil;

import java.net.URLEncoder;

import cn.egame.terminal.device.ToastUtils;
import cn.egame.terminal.storage.SessionManager;

/**
 * Feedback: page one writes a question to the feedback service, page two lists the questions
 * sent from this phone with their answers.
 */
public class EgameFeedBackActivity extends FlipScreen {

	/**
	 * This base address is shared by every feedback request; each screen appends a script name and
	 * its query.
	 */
	static final String FEEDBACK_SERVICE = "http://feedback.example:80/service/";

	EgameTitleBar titleBar;
	EditText contentEdit;
	EditText contactEdit;
	private Handler pageHandler = new FeedBackPageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_tab_index);
		titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setClickListeners(this, null, null);
		titleBar.setTitleBarStyle(4);
		titleBar.setTitle(getString(R.string.egame_feedback_title));
		// viewGroup and the tab fields are inherited from FlipScreen; the view group gets a
		// back-reference to this screen.
		viewGroup = (EgameViewGroup) findViewById(R.id.game_viewgroup);
		viewGroup.flipScreen = this;
		viewGroup.setFirstShow(0);
		firstTab = (TextView) findViewById(R.id.first);
		secondTab = (TextView) findViewById(R.id.second);
		thirdTab = (TextView) findViewById(R.id.third);
		fourthTab = (TextView) findViewById(R.id.forth);
		forthLayout = (RelativeLayout) findViewById(R.id.forth_lay);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom);
		firstTab.setText(R.string.egame_feedback_tab_write);
		secondTab.setText(R.string.egame_feedback_tab_reply);
		// The third and fourth tabs are hidden and the tab count is set to 2, so only the write
		// and reply pages can be reached.
		thirdTab.setVisibility(View.GONE);
		forthLayout.setVisibility(View.GONE);
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		setTabCount(2);

		View form = getLayoutInflater().inflate(R.layout.egame_feedback, null);
		contentEdit = (EditText) form.findViewById(R.id.et_content);
		contactEdit = (EditText) form.findViewById(R.id.et_contact);
		form.findViewById(R.id.btn_submit).setOnClickListener(this);
		// The form is added before the reply screen, which makes it screen 0 and the reply list
		// screen 1, matching the indexes that onClick scrolls to.
		viewGroup.addView(form);
		addScreen("replies", new Intent(this, EgameReplyListActivity.class));
		HandlerRegistry.register(2005, pageHandler);
	}

	@Override
	public void onClick(View v) {
		if (v == firstTab) {
			viewGroup.scrollToScreen(0, false);
		} else if (v == secondTab) {
			viewGroup.scrollToScreen(1, false);
		} else {
			submitFeedback();
		}
	}

	/**
	 * Sends the question with the phone's identifiers; an empty question is refused.
	 */
	void submitFeedback() {
		String content = contentEdit.getText().toString().trim();
		// The text is trimmed first, so a question of only spaces counts as empty and is never
		// sent.
		if (content.length() == 0) {
			ToastUtils.showToast(this, R.string.egame_feedback_empty);
			return;
		}
		try {
			// The content and contact are free text, so they are URL-encoded as UTF-8; the
			// identifiers and the version are appended as they are. Any exception is printed and
			// nothing is sent.
			String url = FEEDBACK_SERVICE + "userFeedback.php?application_id=5&content="
					+ URLEncoder.encode(content, "UTF-8") + "&contact="
					+ URLEncoder.encode(contactEdit.getText().toString().trim(), "UTF-8") + "&client_imei="
					+ SessionManager.getDeviceId(this) + "&client_uid=" + SessionManager.getUserId(this)
					+ "&client_mdn=" + CommonUtil.getPhoneNum(this) + "&app_version=" + getVersionCode();
			TaskExecutor.executeStringTask(new ChannelPageTask(new FeedBackSubmitCallback(this), url, 35, false, false), "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns versionCode as text, or an empty string if the package lookup throws, so the query
	 * always gets some value.
	 */
	String getVersionCode() {
		try {
			return String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HandlerRegistry.unregister(2005, pageHandler);
	}
}
