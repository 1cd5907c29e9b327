/*
 * Shows the gold coin center: a list of coin tasks topped by a header card whose content depends
 * on whether the user is logged in. onCreate registers goldCoinHandler under key 201, builds the
 * header and list in initViews, wires clicks in bindListeners, then loadData requests the user's
 * coin info and the current page of tasks. updateCoinInfo redraws the header from CoinUtil and
 * SessionManager values. onDestroy removes the handler from HandlerRegistry under the same key.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.interfaces.DataLoadable;
import com.branovex.app.adapter.TaskListAdapter;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.app.widgets.LoadingFooterView;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.config.ApiUrls;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.utils.CoinUtil;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;
import cn.egame.terminal.storage.SessionManager;

/**
 * 金币中心
 */
public class EgameGoldCoinCenterActivity extends Activity implements View.OnClickListener, DataLoadable {

	private TextView nameText;
	private TextView getCoinText;
	private TextView ungetCoinText;
	private ImageView headHelpIcon;
	private TextView headCoinText;
	private Button historyButton;
	private Button goldMarketButton;
	private RelativeLayout loginLayout;
	private RelativeLayout logoutLayout;
	private TextView ungetCoinsText;
	private TextView taskExchangeText;
	private TextView taskCoinText;
	private ImageView taskHelpIcon;
	
	private TextView underlineText;
	private LinearLayout noticeLayout;

	View headView;
	View taskListHead;
	ListView listView;
	
	/** 数据适配器 */
	TaskListAdapter adapter;
	LoadingStateController loginDialog;
	LoadingFooterView footerView;
	
	/** title bar */
	private EgameTitleBar titleBar;

	protected int pageLoaded;
	/** 页码 */
	int pageIndex = 0;
	protected boolean loading = false;
	
	boolean needRefresh = false;
	private GoldCoinHandler goldCoinHandler = new GoldCoinHandler(this);
	
	/**
	 * Looks up the header card's views inside the inflated header rather than the activity layout,
	 * so it must run on headView before any of these fields are used. It ends by calling
	 * updateCoinInfo, which needs loginLayout, logoutLayout and the coin text views already
	 * assigned.
	 */
	private void bindHeadViews(View header) {
		loginLayout = (RelativeLayout) header.findViewById(R.id.egame_coin_head_login);
		nameText = (TextView) header.findViewById(R.id.egame_tv_name);
		getCoinText = (TextView) header.findViewById(R.id.egame_tv_getcoin);
		
		logoutLayout = (RelativeLayout) header.findViewById(R.id.egame_coin_head_logout);
		ungetCoinsText = (TextView) header.findViewById(R.id.egame_unget_coins);
		ungetCoinText = (TextView) header.findViewById(R.id.egame_tv_ungetcoin);
		
		historyButton = (Button) header.findViewById(R.id.history);
		goldMarketButton = (Button) header.findViewById(R.id.gold_market);
		
		headHelpIcon = (ImageView) header.findViewById(R.id.egame_coin_help);
		headCoinText = (TextView) header.findViewById(R.id.egame_coin_text);
		
		noticeLayout = (LinearLayout) header.findViewById(R.id.gold_coin_notice);
		underlineText = (TextView) header.findViewById(R.id.underlinestr);
		underlineText.setText(Html.fromHtml("<u>" + getString(R.string.egame_exchange_gift) + "</u>"));
		// bindListeners later sets a different listener on noticeLayout, which replaces this one,
		// so noticeLayout clicks do not reach onClick.
		noticeLayout.setOnClickListener(this);
		/** 用户登录与未登录状态的金币显示 */
		updateCoinInfo();
	}
	
	/**
	 * Gives the screen y coordinate of the title bar's bottom edge: the top of the visible window
	 * frame (just below the status bar) plus the title bar height. For example, a frame top of 50
	 * and a bar height of 96 give 146.
	 */
	final int getTitleBarBottom() {
		 Rect outRect = new Rect();
		 getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		 return outRect.top + titleBar.getHeight();
    }
	
	/**
	 * 用户登录与未登录状态的金币显示
	 */
	final void updateCoinInfo() {
		// Read once before the branch because both the logged-in and logged-out layouts show this
		// count.
		int unreardedCoins = CoinUtil.getUnrewardedCoins(this);
		
		// Only one of the two header layouts is visible at a time, so each branch shows one and
		// hides the other.
		if (SessionManager.isHighLevelFlag(this)) {
			/** 登录后显示金币信息 */
			loginLayout.setVisibility(View.VISIBLE);
			logoutLayout.setVisibility(View.GONE);
			int totalCoins = CoinUtil.getTotalCoins(this);
			/** 显示昵称和金币信息 */
			nameText.setText(SessionManager.getNickname(this));
			getCoinText.setText(String.format("您的金币：%s枚", totalCoins));
			ungetCoinText.setText(Html.fromHtml(String.format("未领金币：</font><font color=#ff642e>%s</font>枚", unreardedCoins)));
		} else {
			/** 未登录显示未领取的金币 */
			logoutLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			// Counts above 999 are capped in the text, so 1500 unclaimed coins show as "999+".
			// Counts from 1 to 999 show as the number, and 0 or less shows the fixed resource
			// string.
			if (unreardedCoins > 999) {
				ungetCoinsText.setText(
						Html.fromHtml(String.format(
								"<font color=#ffffff>您还有</font><font color=#ffffff>%s</font><font color=#ffffff>枚金币没领呢!立即登录</font>", "999+")
						));
			} else {
				if (unreardedCoins > 0) {
					String coins = String.valueOf(unreardedCoins);
					ungetCoinsText.setText(
							Html.fromHtml(String.format(
									"<font color=#ffffff>您还有</font><font color=#ffffff>%s</font><font color=#ffffff>枚金币没领呢!立即登录</font>", coins)
							));
				}else {
					ungetCoinsText.setText(getResources().getString(R.string.egame_unget_gold_coin));
				}
			}
			
		}
	}
	
	/**
	 * 请求游戏的实时数据
	 */
	final void requestCoinData() {
		// pageIndex is used both in the request URL and as an argument to ServerResponseHandler,
		// so the response is tied to the page that was asked for.
		String url = ApiUrls.getMyTaskUrl(SourceUtils.version, pageIndex);
		RequestHelper.requestWithCallback(this, url, new ServerResponseHandler(this,
				new GoldCoinResultCallback(this)
				, 74, pageIndex, new String[] { "" }));
	}
	
	/**
	 * 接收游戏金币变化的消息
	 */
	public void registerCoinListener() {
		// Must be paired with the unregister in onDestroy using the same key and handler instance.
		HandlerRegistry.register(201, goldCoinHandler);
	}
	
	public void initViews() {
		loginDialog = new LoadingStateController(this);
		footerView = new LoadingFooterView(this);
		titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleBarStyle(8);
		titleBar.setClickListeners(this, null, null);
		titleBar.setTitleRes(this, R.string.egame_coin_title);
		
		LinearLayout divider = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		divider.setLayoutParams(params);
		
		// Inflated with no parent because the ListView takes ownership of the header once it is
		// added below.
		headView = LayoutInflater.from(this).inflate(R.layout.egame_coin_center_head, null);
		bindHeadViews(headView);
		listView = (ListView) findViewById(R.id.list);
		// Header and footer are added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headView);
		
		// This task list header is found in the activity layout, not in headView, so its views are
		// separate from the header card's own help icon and coin text.
		taskListHead = findViewById(R.id.egame_task_list_head);
		taskExchangeText = (TextView) taskListHead.findViewById(R.id.egame_coin_exchange);
		taskCoinText = (TextView) taskListHead.findViewById(R.id.egame_coin_text);
		taskHelpIcon = (ImageView) taskListHead.findViewById(R.id.egame_coin_help);
		listView.addFooterView(footerView);
		
		listView.setOnScrollListener(new CoinCenterScrollListener(this));
		adapter = new TaskListAdapter(this);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void loadData() {
		/** 请求用户金币信息 */
		CoinUtil.requestCoinInfo(this);
		/** 请求实时金币游戏 */
		requestCoinData();
	}
	
	/**
	 * 绑定事件监听器
	 */
	public void bindListeners() {
		// All views touched here are assigned in initViews and bindHeadViews, so this must run
		// after initViews.
		ungetCoinsText.setOnClickListener(this);
		loginDialog.setRetryListener(new GoldCoinRetryClickListener(this));
		footerView.setReloadListenr(new GoldCoinDismissClickListener(this));
		taskExchangeText.setOnClickListener(new GoldCoinLoginUrlEClickListener(this));
		taskCoinText.setOnClickListener(new GoldCoinUrlGThirdClickListener(this));
		taskHelpIcon.setOnClickListener(new GoldCoinUrlGClickListener(this));
		historyButton.setOnClickListener(new GoldCoinLoginUrlHClickListener(this));
		goldMarketButton.setOnClickListener(new GoldCoinLoginUrlFClickListener(this));
		headHelpIcon.setOnClickListener(new GoldCoinUrlGAltClickListener(this));
		// The header coin text and the task list coin text share the same listener class, so both
		// lead to the same action.
		headCoinText.setOnClickListener(new GoldCoinUrlGThirdClickListener(this));
		//兑换点击
		noticeLayout.setOnClickListener(new GoldCoinLoginUrlFAltClickListener(this));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the logged-out prompt is handled here; it opens the login dialog.
		case R.id.egame_unget_coins:
			DialogUtil.userLoginDialog(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_coin_center);
		// The handler is registered before the views exist, so a message on key 201 handled before
		// initViews finishes would find unset view fields.
		registerCoinListener();
		initViews();
		bindListeners();
		loadData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HandlerRegistry.unregister(201, goldCoinHandler);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		RecordLogUtil.recordPageTrait(this, SourceUtils.getGoldCoinCenterCode());
	}
	
	@Override
	protected void onResume() {
		// needRefresh is false by default, so on resume coin info is fetched again only when it
		// has been set elsewhere.
		if (needRefresh) {
			/** 更新金币信息 */
			CoinUtil.requestCoinInfo(this);
		}
		RecordLogUtil.LoginInHallTimeReco(this);
		super.onResume();
	}
}
