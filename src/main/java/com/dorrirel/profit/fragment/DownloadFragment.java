/*
 * Shows the download list in a fragment. onCreateView builds the list and registers the adapter
 * for download state changes. onResume reloads every record from DBAppinfoDao. onDestroyView
 * unregisters the adapter again. Rows tagged with an AppInfoBean open the app's detail page.
 */
package com.dorrirel.profit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorrirel.appstore.DownloadAdapter;
import com.dorrirel.download.DBAppinfoDao;
import com.dorrirel.profit.AppDetailActivity;
import com.garvinex.lib.hfb.R;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;

/**
 * The download list: every app with a download record, with its state and progress, kept up to
 * date by the download helper. A tap on a row opens the app's detail.
 */
public class DownloadFragment extends BaseFragment implements View.OnClickListener {
	private DownloadAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hfb_ly_profit_applist, container, false);
		ListView listView = (ListView) view.findViewById(R.id.app_list_main);
		// The ivNoapp view replaces the list whenever the adapter is empty.
		listView.setEmptyView(view.findViewById(R.id.ivNoapp));
		// The fragment is handed to the adapter as the click listener whose onClick handles the
		// row taps.
		mAdapter = new DownloadAdapter(this, getActivity());
		listView.setAdapter(mAdapter);
		// This registration is paired with removeStateListener in onDestroyView, so each view
		// creation adds exactly one listener.
		mAdapter.addStateListener();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The whole list is reloaded from the database on every resume, so records added or
		// removed elsewhere appear here.
		mAdapter.replaceAll(DBAppinfoDao.getInstance(getActivity()).query());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mAdapter.removeStateListener();
	}

	@Override
	public void onClick(View view) {
		Object tag = view.getTag(R.id.tag_tag);
		// A tap on a view without an AppInfoBean tag does nothing.
		if (tag instanceof AppInfoBean) {
			AppInfoBean bean = (AppInfoBean) tag;
			Intent intent = new Intent(getActivity(), AppDetailActivity.class);
			intent.putExtra("appid", bean.getAppid());
			intent.putExtra("acode", bean.getAppcode());
			// The detail page is started without waiting for a result.
			startActivity(intent);
		}
	}
}
