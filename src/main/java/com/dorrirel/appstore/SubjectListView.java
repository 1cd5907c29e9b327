/*
 * Shows the app list for one subject: a paged, pull-to-load-more list, a title bar with search and
 * download-manager buttons, a badge with the download task count, and a check mode that picks
 * several apps for one batch download. The constructor wires the views and only requests the
 * subject config, which decides whether the batch-download button appears. The first page is
 * fetched in onCreate. getData and its callback share index, loadData and mListData, which keep
 * requests and pages in step.
 */
package com.dorrirel.appstore;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrirel.download.AppDownloadHelper;
import com.dorrirel.profit.AppDetailActivity;
import com.dorrirel.profit.fragment.BaseView;
import com.dorrirel.profit.fragment.OnViewEventListener;
import com.dorrirel.view.MyProgressDialog;
import com.dorrirel.view.PullToRefreshBase;
import com.dorrirel.view.PullToRefreshListView;
import com.garvinex.lib.hfb.HttpRequestListener;
import com.garvinex.lib.hfb.MainActivity;
import com.garvinex.lib.hfb.R;
import com.garvinex.lib.hfb.business.api.index.IndexApi;
import com.garvinex.lib.hfb.business.api.index.SubjectInfoBean;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

public class SubjectListView extends BaseView implements View.OnClickListener,
		AdapterView.OnItemClickListener, OnViewEventListener {

	
    /**
     * Subject id sent with both the list request and the config request.
     */
    private final String subId;

	private final ImageView ivSearch ;
	
	/**
	 * Static so the static setNum can reach it from outside; each newly built view replaces the
	 * reference held here.
	 */
	static TextView ivDownload;

	private final View mNoapp;

	public PullToRefreshListView mPullRefreshListView;
	ListView listView;
	public AppSublistAdapter adapter;
	/**
	 * True while a list request is outstanding; getData ignores calls until a callback clears it.
	 */
	boolean loadData = false;
	/**
	 * One-based page number sent as the page argument; pulling raises it before the fetch, and
	 * failures roll it back.
	 */
	int index = 1;
	final ArrayList<AppInfoBean> mListData = new ArrayList<AppInfoBean>();

	private final TextView tvDownChx;

	private final TextView tvDowntxt;
	final View btnDownView;

	private final View tvDownall;

    public SubjectListView(Context context, String topic_title, String subId) {
		super(context);
        this.subId = subId;
		findViewById(R.id.btn_back).setOnClickListener(this);
	
		ivSearch = (ImageView) findViewById(R.id.iv_search);
		ivDownload = (TextView) findViewById(R.id.iv_download);
		tvDownChx = (TextView) findViewById(R.id.tvCheckDown);
		tvDowntxt = (TextView) findViewById(R.id.tvDownAlltxt);
		btnDownView=findViewById(R.id.btn_download);
		tvDownall=findViewById(R.id.tvDownAll);
		// Stays hidden until getSubjectConfig reports that one-click download is enabled.
		btnDownView.setVisibility(INVISIBLE);
		tvDownall.setVisibility(GONE);
		// Shows the current download task count on the badge at once.
		setNum(AppDownloadHelper.getInstance().getTaskNum());

		ivSearch.setOnClickListener(this);
		ivDownload.setOnClickListener(this);
		tvDownChx.setOnClickListener(this);
		tvDowntxt.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.tvSearchTitle);
        String title = TextUtils.isEmpty(topic_title) ? "" : topic_title;
		tvTitle.setText(title);
		
		mNoapp=findViewById(R.id.ivNoapp_result);
		mNoapp.setVisibility(GONE);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.id_pulltorefresh_search);
		// Only pulling up from the end of the list triggers loading the next page.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView = mPullRefreshListView.getRefreshableView();
		
		adapter = new AppSublistAdapter(this);
		adapter.setData(mListData);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the fetch so the request asks for the next page, e.g. index 1
                // becomes 2 and page "2" is requested.
                index++;
                getData();
			}
		});

		// Only the config is fetched here; the first page is loaded in onCreate.
		getSubjectConfig();
	}
	
	final void getData() {
		if(!loadData){
			loadData = true;
			// A first-page load empties the list at once so stale rows are not shown while
			// waiting.
			if(index == 1){
				mListData.clear();
				adapter.notifyDataSetChanged();
			}
			MyProgressDialog.show(getContext(), "");
			new SubjectApi(new HttpRequestListener() {

				@Override
				public void onSuccess(Object object) {
					loadData = false;
					isInit = true;
					if(object != null&&object instanceof List){
						List<AppInfoBean> list = (List<AppInfoBean>)object;
						if(index == 1){
							mListData.clear();
						}
						mListData.addAll(list);
						adapter.setData(mListData);
						adapter.notifyDataSetChanged();
						mPullRefreshListView.onRefreshComplete();
						MyProgressDialog.hide();
						// Pages hold 10 items, so a shorter page means the end; loading more is
						// then switched off, e.g. a page of 7 disables pulling.
						if (list != null && list.size() < 10) {
							mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
						} else {
							mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
						}

					}else{
						mPullRefreshListView.onRefreshComplete();
						MyProgressDialog.hide();
						// An empty or non-list result returns the page number to the last page
						// that loaded, but page 1 is kept as is.
						if (index > 1) {
							index--;
						}
						Toast.makeText(getContext(), "没有找到相关的应用", Toast.LENGTH_SHORT).show();
					}
					notifyData();
				}

				@Override
				public void onError(String code) {
					mPullRefreshListView.onRefreshComplete();
					// A failed first page re-enables pulling and clears isInit so the view counts
					// as not loaded.
					if (index == 1) {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
						isInit = false;
					}
					// Steps back to the last good page, e.g. a failed page 3 returns to 2; a
					// failed page 1 would reach 0 and is clamped to 1.
					index--;
					if (index < 1) {
						index = 1;
					}
					loadData = false;
					MyProgressDialog.hide();
					if (code != null && !code.equals("")) {
						Toast.makeText(getContext(), code, Toast.LENGTH_SHORT)
								.show();
					}
					notifyData();
				}

			}).getSubjectList(subId, "10", index+"");
		}
	}

    /** 获取专题配置 */
    private void getSubjectConfig() {
        new IndexApi(new HttpRequestListener() {
            @Override
            public void onSuccess(Object object) {
                if (object != null && object instanceof SubjectInfoBean.SubjectInfo) {
                    SubjectInfoBean.AppSubjectAttributeDto attribute =
                            ((SubjectInfoBean.SubjectInfo) object).getAttribute();
                    // The button shows only when the attribute flag equals 1; a missing attribute
                    // or any other value hides it.
                    if (attribute != null && attribute.getIsOneCDown() == 1)
                        btnDownView.setVisibility(VISIBLE);
                    else
                        btnDownView.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onError(String msg) {
                btnDownView.setVisibility(INVISIBLE);
            }
        }).subjectinfo(subId);
    }
	
	final void notifyData() {
		if (adapter != null) {
			adapter.getCount();
		}
	}


	 /**
	  * The update is posted so it runs on the badge view's thread; a positive count shows the
	  * number with no icon, zero or less shows the icon with no text.
	  */
	 public static void setNum(final int num) {
	 	if(ivDownload!=null){
	 		ivDownload.post(new Runnable() {
				@Override
				public void run() {
					if (num > 0) {
						ivDownload.setBackgroundDrawable(null);
						ivDownload.setText(num + "");
					} else {
						ivDownload.setBackgroundResource(R.drawable.icon_down_src);
						ivDownload.setText("");
					}
				}
			});
	 	}
	}

	@Override
	public void onClick(View view) {
		final int id = view.getId();
		if (id == R.id.btn_back) {// fanhui
			((MainActivity) getContext()).onBackPressed();
		} else if(id==R.id.idapplist_item){
			final Object object=view.getTag(R.id.tag_tag);
			if(object!=null&&object instanceof AppInfoBean){
				AppInfoBean appinfo=(AppInfoBean) object;
				// In check mode a row tap flips its chosen flag between 0 and 1 instead of opening
				// the detail page.
				if(adapter.isChecked()){
					appinfo.setIsDeafultChoose(appinfo.getIsDeafultChoose()==1?0:1);
					adapter.notifyDataSetChanged();
				}else{
					final Intent intent = new Intent(getContext(), AppDetailActivity.class);
					intent.putExtra("appid", appinfo.getAppid());
					intent.putExtra("acode", appinfo.getAppcode());
					((MainActivity)getContext()).startActivityForResult(intent, 102);
				}
			}
		}else if (id == R.id.iv_search) {// 搜索页面
			((MainActivity) getContext()).actionSearch(view);
		} else if (id == R.id.iv_download) {// 下载
            ((MainActivity) getContext()).actionDownloadManagerPage();
		}else if(id==R.id.tvCheckDown){
			// Toggles check mode; the download-all bar shows only while it is on, and the adapter
			// is told so rows render and react to it.
			tvDownChx.setSelected(!tvDownChx.isSelected());
			tvDownall.setVisibility(tvDownChx.isSelected()?VISIBLE:GONE);
			adapter.setChecked(tvDownChx.isSelected());
		}else if(id==R.id.tvDownAlltxt){
			adapter.sendDownload(view.getContext());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returns true so every touch stops at this view and is not handled by views behind it.
		return true;
	}

	@Override
	public void onCreate() {
		if (!isInit) {
			isInit = true;
		}
		// The adapter gets download events from here until onDestory removes it; the two calls
		// must stay paired.
		AppDownloadHelper.getInstance().addDownloadListener(adapter);
	
		getData();
	}

	@Override
	public void onResume(boolean isReset) {
		if(!isInit){
		
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestory() {
		AppDownloadHelper.getInstance().removeDownloadListener(adapter);
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onCreateView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.hfb_ly_sublist, this, true);
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			Intent intent = new Intent(getContext(), AppDetailActivity.class);
			// Position is shifted down by one, so position 1 maps to mListData[0]; an out-of-range
			// position throws and is caught below.
			intent.putExtra("appid", mListData.get(position - 1)
					.getAppid());
			intent.putExtra("acode", mListData.get(position - 1)
					.getAppcode());
			((MainActivity)getContext()).startActivityForResult(intent, 102);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
