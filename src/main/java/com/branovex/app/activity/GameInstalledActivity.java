/*
 * Installed-games page: on create it wires the list to a manage adapter in mode 1, gives the
 * loading view a retry listener and registers a one-shot first-show handler plus a package handler
 * under key 400. Each load runs as a task that receives an app list already gathered by the
 * caller. Both handlers are removed in onDestroy with the same keys and instances.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.branovex.R;
import com.branovex.interfaces.DataLoadable;
import com.branovex.app.adapter.GameManageAdapter;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.TaskExecutor;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.download.OnceHandler;

/**
 * Installed games page of the download manager: the user's apps, ordered by the server's check
 * answer. It loads when the page is first shown and again on a package change.
 */
public class GameInstalledActivity extends Activity implements DataLoadable {

	LoadingStateController loadingView;
	ListView listView;
	GameManageAdapter adapter;
	private OnceHandler firstShowObserver = new OnceHandler(this);
	private GameInstalledHandler packageObserver = new GameInstalledHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_loading);
		listView = (ListView) findViewById(R.id.listview);
		loadingView = new LoadingStateController(this);
		// The retry listener gets this activity so a failed load can be started again from the
		// error view.
		loadingView.setRetryListener(new GameInstalledReloadListener(this));
		adapter = new GameManageAdapter(this, 1, listView);
		listView.setAdapter(adapter);
		HandlerRegistry.register(HandlerRegistry.scheduleIds[1], firstShowObserver);
		HandlerRegistry.register(400, packageObserver);
	}

	@Override
	public void loadData() {
		loadInstalledApps();
	}

	void loadInstalledApps() {
		// The user's app list is read before the task is queued, on whichever thread calls this
		// method; the task receives only the finished list.
		TaskExecutor.executeStringTask(new GameInstalledLoadTask(this, CommonUtil.getUserAppInfo(this)), "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter is released before the handlers are unregistered.
		adapter.release();
		HandlerRegistry.unregister(HandlerRegistry.scheduleIds[1], firstShowObserver);
		HandlerRegistry.unregister(400, packageObserver);
	}
}
