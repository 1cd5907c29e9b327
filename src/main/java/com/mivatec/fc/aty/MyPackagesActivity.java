/*
 * Shows the account's cumulative flow items in a list. onCreate first tries the CurrAcuResponse
 * passed in the intent under "CurrAcu". If that response holds a non-empty item list, the list is
 * shown and no request is made. Otherwise it asks MainApiMgr for flow detail, and the answer comes
 * back through ServerResponseListerner, which writes straight into the activity's fields and
 * views. mCurrAcu, the adapter and the tip layout are the state both paths share.
 */
package com.mivatec.fc.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivatec.resource.DrawableResources;
import com.mivatec.resource.LayoutIds;
import com.mivatec.resource.ViewIds;
import com.mivatec.fc.AccountInfo;
import com.mivatec.fc.FcTaskHelper;
import com.mivatec.fc.api.MainApiMgr;
import com.mivatec.fc.api.MaintainMgr;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.event.FlowEvents;
import com.mivatec.fc.api.rsp.CurrAcuResponse;
import com.mivatec.fc.base.BaseFragmentActivity;

import java.util.ArrayList;

public class MyPackagesActivity extends BaseFragmentActivity {
	AccountInfo accountInfo = null;
	/**
	 * Set from the intent even when its item list is empty, then replaced by each non-null server
	 * reply; OnGetFlowDetial reads it before overwriting it.
	 */
	CurrAcuResponse mCurrAcu = null;

	ImageView ivRight;

	RelativeLayout rlayout;
	FlowListAdapter flAdapter;
	ListView listlayout;

	ServerResponseListerner slistener;

	private void setupViews() {
		rlayout = (RelativeLayout) findViewById(ViewIds.rl_tip);
		ivRight = (ImageView) findViewById(ViewIds.btnright);
		ivRight.setVisibility(View.VISIBLE);
		ivRight.setImageResource(DrawableResources.egame_icon_titlebar_push);

		TextView tvTitle = (TextView) findViewById(ViewIds.tvtitle);
		tvTitle.setText("我的流量套餐");

		listlayout = (ListView) findViewById(ViewIds.list);
		flAdapter = new FlowListAdapter(this);
		listlayout.setAdapter(flAdapter);
		

	}

	public void onBtnBackClick(View v) {
		finish();
	}

	/**
	 * The refresh button is only visible when no passed-in data was usable. Without an account it
	 * sends nothing.
	 */
	public void onBtnRightClick(View v) {

		if (accountInfo != null) {
			showWaitDialog();
			MainApiMgr.getInstance().queryFlowDetail(accountInfo.getCasId(),
					accountInfo.getAccessToken(), 1);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.fc_aty_mypkgs);

		setupViews();
		// The listener is registered before any request is sent so the queryFlowDetail reply below
		// cannot arrive unobserved. It is removed again in onDestroy.
		slistener = new ServerResponseListerner(this);
		FlowEventMgr.getInstance().addListener(slistener);
		accountInfo = FcTaskHelper.getAccountInfo();
		// The tip layout starts hidden and is shown only when a flow-detail reply arrives null.
		rlayout.setVisibility(View.GONE);
		mCurrAcu = (CurrAcuResponse) this.getIntent().getSerializableExtra(
				"CurrAcu");
		if (mCurrAcu != null) {
			ArrayList list = mCurrAcu.getCumulItems();
			if (list != null && list.size() > 0) {
				flAdapter.setData(list);
				ivRight.setVisibility(View.GONE);
				return;
			}
		}
		// Without an account no request is sent, and the empty list stays as it is.
		if (accountInfo != null) {
			showWaitDialog();
			MainApiMgr.getInstance().queryFlowDetail(accountInfo.getCasId(),
					accountInfo.getAccessToken(), 1);
		}
	}

	@Override
	protected void onDestroy() {
		FlowEventMgr.getInstance().removeListener(slistener);
		super.onDestroy();
	}

	static class ServerResponseListerner extends
			FlowEvents {
		/**
		 * Writes to the activity's fields and views directly; it is registered in onCreate after
		 * setupViews, so the views already exist when a reply arrives.
		 */
		final MyPackagesActivity activity;

		ServerResponseListerner(MyPackagesActivity _activity) {
			super();
			activity = _activity;
		}
		@Override
		public void OnGetFlowDetial(CurrAcuResponse rsp) {
			activity.dismissDlg();
			if (rsp != null) {
				// The check runs before mCurrAcu is overwritten below, so the usage log is
				// uploaded only when no CurrAcu came with the intent and no earlier reply was
				// stored; a later refresh reply, with mCurrAcu already set, uploads nothing.
				if (activity.mCurrAcu == null) {
					MaintainMgr.getInstance().uploadCheckFlowLog(
							rsp.getTotalAll() + "", rsp.getLeftAll() + "",
							"userget");
				}
				activity.ivRight.setVisibility(View.GONE);
				activity.rlayout.setVisibility(View.GONE);
				activity.mCurrAcu = rsp;

				// The new reply's items replace whatever the adapter held, and
				// startLayoutAnimation then replays the list's entry animation.
				activity.flAdapter.setData(activity.mCurrAcu.getCumulItems());
				activity.listlayout.startLayoutAnimation();
			} else {
				activity.rlayout.setVisibility(View.VISIBLE);
				// A null reply clears the list and reveals the tip layout, while the refresh
				// button keeps whatever visibility it had.
				activity.flAdapter.setData(null);
			}
		}
	}
}
