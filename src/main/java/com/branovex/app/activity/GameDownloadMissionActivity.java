/*
 * Download-task list: on create it shows the loading state, attaches a page adapter to the list,
 * registers a content observer on the task URI and starts an asynchronous query. The query handler
 * and observer both get this activity and use its package-visible fields. readDownItems turns a
 * cursor into download items. The observer stays registered from onCreate until onDestroy, where
 * it must be removed so no change notice reaches a finished page.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import cn.egame.terminal.download.model.DownItem;
import cn.egame.terminal.download.model.DownItemFactory;

import com.branovex.R;
import com.branovex.app.adapter.PageHost;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.utils.GameDownloadUtil;

import java.util.List;

/**
 * Download tasks page of the download manager: every task of the download provider, refreshed
 * whenever the provider's task table changes.
 */
public class GameDownloadMissionActivity extends Activity {

	LoadingStateController loadingView;
	ListView listView;
	PageHost adapter;
	private GameDownloadMissionQueryHandler queryHandler;
	private GameDownloadMissionObserver taskObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_loading);
		listView = (ListView) findViewById(R.id.listview);
		loadingView = new LoadingStateController(this);
		loadingView.showLoading();
		adapter = new PageHost(this, listView);
		listView.setAdapter(adapter);
		queryHandler = new GameDownloadMissionQueryHandler(this, getContentResolver());
		taskObserver = new GameDownloadMissionObserver(this, new Handler());
		// With notifyForDescendants true, changes to any URI below the task URI also reach the
		// observer.
		getContentResolver().registerContentObserver(GameDownloadUtil.taskUri, true, taskObserver);
		refreshData(false);
	}

	/**
	 * Queries all tasks; the answer arrives in the query handler. A change notice asks again.
	 */
	void refreshData(boolean changed) {
		// The token is 1 for a requery after a change and 0 for the first load, so the query
		// handler can tell them apart; the null arguments ask for all columns and rows in the
		// provider's default order.
		queryHandler.startQuery(changed ? 1 : 0, null, GameDownloadUtil.taskUri, null, null, null, null);
	}

	/**
	 * Reads from the cursor's current position to its end, so a fresh cursor yields every row; the
	 * cursor is closed after the loop and must not be used by the caller afterwards.
	 */
	void readDownItems(Cursor cursor, List<DownItem> items) {
		while (cursor.moveToNext()) {
			items.add(DownItemFactory.fromCursor(cursor));
		}
		cursor.close();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(taskObserver);
	}
}
