/*
 * Favourites page: on create it prepares the list and loading view, opens the local database and
 * registers two handlers in the shared handler registry. The one-shot handler holds this page as
 * its DataLoadable, and loadData hands the read to a load task on the task executor. The handler
 * under key 12 reacts to changes made in game details. Everything opened or registered in onCreate
 * is closed, released or unregistered in onDestroy.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.branovex.R;
import com.branovex.interfaces.DataLoadable;
import com.branovex.app.adapter.GameManageAdapter;
import com.branovex.app.service.DatabaseManager;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.TaskExecutor;
import com.branovex.utils.download.OnceHandler;

import java.util.List;

/**
 * Favourite games page of the download manager, read from the local collect table when the page
 * is first shown; a favourite removed in game details leaves the list at once.
 */
public class GameFavActivity extends Activity implements DataLoadable {

	List favList;
	LoadingStateController loadingView;
	ListView listView;
	GameManageAdapter adapter;
	DatabaseManager favDb;
	private OnceHandler firstShowObserver = new OnceHandler(this);
	private GameFavHandler favObserver = new GameFavHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_loading);
		listView = (ListView) findViewById(R.id.listview);
		loadingView = new LoadingStateController(this);
		// Mode 2 of the shared manage adapter; the installed page uses mode 1.
		adapter = new GameManageAdapter(this, 2, listView);
		favDb = new DatabaseManager(this);
		// The database stays open for the page's whole life and is closed in onDestroy.
		favDb.openDatabase();
		listView.setOnItemClickListener(new GameFavItemClickListener(this));
		HandlerRegistry.register(HandlerRegistry.scheduleIds[3], firstShowObserver);
		HandlerRegistry.register(12, favObserver);
	}

	@Override
	public void loadData() {
		TaskExecutor.executeStringTask(new GameFavLoadTask(this), "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		favDb.close();
		adapter.release();
		// Unregistering needs the same keys and handler instances used in onCreate, which is why
		// both handlers are kept in fields.
		HandlerRegistry.unregister(HandlerRegistry.scheduleIds[3], firstShowObserver);
		HandlerRegistry.unregister(12, favObserver);
	}
}
