/*
 * Shows a full-screen popup with a search field and a list of suggestions. Each text change sends
 * a request to AppSearchApi and puts the reply into the list adapter. The search button hands the
 * trimmed text to MainActivity.actionSearch. The back button and the background dismiss the popup.
 */
package com.dorrirel.main;

import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.dorrirel.appstore.AppListCheckAdapter;
import com.dorrirel.appstore.AppSearchApi;
import com.garvinex.lib.hfb.HttpRequestListener;
import com.garvinex.lib.hfb.MainActivity;
import com.garvinex.lib.hfb.R;

import java.util.ArrayList;

/**
 * The search box of the market (layout hfb_popup_search): while the user types it lists the
 * server's suggestions (public/searchTearm); a suggestion or the search button searches through
 * MainActivity.actionSearch.
 */
public class SearchPopup extends HPopupWindow implements TextWatcher, View.OnClickListener {
	private final MainActivity mActivity;
	private final EditText etSearch;
	private final AppListCheckAdapter mAdapter;

	public SearchPopup(MainActivity activity) {
		super(activity);
		mActivity = activity;
		View view = LayoutInflater.from(activity).inflate(R.layout.hfb_popup_search, null);
		// mPopupWindow is the window held by HPopupWindow; here it receives the inflated content
		// and fills the screen.
		mPopupWindow.setContentView(view);
		mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// A focusable window lets the EditText take keyboard input.
		mPopupWindow.setFocusable(true);
		etSearch = (EditText) view.findViewById(R.id.etSearch);
		// Every edit triggers afterTextChanged and with it a new suggestion request.
		etSearch.addTextChangedListener(this);
		view.findViewById(R.id.btnBack).setOnClickListener(this);
		view.findViewById(R.id.btnSearch).setOnClickListener(this);
		view.findViewById(R.id.popup_search_bg).setOnClickListener(this);
		mAdapter = new AppListCheckAdapter(activity);
		((ListView) view.findViewById(R.id.popup_search_list)).setAdapter(mAdapter);
	}

	public void show(View parent) {
		showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSearch) {
			// Whitespace is trimmed, so a key of only spaces counts as empty and shows a hint
			// instead of searching.
			String key = etSearch.getText().toString().trim();
			if (TextUtils.isEmpty(key)) {
				Toast.makeText(mActivity, "请输入搜索内容", Toast.LENGTH_SHORT).show();
				return;
			}
			// The popup is not dismissed here.
			mActivity.actionSearch(key);
		} else {
			// Only the back button and the background reach here, as they are the other views
			// given this listener.
			dismiss();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		String key = s.toString().trim();
		// Clearing the field empties the suggestions without sending a request.
		if (TextUtils.isEmpty(key)) {
			mAdapter.setData(null);
			return;
		}
		new AppSearchApi(new HttpRequestListener() {

			@Override
			public void onSuccess(Object object) {
				// A reply that is not an ArrayList leaves the current suggestions as they are.
				if (object instanceof ArrayList) {
					mAdapter.setData((ArrayList) object);
				}
			}

			@Override
			public void onError(String msg) {
				// A failed request empties the list rather than keeping suggestions for an older
				// key.
				mAdapter.setData(null);
			}
		}).getSerrchCheck(key);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
