/*
 * Runs a desktop-style home screen: installed and recommended games in swipeable pages of grids
 * with dot indicators, toggles for mobile data and volume, and a dialog that recommends one game
 * at a time. onCreate calls initViews, which syncs the toggles and registers refreshHandler under
 * key 22, then initDesktop, which parses the cached game list from preferences. A non-empty list
 * goes to HomeInstalledFilterTask on TaskExecutor. An empty or unparsable list falls back to
 * HomeLoadAppsTask. Listeners are attached last, and onDestroy unregisters refreshHandler with the
 * same key.
 */
package com.branovex.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.branovex.R;
import com.branovex.callback.PageChangeListener;
import com.branovex.app.adapter.FloatItemAdapter;
import com.branovex.app.widgets.FloatScrollLayout;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.beans.GameInfo;
import com.branovex.beans.GameListBean;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.TaskExecutor;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.ImageOptionUtils;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于加载第一个Home的Activity类
 */
public class EgameHomeActivity extends FragmentActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, PageChangeListener {

	// 游戏页面数量
	int pageCount = 1;
	// UI组件
	LoadingStateController progressDialog;
	/**
	 * Hosts one GridView per page; its page change callback reaches onPageChanged through
	 * bindListeners.
	 */
	FloatScrollLayout pageLayout;
	private ToggleButton networkToggle, volumeToggle;
	private LinearLayout moreGameLayout;
	LinearLayout pointLayout;
	private TextView emptyView;
	private ImageView gameIcon;
	private TextView gameNameText;
	private TextView gameSizeText;
	private TextView gameDescText;
	
	private int currentPage;
	// 数据列表
	List desktopGames = new ArrayList();
	// 推荐游戏列表
	List recommendGames = new ArrayList();
	// 小图标集合
	ArrayList indicatorViews = new ArrayList();
	
	String addText;
	private GameInfo shareBean;
	// 当前推荐的游戏
	private GameListBean currentGame = null;
	/**
	 * Filled by showRecommendDialog; showRecommendGame writes into these, so they are null until
	 * that dialog has been built.
	 */
	int selectedIndex = 0;
	/**
	 * 更新数据的回调事件
	 */
	private Handler refreshHandler;
	private Handler messageHandler = new HomeAppAddHandler(this);

	/** 游戏的点击事件 */
	public AdapterView.OnItemClickListener itemClickListener = new HomeItemClickListener(this);

	/**
	 * 获取安装的有效游戏
	 * @param list
	 */
	void processGameList(List list) {
		TaskExecutor.executeStringTask(new UploadInstalledAppsTask(this, list), "");
	}
	
	final void loadRecommendGames() {
		new HomeLoadAppsTask(this).execute();
	}

	final void loadLocalGames() {
		TaskExecutor.executeStringTask(new ClearCacheTask(this), "");
	}

	public void initViews() {
		progressDialog = new LoadingStateController(this);
		pageLayout = (FloatScrollLayout) findViewById(R.id.scrolllayout);
		networkToggle = (ToggleButton) findViewById(R.id.network);
		volumeToggle = (ToggleButton) findViewById(R.id.volume);
		moreGameLayout = (LinearLayout) findViewById(R.id.more_game);
		pointLayout = (LinearLayout) findViewById(R.id.point_layout);
		emptyView = (TextView) findViewById(R.id.show_empty);

		updateToggleStates();
		// 更新数据的回调
		refreshHandler = new HomeRefreshHandler(this);
		// Key 22 must match the unregister in onDestroy.
		HandlerRegistry.register(22, refreshHandler);
	}

	void updateIndicator(int page) {
		// Ignores pages with no indicator, for example any page before buildPages or addPage has
		// run.
		if (!(indicatorViews.size() > 0 && page < indicatorViews.size())) {
			return;
		}
		// Resets every dot and then turns on the selected one. With 3 dots and page 1, dots 0 and
		// 2 end up off and dot 1 on.
		for (View v : (ArrayList<View>) indicatorViews) {
			v.setBackgroundResource(R.drawable.egame_indicator_off);
		}
		((View) indicatorViews.get(page)).setBackgroundResource(R.drawable.egame_indicator_on);
	}

	public void setGridColumns(GridView grid) {
		int deskCount = desktopGames.size();
		// Uses no more than 4 columns: 2 games give 2 columns, 9 games give 4.
		grid.setNumColumns(deskCount < 4 ? deskCount : 4);
	}

	/**
	 * Display the recommend games on the desktop
	 * 
	 * @param bean
	 */
	public void showRecommendGame(GameListBean bean) {
		/** 在icon控件上设置从网络上下载的图片 */
		ImageLoader.getInstance().displayImage(bean.iconUrl, gameIcon, ImageOptionUtils.NORMAL_OPTION);
		// 设置游戏的名称
		gameNameText.setText(bean.gameName);
		String install = this.getResources()
				.getString(R.string.egame_desktop_size_install);
		// 设置游戏的大小
		gameSizeText.setText(String.format(install, bean.fileSize,
				CommonUtil.getSimilarAmount(bean.downloadCount)));
		// 设置游戏的描述
		gameDescText.setText(bean.introduction);
	}

	/** 处理游戏列表信息 */
	public void handleGameList(List list) {
		final ArrayList installedApps = new ArrayList();
		// The filtering runs off the main thread, and the task receives the empty installedApps
		// list to fill.
		TaskExecutor.executeStringTask(new HomeInstalledFilterTask(this, list, installedApps), "");
	}

	/**
	 * Setup for button click registrations on the TextViews
	 */
	public void bindListeners() {
		networkToggle.setOnCheckedChangeListener(this);
		volumeToggle.setOnCheckedChangeListener(this);
		moreGameLayout.setOnClickListener(this);
		pageLayout.setPageChangedInterface(this);
	}

	/**
	 * Adds a page of games together with its indicator point
	 */
	public void addPage(int index) {
		GridView grid = new GridView(this);
		grid.setAdapter(new FloatItemAdapter(this, desktopGames, index));
		// Unlike buildPages, this grid always uses 4 columns. Its dot starts with the off
		// background and is appended so its position matches the new page.
		grid.setNumColumns(4);
		grid.setOnItemClickListener(itemClickListener);
		pageLayout.addView(grid);
		LinearLayout lay = new LinearLayout(this);
		LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) new LinearLayout.LayoutParams(
				ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
		lay.setBackgroundResource(R.drawable.egame_indicate_point_off);
		indicatorViews.add(lay);
		pointLayout.addView(lay, pm);
	}

	public void initDesktop() {
		addText = getResources().getString(R.string.egame_desktop_add);
		// addText is set first because sendAddToDesktop names its message object with it.
		loadGamesFromPrefs();
	}

	/**
	 * Called when slipping to other page.
	 */
	@Override
	public void onPageChanged(int page) {
		currentPage = page;
		updateIndicator(page); // It notifies that the page has been changed
	}

	/**
	 * Loading the local game list from preference
	 */
	public void loadGamesFromPrefs() {
		String findGameStr = PreferenceUtil.getFindGame(EgameHomeActivity.this);
		try {
			// Reads the stored JSON at ext.main.content.game_list; each element becomes a
			// GameListBean with mode argument 1.
			JSONArray array = (new JSONObject(findGameStr)).optJSONObject("ext")
					.optJSONObject("main").optJSONObject("content")
					.optJSONArray("game_list");
			List gameListBeans = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				JSONObject gameJson = array.getJSONObject(i);
				GameListBean bean = new GameListBean(this, gameJson, 1);
				gameListBeans.add(bean);
			}
			if (gameListBeans.size() > 0) {
				handleGameList(gameListBeans);
			} else {
				loadRecommendGames();
			}
		} catch (JSONException e) {
			// A preference string that is not valid JSON takes the same fallback as an empty list:
			// the recommended games are loaded from the network task.
			loadRecommendGames();
		}
	}

	public void saveDeskTopGame() {
		// Serializes the whole desktopGames list into one preference string; restoreDeskTopGame
		// reverses this and casts the result back to a List.
		PreferenceUtil.setDeskTopGame(EgameHomeActivity.this,
				CommonUtil.ObjectToString(desktopGames));
	}

	public List restoreDeskTopGame() {
		return (List) CommonUtil.StringToObject(PreferenceUtil
				.getDeskTopGame(EgameHomeActivity.this));
	}

	/**
	 * 构造游戏页数
	 */
	public void buildPages() {
		// Builds pageCount pages, each with its own adapter for page i and an indicator dot.
		// Calling updateIndicator in the loop gives the dots their on and off backgrounds as they
		// are added.
		for (int i = 0; i < pageCount; i++) {
			GridView grid = new GridView(EgameHomeActivity.this);
			grid.setAdapter(new FloatItemAdapter(EgameHomeActivity.this, desktopGames, i));
			/** 设置显示的列数 */
			setGridColumns(grid);
			grid.setOnItemClickListener(itemClickListener);
			pageLayout.addView(grid);
			LinearLayout lay = new LinearLayout(EgameHomeActivity.this);
			LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) new LinearLayout.LayoutParams(
					ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
			pm.gravity = Gravity.CENTER;
			indicatorViews.add(lay);
			pointLayout.addView(lay, pm);
			updateIndicator(currentPage); // It notifies that the page has been changed
		}
		// Run after the loop, so the dot row is shown only when there is more than one page.
		updateIndicatorVisibility();
	}
	/**
	 * 更新指示器的可见性
	 */
	public void updateIndicatorVisibility() {
		/** 如果游戏的页数大于1，那么让指示器可见 */
		if (pageCount > 1) {
			pointLayout.setVisibility(View.VISIBLE);
		} else {
			pointLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 运行的时候更新ToggleButton的状态
	 */
	public void updateToggleStates() {
		// 根据系统配置的文件得出目前移动网络状态
		boolean state = CommonUtil.getMobileNetState(getApplicationContext());
		L.d("mygame", "当前移动网络状态:" + state);
		//获取当前的音量
		int volume = CommonUtil.getCurrentVolumeValue(this);
		// 更新移动网络开关按钮的状态
		networkToggle.setChecked(state); 
		// 更新静音开关按钮的状态
		if (volume == 0) {
			volumeToggle.setChecked(false);
		}else {
			volumeToggle.setChecked(true); 
		}
	}

	public void showRecommendDialog() {
		Dialog findGame = new Dialog(this, R.style.Dialog);
		findGame.setContentView(R.layout.find_game);
		View view = findGame.getWindow().getDecorView();
		// Assigns the fields that showRecommendGame writes to, which is why showNextRecommend is
		// called only after the dialog is built and shown.
		gameIcon = (ImageView) view.findViewById(R.id.game_icon);
		gameNameText = (TextView) view.findViewById(R.id.game_name);
		gameSizeText = (TextView) view.findViewById(R.id.game_size_install);
		gameDescText = (TextView) view.findViewById(R.id.game_des);
		Button next = (Button) view.findViewById(R.id.next);
		Button install = (Button) view.findViewById(R.id.install);
		LinearLayout recommendLayout = (LinearLayout) view.findViewById(R.id.recommend_content);
		// Clicks on the recommendation body go to onClick and open the game detail page.
		recommendLayout.setOnClickListener(this);
		next.setOnClickListener(new HomeSwitchClickListener(this));
		//进行游戏的的安装操作
		install.setOnClickListener(new HomeClickListener(this));
		findGame.show();
		showNextRecommend();
		
	}

	/**
	 * 显示下一条推荐游戏的信息
	 */
	public void showNextRecommend() {
		// With more than one game, a random one is picked, and it may be the one already shown.
		// With exactly one, it is used directly. With none, the activity leaves for the more-games
		// page.
		if (recommendGames.size() - 1 > 0) {
			currentGame = (GameListBean) recommendGames.get(new Random()
					.nextInt(recommendGames.size()));
			showRecommendGame(currentGame);
		} else if (recommendGames.size() == 1) {
			currentGame = (GameListBean) recommendGames.get(0);
			showRecommendGame(currentGame);
		} else {	//跳转到更多的应用中去
			openMoreGames();
		}
	}

	/**
	 * 处理当前推荐的游戏，并显示下一条推荐
	 */
	public void dismissCurrentRecommend() {
		// Passes the shown game to GameDownloadUtil with the code "745", then moves the dialog on
		// and drops the handled game from recommendGames.
		GameDownloadUtil.handleGameAction(this, currentGame, "745");
		showNextRecommend();
		recommendGames.remove(currentGame);
	}
	/**
	 * 发送添加桌面的消息加游戏添加到桌面
	 */
	public void sendAddToDesktop() {
		shareBean = new GameInfo();
		shareBean.name = addText;
		Message message = Message.obtain();
		message.obj = shareBean;
		// Delivered to HomeAppAddHandler, which receives the GameInfo as message.obj.
		messageHandler.sendMessage(message);
	}
	
	
	public void openGameDetail() {
		// 记录日志
		RecordLogUtil.recordGameDetailClick(this);
		Intent intent = new Intent();
		// The detail screen receives type 13, the currently recommended game and the start source.
		// This activity then finishes, so Back does not return here.
		intent.putExtra("type", 13);
		intent.putExtra("gameListBean", currentGame);
		
		intent.putExtra("startSource", "desk_mygame");
		intent.setClass(EgameHomeActivity.this, EgameHomeNewActivity.class);
		startActivity(intent);
		finish();
	}
	/**
	 * Goes to the desktop game activity page when ready
	 */
	public void openMoreGames() {
		RecordLogUtil.recordMoreClick(this);
		Intent intent = new Intent();
		intent.setClass(EgameHomeActivity.this, EgameHomeNewActivity.class);
		intent.putExtra("startSource", "desk_mygame");
		// Opened as a new task, and this activity finishes after starting it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		/** 移动网更新的开关 */
		if (buttonView == networkToggle) {
			RecordLogUtil.recordFlowValveClick(this);
			PreferenceUtil.setNetWorkState(this, isChecked);
			CommonUtil.setMobileNetEnable(this, isChecked);
			/** 静音开关的配置 */
		} else if (buttonView == volumeToggle) {
			RecordLogUtil.recordVolumeClick(this);
			PreferenceUtil.setVolumeState(this, isChecked);
			CommonUtil.setVolumeEnable(this, isChecked);
		}
	}

	@Override
	public void onClick(View v) {
		// moreGameLayout is compared by reference; the recommendation body, which lives in the
		// dialog, is matched by id.
		if (v == moreGameLayout) {
			openMoreGames();
		} else if (v.getId() == R.id.recommend_content) {
			openGameDetail();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.float_activity);
		RecordLogUtil.recordMyGamePage(this);
		initViews();
		initDesktop();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HandlerRegistry.unregister(22, refreshHandler);
	}

}
