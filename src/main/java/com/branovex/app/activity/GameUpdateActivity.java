/*
 * A screen that lists installed games for update management, using GameManageAdapter in mode 3.
 * initViews opens a DatabaseManager and registers the two handlers that were created with the
 * activity's fields. onDestroy closes the database, releases the adapter and unregisters both
 * handlers. loadData runs GameUpdateLoadTask through TaskExecutor; onCreate does not call it.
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

import java.util.ArrayList;
import java.util.List;

public class GameUpdateActivity extends Activity implements DataLoadable {

    private List items = new ArrayList();
    LoadingStateController loadingView;
    ListView listView;
    GameManageAdapter adapter;
    DatabaseManager updateService = null;
    /**
     * Both handlers are created when the activity object is constructed, but they only receive
     * messages after initViews registers them.
     */
    private OnceHandler appStateObserver = new OnceHandler(this);
    private GameUpdateHandler updateReceiver = new GameUpdateHandler(this);


    public void initViews() {
        listView = (ListView) findViewById(R.id.listview);
        loadingView = new LoadingStateController(this);
        adapter = new GameManageAdapter(this, 3, listView);
        updateService = new DatabaseManager(this);
        // Opened here and closed in onDestroy.
        updateService.openDatabase();

        HandlerRegistry.register(5003, appStateObserver);
        HandlerRegistry.register(15, updateReceiver);
    }

    public void bindListeners() {
        listView.setOnItemClickListener(new GameUpdateItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.egame_loading);

        initViews();
        bindListeners();

    }


    @Override
    public void loadData() {
        TaskExecutor.executeStringTask(new GameUpdateLoadTask(this), "");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks let onDestroy run even if initViews never finished.
        if(updateService!=null){
            updateService.close();
        }
        if(adapter!=null){
            adapter.release();
        }
        // Uses the same keys as the registrations in initViews.
        HandlerRegistry.unregister(5003, appStateObserver);
        HandlerRegistry.unregister(15, updateReceiver);
    }


}
