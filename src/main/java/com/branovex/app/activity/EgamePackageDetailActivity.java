/*
 * Shows a game package. onCreate reads its fields from the extras and requests two things: the
 * detail, answered to PackageDetailResultCallback with the package id, and, silently, this SIM's
 * order state, answered to OrderResultCallback. Tapping the order line opens a confirm dialog, but
 * only once the state is known. sendOrderSms fires the order or unsubscribe URL and starts an
 * OrderStatusPoller thread. The poller, the handler under key 13 and the callbacks all share
 * initFinished, unsubscribed, active and lastOrderTime.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.adapter.MoreLikeGameAdapter;
import com.branovex.app.task.ChannelPageTask;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.beans.GamePackageBean;
import com.branovex.config.ApiUrls;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.TaskExecutor;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.SourceUtils;

import cn.egame.terminal.device.ToastUtils;

/**
 * A carrier-billed game package: its games, and ordering or unsubscribing it. After an order is
 * sent its state is asked again every few seconds until the carrier confirms it or eight minutes
 * pass.
 */
public class EgamePackageDetailActivity extends Activity {

	/** Seconds between two state checks while an order waits for the carrier. */
	private static final long STATE_QUERY_INTERVAL = 5000;

	String title;
	String price;
	int packageId;
	String detailUrl;
	String summary;
	String downloadFrom;

	/**
	 * initFinished gates refreshPackageInfo, and unsubscribed picks the unsubscribe URL over the
	 * order URL; neither one is set in this class.
	 */
	boolean initFinished;
	boolean unsubscribed;
	/**
	 * This flag is volatile because it is written on the main thread while the poller reads this
	 * activity from its own thread.
	 */
	volatile boolean active;
	/**
	 * The time of the last order, in epoch milliseconds. It stays 0 until an order is sent, so
	 * isStateQueryDue is already true before any order.
	 */
	long lastOrderTime;

	EgameTitleBar titleBar;
	ListView listView;
	View headView;
	TextView orderView;
	LoadingStateController loadingView;
	ProgressDialog progressDialog;
	MoreLikeGameAdapter adapter;
	GamePackageBean packageInfo;
	private OrderStatusHandler stateHandler = new OrderStatusHandler(this);

	public static Bundle buildArgs(String title, String price, int id, String detailUrl, String summary, String from) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("price", price);
		args.putInt("id", id);
		args.putString("detailUrl", detailUrl);
		args.putString("summary", summary);
		args.putString("from", from);
		return args;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_loading);
		Bundle extras = getIntent().getExtras();
		title = extras.getString("title");
		price = extras.getString("price");
		packageId = extras.getInt("id");
		detailUrl = extras.getString("detailUrl");
		summary = extras.getString("summary");
		downloadFrom = extras.getString("from");
		active = true;

		titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setTitleBarStyle(3);
		titleBar.setClickListeners(this, null, null);
		titleBar.setTitle(title);
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(new PackageItemClickListener(this));
		headView = getLayoutInflater().inflate(R.layout.egame_package_detail_head, null);
		((TextView) headView.findViewById(R.id.tv_desc)).setText(summary);
		orderView = (TextView) headView.findViewById(R.id.tv_order);
		// The order line starts with the "not ordered" text until a state answer arrives, and its
		// current text is also the dialog message.
		orderView.setText(R.string.egame_package_status_no);
		orderView.setOnClickListener(new OrderClickListener(this));
		loadingView = new LoadingStateController(this);
		loadingView.showLoading();
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		// The adapter uses a source code derived from the package id; it is not attached to the
		// list in this method.
		adapter = new MoreLikeGameAdapter(this, SourceUtils.getGamePackageCode(String.valueOf(packageId)), downloadFrom, 0);
		HandlerRegistry.register(13, stateHandler);

		RequestHelper.requestWithCallback(this, detailUrl, new ServerResponseHandler(this,
				new PackageDetailResultCallback(this), 25, -1, new String[] { String.valueOf(packageId) }));
		// The first state check runs silently, at the same time as the detail request.
		requestOrderState(Boolean.TRUE);
	}

	/**
	 * Asks the carrier's order state of this package for this SIM.
	 */
	void requestOrderState(Boolean silent) {
		// The URL combines the IMSI and the package id, so the answer is per SIM, not per account.
		RequestHelper.requestWithCallback(this, ApiUrls.getPackageStatusUrl(CommonUtil.getImsi(this), packageId),
				new ServerResponseHandler(this, new OrderResultCallback(this, silent), 40, -1, new String[] { "" }));
	}

	/**
	 * Asks to confirm an order or, for an ordered package, an unsubscribe; only once the state is
	 * known.
	 */
	void refreshPackageInfo() {
		if (!initFinished) {
			ToastUtils.showToast(this, R.string.egame_package_init_not_finish_wait);
			return;
		}
		// The dialog repeats the order line's current text, so it asks about whichever action that
		// line shows.
		new AlertDialog.Builder(this).setTitle(R.string.egame_menu_tip).setMessage(orderView.getText())
				.setPositiveButton(R.string.egame_menu_qd, new OrderConfirmListener(this))
				.setNegativeButton(R.string.egame_menu_qx, new DismissDialogListener(this)).show();
	}

	/**
	 * Sends the order (or unsubscribe) through the package's own address and starts waiting for
	 * the carrier's confirmation.
	 */
	void sendOrderSms() {
		// When unsubscribed is true the unsubscribe URL is used, otherwise the order URL. An empty
		// URL sends nothing, but polling still starts. The task has a null callback, so its answer
		// is not handled here.
		String url = unsubscribed ? packageInfo.tuidingUrl : packageInfo.dinggouUrl;
		if (!TextUtils.isEmpty(url)) {
			TaskExecutor.executeStringTask(new ChannelPageTask(null, url, 0, false, false), "");
		}
		// The time is taken after sending, so the 5000 ms wait counts from here.
		lastOrderTime = System.currentTimeMillis();
		refreshOrderState();
	}

	/**
	 * Waits on a background poller for the next state check.
	 */
	void refreshOrderState() {
		// Each call starts a new thread, so two calls leave two pollers running side by side.
		new Thread(new OrderStatusPoller(this)).start();
	}

	void resetOrderTime() {
		PreferenceUtil.setOrderTime(this, 0);
	}

	/**
	 * True while the last order is younger than the given minutes, that is while its confirmation
	 * is still awaited.
	 */
	boolean isOrderExpired(int minutes) {
		// Example: with minutes = 8 the window is 480000 ms, and an order stored 100000 ms ago
		// gives true. An empty stored value gives false, and text that is not a number makes
		// Long.parseLong throw NumberFormatException.
		String orderTime = PreferenceUtil.getOrderTime(this);
		return !TextUtils.isEmpty(orderTime)
				&& System.currentTimeMillis() - Long.parseLong(orderTime) < minutes * 60 * 1000L;
	}

	boolean isStateQueryDue() {
		// This compares milliseconds: 3000 ms after lastOrderTime it gives false, and from 5000 ms
		// on it gives true.
		return System.currentTimeMillis() - lastOrderTime >= STATE_QUERY_INTERVAL;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// active is set false when the screen is destroyed; it is the flag shared with the
		// background poller.
		active = false;
		HandlerRegistry.unregister(13, stateHandler);
	}
}
