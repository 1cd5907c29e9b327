/*
 * Shows one feedback conversation. The content id and the phone identifiers arrive as string
 * extras and are copied into a query to the feedback service. The answer goes to
 * FeedBackDetailCallback, which is given this activity. After a rating is sent, onCommentResult
 * empties the list and loads the whole conversation again, so it shows the service's current state
 * rather than a local edit.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.branovex.R;
import com.branovex.app.adapter.FeedbackDetailAdapter;
import com.branovex.app.task.ChannelPageTask;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.utils.TaskExecutor;

/**
 * One question of feedback with the service's answers; each answer can be rated.
 */
public class EgameFeedBackDetailActivity extends Activity {

	ListView listView;
	LoadingStateController loadingView;
	FeedbackDetailAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_loading);
		EgameTitleBar titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setClickListeners(this, null, null);
		titleBar.setTitleBarStyle(4);
		titleBar.setTitle(getString(R.string.egame_feedback_title));
		listView = (ListView) findViewById(R.id.listview);
		adapter = new FeedbackDetailAdapter(this);
		listView.setAdapter(adapter);
		loadingView = new LoadingStateController(this);
		loadConversation();
	}

	/**
	 * A rating has been sent for an answer: the conversation is read again to show it.
	 */
	public void onCommentResult(String message) {
		// The list is cleared and notified before the reload, so old entries don't stay visible
		// behind the loading state.
		adapter.getItems().clear();
		adapter.notifyDataSetChanged();
		loadConversation();
	}

	private void loadConversation() {
		loadingView.showLoading();
		// The extras are read again on every call, so a reload after a rating asks for exactly the
		// same conversation as the first load.
		String url = EgameFeedBackActivity.FEEDBACK_SERVICE + "queryByContentId.php?application_id=5&content_id="
				+ getIntent().getStringExtra("contentId") + "&app_version=" + getIntent().getStringExtra("app_version")
				+ "&client_imei=" + getIntent().getStringExtra("client_imei") + "&client_uid="
				+ getIntent().getStringExtra("client_uid") + "&client_mdn=" + getIntent().getStringExtra("client_mdn");
		TaskExecutor.executeStringTask(new ChannelPageTask(new FeedBackDetailCallback(this), url, 36, false, false), "");
	}
}
