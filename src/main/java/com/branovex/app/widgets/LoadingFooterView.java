/*
 * List footer that inflates its own layout and switches between a loading row and an error row,
 * with one visible and the other gone. It starts in the loading state. The reload listener is
 * attached to the error row, so it can only be clicked while that row is shown.
 */
package com.branovex.app.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.branovex.R;

public class LoadingFooterView extends RelativeLayout{

	private LinearLayout loadingView;
	private LinearLayout errorView;
	
	public LoadingFooterView(Context context) {
		super(context);
		initViews();
	}
	
	public void initViews(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the layout's children, which the findViewById
		// calls below depend on.
		inflater.inflate(R.layout.egame_loading_footer, this);
		loadingView = (LinearLayout) findViewById(R.id.ll_loading);
		errorView = (LinearLayout) findViewById(R.id.ll_eror);
		showLoading();
	}
	
	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
	}

	public void showError() {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}
	
	public void setReloadListenr(OnClickListener listener){
		errorView.setOnClickListener(listener);
	}

}
