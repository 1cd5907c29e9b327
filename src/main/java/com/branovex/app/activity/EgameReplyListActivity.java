/*
 * Loads the feedback questions sent from this phone. onCreate captures the device id, the user id
 * and the version code, registers a refresh handler under key 3001, then calls reload. reload
 * queries the feedback service by IMEI, UID and phone number through a ChannelPageTask, and its
 * answer goes to ReplyListResultCallback. onRepliesLoaded then sets a fresh adapter and shows
 * either the list or the no-data state.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.branovex.R;
import com.branovex.app.adapter.ReplyListAdapter;
import com.branovex.app.task.ChannelPageTask;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import cn.egame.terminal.storage.SessionManager;

/**
 * Second page of feedback: the questions sent from this phone; reloaded each time the page is
 * shown (key 3001).
 */
public class EgameReplyListActivity extends Activity {

	List replies = new ArrayList();
	String versionCode;
	String imei;
	String uid;
	ListView listView;
	LoadingStateController loadingView;
	private ReplyRefreshHandler refreshHandler = new ReplyRefreshHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_reply_list);
		imei = SessionManager.getDeviceId(this);
		uid = SessionManager.getUserId(this);
		try {
			// If the package lookup throws, the version becomes an empty string so the field is
			// never null.
			versionCode = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
		} catch (Exception e) {
			versionCode = "";
		}
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(new ReplyItemClickListener(this));
		findViewById(R.id.btn_send).setOnClickListener(new ReplySendClickListener(this));
		loadingView = new LoadingStateController(this);
		HandlerRegistry.register(3001, refreshHandler);
		reload();
	}

	void reload() {
		// The loading view is made visible again because onRepliesLoaded hides it when rows
		// arrive.
		loadingView.setVisibility(View.VISIBLE);
		loadingView.showLoading();
		String url = EgameFeedBackActivity.FEEDBACK_SERVICE + "queryByPhone.php?application_id=5&client_imei=" + imei
				+ "&client_uid=" + uid + "&client_mdn=" + CommonUtil.getPhoneNum(this);
		// The IMEI and UID go into the URL and are also passed as the task's parameters.
		new ChannelPageTask(new ReplyListResultCallback(this), url, 34, false, false).execute(new String[] { imei, uid });
	}

	void onRepliesLoaded(List list) {
		// A null list is treated as empty, so neither the adapter nor isEmpty ever sees null. Each
		// load replaces the adapter instead of updating the old one.
		replies = list == null ? new ArrayList() : list;
		listView.setAdapter(new ReplyListAdapter(replies, this));
		if (replies.isEmpty()) {
			loadingView.showNoData();
		} else {
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HandlerRegistry.unregister(3001, refreshHandler);
	}
}
