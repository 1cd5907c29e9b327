/*
 * Shows paged search results for one keyword in a pull-to-refresh list, backed by an
 * AppListAdapter over mListData. onCreate registers the adapter for download updates and loads
 * page 1. Each pull from the end increments index and calls getData, which asks AppSearchApi for
 * that page and appends the results, while loadData blocks a second request until the current one
 * answers. A failed request steps index back, so the next pull asks for the same page again.
 * onDestory must run to unregister the adapter that onCreate registered.
 */
package com.dorrirel.appstore;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrirel.download.AppDownloadHelper;
import com.dorrirel.profit.AppDetailActivity;
import com.dorrirel.profit.fragment.BaseView;
import com.dorrirel.profit.fragment.OnViewEventListener;
import com.dorrirel.view.MyProgressDialog;
import com.dorrirel.view.PullToRefreshBase;
import com.dorrirel.view.PullToRefreshBase.Mode;
import com.dorrirel.view.PullToRefreshBase.OnRefreshListener;
import com.dorrirel.view.PullToRefreshListView;
import com.garvinex.lib.hfb.HttpRequestListener;
import com.garvinex.lib.hfb.MainActivity;
import com.garvinex.lib.hfb.R;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

public class SearchResultView extends BaseView implements OnClickListener,
        OnItemClickListener, OnViewEventListener {

    public PullToRefreshListView mPullRefreshListView;
    ListView listView;
    public AppListAdapter adapter;
    /**
     * True while a request is in flight; both callbacks reset it, so getData can run again
     * afterwards.
     */
    boolean loadData = false;
    /**
     * One-based page number, raised by each pull and lowered again on failure.
     */
    int index = 1;
    /**
     * The adapter is given this same list, so clearing or appending to it followed by
     * notifyDataSetChanged is enough to refresh the rows.
     */
    final ArrayList mListData = new ArrayList<>();
    private final String keyword;
    private final View mNoapp;

    public SearchResultView(Context context, final String keyword) {
        super(context);
        this.keyword = keyword;
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.viewSearch).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvSearchTitle)).setText(keyword);
        mNoapp = findViewById(R.id.ivNoapp_result);
        mNoapp.setVisibility(View.GONE);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.id_pulltorefresh_search);
        // Only pulling from the end is allowed, and that is the gesture that loads the next page.
        mPullRefreshListView.setMode(Mode.PULL_FROM_END);
        listView = mPullRefreshListView.getRefreshableView();
        adapter = new AppListAdapter(this, "search:");
        adapter.setData(mListData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        mPullRefreshListView
                .setOnRefreshListener(new OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(
                            final PullToRefreshBase<ListView> refreshView) {
                        index++;
                        getData();
                    }

                });
    }

    final void getData() {
        // A call made while loading does nothing, and the index already raised by the refresh
        // listener is left as it is.
        if (!loadData) {
            loadData = true;
            // Page 1 starts from an empty list, so results from an earlier search or load are not
            // kept.
            if (index == 1) {
                mListData.clear();
                adapter.notifyDataSetChanged();
            }
            MyProgressDialog.show(getContext(), "");
            HttpRequestListener requestListener = new HttpRequestListener() {

                @Override
                public void onError(String msg) {
                    mPullRefreshListView.onRefreshComplete();
                    if (index == 1) {
                        mPullRefreshListView.setMode(Mode.PULL_FROM_END);
                        isInit = false;
                    }
                    // Rolls back the page that failed, never going below 1. For example, a failed
                    // page 3 leaves index 2, and the next pull asks for 3 again.
                    index--;
                    if (index < 1)
                        index = 1;
                    loadData = false;
                    MyProgressDialog.hide();
                    System.out.println("^^^^^^^^^^^^^");
                    if (!TextUtils.isEmpty(msg))
                        Toast.makeText(getContext(), msg,
                                Toast.LENGTH_SHORT).show();
                    // This message is shown on every error, after the server message when there is
                    // one.
                    Toast.makeText(getContext(), "没有找到相关的应用!",
                            Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onSuccess(Object object) {
                    loadData = false;
                    isInit = true;
                    if (object != null && object instanceof List<?>) {
                        final List<AppInfoBean> listTemp = (List<AppInfoBean>) object;
                        // Page 1 replaces the list and later pages append to it.
                        if (index == 1)
                            mListData.clear();
                        mListData.addAll(listTemp);
                        adapter.setData(mListData);
                        adapter.notifyDataSetChanged();
                        mPullRefreshListView.onRefreshComplete();
                        MyProgressDialog.hide();
                        // With this sequence an empty page ends in DISABLED, because no later line
                        // resets it, while any non-empty page ends in PULL_FROM_END.
                        if (listTemp != null && listTemp.size() < 10) {
                            mPullRefreshListView.setMode(Mode.DISABLED);
                        }
                        if (listTemp.size() == 0) {
                            Toast.makeText(getContext(), "没有找到相关的应用",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            mPullRefreshListView.setMode(Mode.PULL_FROM_END);
                        }
                        System.out.println("###########");

                    } else {
                        mPullRefreshListView.onRefreshComplete();
                        MyProgressDialog.hide();
                        if (index > 1)
                            index--;
                        System.out.println("$$$$$$$$$$$");
                    }

                }

            };
            // The 10 passed here matches the page-length check in onSuccess.
            new AppSearchApi(requestListener).getSoftcateall(keyword, "0", "10",
                    index + "");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button delegates to the hosting MainActivity, so this view must live inside
        // one.
        if (id == R.id.btn_back) {
            ((MainActivity)getContext()).onBackPressed();
        } else if (id == R.id.idapplist_item) {
            Object object = v.getTag(R.id.tag_tag);
            if (object != null && object instanceof AppInfoBean) {
                Intent intent = new Intent(getContext(),
                        AppDetailActivity.class);
                // Request code 102 is the same code used by onItemClick.
                intent.putExtra("appid", ((AppInfoBean) object).getAppid());
                intent.putExtra("acode",
                        ((AppInfoBean) object).getAppcode());
                ((MainActivity) getContext()).startActivityForResult(intent,
                        102);
            }
        }

    }

    @Override
    public void onCreate() {
        if (!isInit) {
            isInit = true;
        }
        // This pairs with the removal in onDestory; without that removal the helper keeps calling
        // the adapter after the view is gone.
        AppDownloadHelper.getInstance().addDownloadListener(adapter);
        getData();
    }

    @Override
    public void onCreateView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.hfb_ly_searchresult,
                this, true);
    }

    @Override
    public void onDestory() {
        AppDownloadHelper.getInstance().removeDownloadListener(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        try {
            Intent intent = new Intent(getContext(), AppDetailActivity.class);
            // The clicked position is shifted down by one before indexing mListData. Any failure,
            // such as index -1 or an index past the end, is caught and only printed.
            intent.putExtra("appid",
                    ((AppInfoBean) mListData.get(position - 1)).getAppid());
            intent.putExtra("acode",
                    ((AppInfoBean) mListData.get(position - 1)).getAppcode());
            ((MainActivity) getContext()).startActivityForResult(intent,
                    102);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume(boolean bResult) {
        System.out.println("cao------------------");
        // Redrawing the rows picks up download state changes made while the view was paused.
        adapter.notifyDataSetChanged();
        if (!isInit) {

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch that reaches this view, so none passes to views
        // beneath it.
        return true;
    }

}
