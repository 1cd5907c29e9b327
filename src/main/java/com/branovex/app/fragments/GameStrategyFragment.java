/*
 * Shows a paged list of strategy entries for the game named by the "gameName" argument, and opens
 * the tapped entry's url in EgameBrowserActivity. onCreateView reads the arguments, builds the
 * list and adapter, attaches the touch, scroll and click listeners, and requests the first page.
 * The paging state (pageNum, totalCount, allLoaded, requestUrl) sits in package-private fields
 * that GameStrategyDataCallback and GameStrategyScrollListener read and change directly. Each
 * later page is fetched by the scroll listener incrementing pageNum and calling loadStrategies
 * again.
 */
package com.branovex.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.branovex.R;
import com.branovex.app.activity.EgameBrowserActivity;
import com.branovex.app.adapter.StrategyAdapter;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.MyListView;
import com.branovex.beans.StrategyBean;
import com.branovex.config.ApiUrls;
import com.branovex.utils.RequestHelper;

public class GameStrategyFragment extends Fragment implements AdapterView.OnItemClickListener {
    MyListView listView;
    StrategyAdapter adapter;

    /**
     * Total entry count taken from the server's first extra; it is compared with the adapter size
     * to set allLoaded.
     */
    int totalCount;
    /**
     * Zero-based page index sent with each request; only the scroll listener advances it.
     */
    int pageNum;

    /**
     * 标记当前listView的起始Y坐标
     */
    float listTopY;

    boolean allLoaded;
    private String gameName;

    String requestUrl;

    public static Bundle buildArguments(String gameName) {
        Bundle args = new Bundle();
        args.putString("gameName", gameName);
        return args;
    }

    /**
     * readArguments expects a Bundle with "gameName", so the fragment should be created here with
     * the result of buildArguments.
     */
    public static GameStrategyFragment newInstance(Bundle args) {
        GameStrategyFragment f = new GameStrategyFragment();
        f.setArguments(args);
        return f;
    }

    public void readArguments() {
        Bundle args = getArguments();
        gameName = args.getString("gameName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        readArguments();
        View strageties = inflater.inflate(R.layout.egame_game_strageties, container, false);
        listView = (MyListView) strageties.findViewById(R.id.stg_listview);

        adapter = new StrategyAdapter(getActivity());
        listView.setAdapter(adapter);
        bindListeners();
        loadStrategies();
        return strageties;
    }

    public void loadStrategies() {
        // The URL is rebuilt from gameName and pageNum on every call, so the current pageNum
        // decides which page is fetched.
        requestUrl = ApiUrls.getStrategyUrl(gameName, pageNum);
        RequestHelper.requestWithCallback(getActivity(), requestUrl,
                new ServerResponseHandler(getActivity(), new GameStrategyDataCallback(this),
                        71, -1, new String[]{""}));

    }

    public void bindListeners() {
        listView.setOnItemClickListener(this);
        // 禁止与scrollView的滑动冲突
        listView.setOnTouchListener(new GameStrategyTouchListener(this));
        listView.setOnScrollListener(new GameStrategyScrollListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        StrategyBean bean = (StrategyBean) adapter.getItems().get(pos);
        Intent intent = new Intent(getActivity(), EgameBrowserActivity.class);
        Bundle extras = new Bundle();
        // The entry's url reaches the browser activity under the "url" extra key.
        extras.putString("url", bean.url);
        intent.putExtras(extras);
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
