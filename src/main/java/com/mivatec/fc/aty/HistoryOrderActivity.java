/*
 * Lists the user's past orders fetched from the server. onCreate registers the event listener,
 * then initView binds the views. initData creates the adapter and sends the request only when
 * account info exists. The listener's OnGetHistoryOrderList closes the dialog, then either fills
 * the adapter or shows the tip layout with a toast. The title's right button repeats the request.
 */
package com.mivatec.fc.aty;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivatec.common.FunctionUtil;
import com.mivatec.fc.AccountInfo;
import com.mivatec.fc.FcTaskHelper;
import com.mivatec.fc.api.MainApiMgr;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.event.FlowEvents;
import com.mivatec.fc.api.rsp.HistoryOrderBean;
import com.mivatec.fc.api.rsp.HistoryOrderListResponse;
import com.mivatec.fc.base.BaseFragmentActivity;
import com.mivatec.resource.DrawableResources;
import com.mivatec.resource.LayoutIds;
import com.mivatec.resource.ViewIds;

import java.util.ArrayList;

public class HistoryOrderActivity extends BaseFragmentActivity {
	ImageView ivRight;
	LVAdapter mAdapter;
	LayoutInflater inflater;
	ListView mlistView;
	OrdersEventListerner mEvent;
	AccountInfo accinfo = null;
	RelativeLayout rlayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.fc_aty_orders);
		mEvent = new OrdersEventListerner(this);
		FlowEventMgr.getInstance().addListener(mEvent);

		// initView must run first, because initData hides rlayout and sets the adapter on
		// mlistView.
		initView();
		initData();

	}

	@Override
	protected void onDestroy() {
		FlowEventMgr.getInstance().removeListener(mEvent);
		super.onDestroy();
	}

	private void initData() {
		rlayout.setVisibility(View.GONE);
		// The inflater is created before any rows are drawn, because LVAdapter.getView uses
		// activity.inflater.
		inflater = LayoutInflater.from(this);
		mAdapter = new LVAdapter(this);
		mlistView.setAdapter(mAdapter);

		accinfo = FcTaskHelper.getAccountInfo();
		// Without account info nothing is requested and no dialog is shown; the list stays empty
		// and the tip hidden.
		if (accinfo != null) {
			showWaitDialog();
			MainApiMgr.getInstance().requestHistoryOrderList(
					accinfo.getAccessToken(), accinfo.getCasId());
		}

	}

	private void initView() {
		rlayout = (RelativeLayout) findViewById(ViewIds.rl_tip);
		mlistView = (ListView) findViewById(ViewIds.lv_orders);
		TextView tvTitle = (TextView) findViewById(ViewIds.tvtitle);
		tvTitle.setText("订购历史");

		ivRight = (ImageView) findViewById(ViewIds.btnright);
		ivRight.setVisibility(View.VISIBLE);
		ivRight.setImageResource(DrawableResources.egame_icon_titlebar_push);
	}
	
	public void onBtnBackClick(View v) {
		finish();
	}
	
	public void onBtnRightClick(View v) {
		// Account info is read again on each press, so a refresh uses the current token and id.
		accinfo = FcTaskHelper.getAccountInfo();
		if (accinfo != null) {
			showWaitDialog();
			MainApiMgr.getInstance().requestHistoryOrderList(
					accinfo.getAccessToken(), accinfo.getCasId());
		}
	}

	class LVAdapter extends BaseAdapter {
		final HistoryOrderActivity activity;

		ArrayList vos;

		LVAdapter(HistoryOrderActivity activity) {
			this.activity = activity;
		}

		public int getCount() {
			return vos != null ? vos.size() : 0;
		}

		public Object getItem(int position) {
			return vos != null ? (HistoryOrderBean) vos.get(position) : null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// Each row is inflated anew and convertView is ignored.
			convertView = activity.inflater
					.inflate(LayoutIds.fc_aty_history, null);
			TextView tvItemName = (TextView) convertView
					.findViewById(ViewIds.tv_name);
			TextView tvprodName = (TextView) convertView
					.findViewById(ViewIds.tv_pname);
			TextView tvprodPrice = (TextView) convertView
					.findViewById(ViewIds.tv_price);
			TextView tvcreteTime = (TextView) convertView
					.findViewById(ViewIds.tv_orderTs);
			TextView tvstate = (TextView) convertView
					.findViewById(ViewIds.tv_state);
			HistoryOrderBean itembean = (HistoryOrderBean) getItem(position);
			tvItemName.setText(itembean.getDisplayName());
			tvstate.setText(itembean.getStatusName());
			// The fee appears in a colored span followed by the unit "元".
			tvprodPrice.setText((Html
					.fromHtml(("费用： <font color=\"#528B8B\">" + itembean.getTotalFee()
							+ " 元</font>").toString())));
			tvprodName.setText("数量：" + itembean.getCount());
			// The creation time is converted from "yyyy/MM/dd HH:mm" to "yyyy/MM/dd", which drops
			// the time of day.
			tvcreteTime.setText("订购时间："
					+ FunctionUtil.ChangeDateFormat("yyyy/MM/dd HH:mm",
							"yyyy/MM/dd", itembean.getCreateTime()));

			return convertView;
		}

		/**
		 * Keeps the given list reference and redraws the list.
		 */
		public void setData(ArrayList vos) {
			this.vos = vos;
			notifyDataSetChanged();
		}
	}

	class OrdersEventListerner extends FlowEvents {
		final HistoryOrderActivity activity;

		OrdersEventListerner(HistoryOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void OnGetHistoryOrderList(HistoryOrderListResponse response) {
			// The dialog is closed before any branch, so it goes away on every outcome.
			activity.dismissDlg();
			if (response != null) {
				if ("0000".equals(response.getCode())) {
					ArrayList vos = response.getBeans();
					// An empty or missing list shows the tip and a toast without clearing the
					// adapter, so rows from an earlier load remain.
					if (vos == null || vos.size() == 0) {
						// rlayout, showToast and mAdapter are reached through the enclosing
						// instance, the same activity passed to the constructor.
						rlayout.setVisibility(View.VISIBLE);
						showToast("未加载到订单信息");
					} else {
						rlayout.setVisibility(View.GONE);
						mAdapter.setData(vos);
					}
				} else {
					// A non-"0000" code and a null response both get the same toast and tip as an
					// empty list.
					showToast("未加载到订单信息");
					rlayout.setVisibility(View.VISIBLE);
				}
			} else {
				showToast("未加载到订单信息");
				rlayout.setVisibility(View.VISIBLE);
			}
		}

	}

}
