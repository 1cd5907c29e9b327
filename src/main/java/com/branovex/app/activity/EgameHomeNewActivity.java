/*
 * Hosts the app's home screen as a TabActivity with four tabs (index, rank, classification,
 * mycenter), a slide-out side menu, a title bar with a coin badge, and storage gauges. onCreate
 * builds the views, registers five handlers with HandlerRegistry under fixed keys plus a download
 * ContentObserver, starts background threads for ad config, download tips and upgradable games,
 * then routes the launch Intent through handleIntent; onNewIntent routes later Intents the same
 * way. A single overlay TextView, indexTabView, slides along the bottom bar to mark the selected
 * tab, and currentTabOffset tracks its position. The back key steps through the mask, the menu and
 * then the exit or download-tip dialogs, and onDestroy unregisters what initViews registered.
 */
package com.branovex.app.activity;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.egame.terminal.log.core.EventLogger;
import cn.egame.terminal.device.CheckBoxViewUtils;
import cn.egame.terminal.device.DeviceUtil;
import cn.egame.terminal.device.MemoryUtils;
import cn.egame.terminal.device.StorageUtils;
import cn.egame.terminal.device.ToastUtils;
import cn.egame.terminal.lib.unins.UpdateAgent;

import com.branovex.R;
import com.branovex.app.EgameApplication;
import com.branovex.app.task.ShortcutTask;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.app.widgets.LoadingCircleView;
import com.branovex.app.widgets.SlideMenuHelper;
import com.branovex.beans.GameListBean;
import com.branovex.interfaces.DataLoadable;
import com.branovex.callback.FloatCallback;
import com.branovex.config.ApiUrls;
import com.branovex.config.AppConfig;
import com.branovex.utils.AccountManager;
import com.branovex.utils.AnimationUtil;
import com.branovex.utils.CoinUtil;
import com.branovex.utils.DensityUtil;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.TaskExecutor;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.ImageOptionUtils;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;
import com.branovex.utils.download.DialogMessageHandler;
import com.mivatec.fc.FlowTaskActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class EgameHomeNewActivity extends TabActivity implements View.OnClickListener, DataLoadable, FloatCallback {
    LinearLayout bottomBar;
    /**
     * Slide-out side menu. Its menuOpen flag decides whether the back key closes the menu or goes
     * on to the exit dialogs, and several menu actions toggle it after starting their screen.
     */
    SlideMenuHelper menuPopup;

    TextView feedbackView, helpView, notifyView, aboutView;
    private TextView updateView, quitView;
    private RelativeLayout mainLayout;
    TextView tabIndexView, tabRankView, tabClassificationView, tabMycenterView;
    /**
     * Raw list filled in initViews with the four bottom-bar tab views in index, rank,
     * classification, mycenter order.
     */
    List tabViews;
    private ImageView sdSizeBar;
    private ImageView phoneSizeBar, phoneSizeFrame;
    private TextView copyQqView, copyWechatView;

    /**
     * Overlay TextView created in initBottomTab, one tab wide and aligned to the bottom of
     * mainLayout. updateTabIcon slides it and swaps its text and icon to show the selected tab.
     */
    public TextView indexTabView;

    TabHost tabHost;

    EgameTitleBar titleBar;
    private RelativeLayout clearView;
    private RelativeLayout flowCheckView;
    LoadingCircleView loadingView;
    /**
     * Set by showFirstDownloadMask when the mask is added. dispatchKeyEvent treats non-null as the
     * mask showing, removes the view and sets this back to null.
     */
    ImageView maskView;
    private ImageView floatIconView;

    private DownloadQueryHandler queryHandler;
    private ContentChangeObserver downloadObserver;
    private TabSwitchHandler userObserver;
    private DialogMessageHandler goldHandler;

    /**
     * Built at field initialization so they exist before initViews registers them under keys 21
     * and 201.
     */
    private CommandHandler goldListener = new CommandHandler(this);
    private CoinRefreshHandler taskListener = new CoinRefreshHandler(this);

    String pushUrl;
    String floatUrl;
    String feedbackUrl;
    /**
     * When true, clearCache does nothing.
     */
    boolean adShown = false;
    /**
     * Holds the most recent coin popup. Each showGoldFloat call replaces it, so onDestroy can only
     * dismiss the latest one.
     */
    PopupWindow goldPopup;
    /**
     * One quarter of the display width in pixels, set in initBottomTab. On a 1080 px display it is
     * 270, giving tab offsets 0, 270, 540 and 810.
     */
    private int tabWidth;
    /**
     * Share of memory in use, clamped to 0..100 by computeStoragePercent and shown on loadingView
     * in onResume.
     */
    int storageUsedPercent = 0;
    /**
     * Current x offset of indexTabView in pixels. It starts at 0, and updateTabIcon uses it as the
     * start point of the next slide before replacing it.
     */
    int currentTabOffset;
    boolean isFirstTabVisible = false;
    /**
     * showFloatIcon only makes the float icon visible while this is true.
     */
    boolean floatVisible = false;
    /**
     * onClick sets this to 0 when the index tab is clicked and to -1 for any other tab.
     */
    int selectedTabFlag = 0;
    /**
     * onClick shows the float icon on an index-tab click only while this is 0.
     */
    int indexTabState = 0;
    int tabState;
    int popAdShownCount;

    /**
     * Registered under key 700 in initViews and unregistered under the same key in onDestroy.
     */
    private Handler mainHandler = new HomeNewStateHandler(this);

    Handler uiHandler = new ProgressHandler(this);

    /**
     * 处理正文传过来的Intent
     */
    private void handleIntent(Intent paramIntent)
    {
        // Reads the routing extras. A type of 0 or an absent type means a normal launch; link, id,
        // title and code feed the target screen's arguments.
        int type = paramIntent.getIntExtra("type", 0);
        String link = paramIntent.getStringExtra("link");
        int id = paramIntent.getIntExtra("id", 0);
        String title = paramIntent.getStringExtra("title");
        String code = paramIntent.getStringExtra("code");
        String startSource = paramIntent.getStringExtra("startSource");
        L.d("startsource", "启动来源:" + startSource);
        // For a routed launch, click logging depends on startSource. With none, type 14 logs a
        // single-update click, type 7 an update-all click, and any other type with a non-empty
        // code a memory click. With a startSource, only the source is recorded.
        if (type > 0)
        {
            L.d("从常驻内存得到home:type=" + type + "link=" + link + "id=" + id + "title=" + title);
            if(TextUtils.isEmpty(startSource)) {
                if (type == 14){
                    RecordLogUtil.recordSingleUpdateClick(getApplicationContext(), code);
                } else if (type == 7) {
                    RecordLogUtil.recordUpdateClick(getApplicationContext());
                } else if (!TextUtils.isEmpty(code)) {
                    RecordLogUtil.recordMemoryClick(getApplicationContext(), code);
                }
            } else {
                RecordLogUtil.recordStartSource(getApplicationContext(), startSource);
            }
            // Each screen started below gets NEW_TASK and CLEAR_TOP, so an instance of the target
            // already in the task is brought forward with the activities above it cleared.
            Intent intent;
            switch (type)
            {
                // 游戏详情
                case 1:
                    // When the parcelable game bean is present, the detail arguments come from it;
                    // otherwise they are built from the link alone. Both paths use the SourceUtils
                    // memory code and tag 700.
                    GameListBean bean = paramIntent.getParcelableExtra("gameListBean");
                    intent = new Intent(getApplicationContext(), GameDetailFragmentActivity.class);
                    if(bean != null) {
                        intent.putExtras(GameDetailFragmentActivity.buildArgsFromBean((GameListBean) paramIntent.getParcelableExtra("gameListBean"), SourceUtils.getMemoryCode(code), "700"));
                    } else {
                        intent.putExtras(GameDetailFragmentActivity.buildArgs(0, "", link, SourceUtils.getMemoryCode(code), "700"));
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    L.d("常驻内存：", "进入游戏详情type=" + type + "link=" + link + "id=" + id + "title=" + title);
                    break;

                case 2:
                    // Type 2 opens the topic-style detail screen with argument type 2 and an empty
                    // title.
                    intent = new Intent(getApplicationContext(), MoreLikeGameDetailActivity.class);
                    intent.putExtras(MoreLikeGameDetailActivity
                            .buildArguments(2, "", link,
                                    SourceUtils.getMemoryCode(code), "700"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    L.d("常驻内存：", "进入专题详情");
                    break;

                case 3:
                    CommonUtil.loadUrl(this, link);
                    L.d("常驻内存：", "进入web");
                    // 网页游戏        
                    break;

                // Type 5 opens download management on its default page.
                case 5:
                    intent = new Intent(getApplicationContext(), EgameManageActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    L.d("常驻内存：", "进入下载页面");
                    // 下载管理        
                    break;

                // Type 6 only logs and starts nothing.
                case 6:
                    L.d("常驻内存：", "进入社区");
                    // 社区
                    break;

                case 7://更新全部
                    L.d("mem", "进入更新");
                    // Type 7 opens management on page index 3.
                    Intent intentUpdate = new Intent(getApplicationContext(), EgameManageActivity.class);
                    intentUpdate.putExtra("index", 3);
                    intentUpdate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentUpdate);
                    break;

                case 8://大运营位游戏
                    // Type 8 passes code unchanged and uses argument type 5 with the title, unlike
                    // the branches that convert code through SourceUtils.
                    Intent bigIntent = new Intent(this,MoreLikeGameDetailActivity.class);
                    bigIntent.putExtras(MoreLikeGameDetailActivity
                            .buildArguments(5, title, link,code, "700"));
                    bigIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(bigIntent);
                    break;
                case 10://新运营位专题
                    intent = new Intent(getApplicationContext(), GameTopicDetailActivity.class);
                    intent.putExtras(GameTopicDetailActivity.createArguments(title, link, SourceUtils.getMemoryCode(code), "700"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    L.d("常驻内存：", "进入新专题详情");
                    break;
                // Types 11 and 12 share one destination.
                case 11:
                case 12:
                    intent = new Intent(getApplicationContext(), EgameChosenDetailsActivity.class);
                    intent.putExtras(EgameChosenDetailsActivity.buildArguments(link, SourceUtils.getMemoryCode(code), "700"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    L.d("常驻内存：", "进入精选详情");
                    break;
                case 13:
                    // Type 13 always reads the bean extra and uses SourceUtils.getMygameIcon()
                    // with tag 745, ignoring code.
                    GameListBean detailBean = (GameListBean) paramIntent.getParcelableExtra("gameListBean");
                    intent = new Intent(getApplicationContext(), GameDetailFragmentActivity.class);
                    intent.putExtras(GameDetailFragmentActivity.buildArgsFromBean(detailBean, SourceUtils.getMygameIcon(), "745"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                case 14://单个更新
                    // Like type 1, with the same bean-or-link choice, but using the single-update
                    // source code and tag 752.
                    GameListBean gameBean = paramIntent.getParcelableExtra("gameListBean");
                    intent = new Intent(getApplicationContext(), GameDetailFragmentActivity.class);
                    if(gameBean != null) {
                        intent.putExtras(GameDetailFragmentActivity.buildArgsFromBean((GameListBean) paramIntent.getParcelableExtra("gameListBean"),
                                SourceUtils.getSingleGameUpdate(code),"752"));
                    } else {
                        intent.putExtras(GameDetailFragmentActivity.buildArgs(0,"", link,
                                SourceUtils.getSingleGameUpdate(code), "752"));
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;

                // Types 4, 9 and any other unlisted value launch nothing.
                default:
                    break;
            }
        } else {
            // For a normal launch, only the start source is recorded.
            RecordLogUtil.recordStartSource(getApplicationContext(), startSource);
        }
    }

    private void clearCache()
    {
        // Runs CacheClearTask through TaskExecutor with an empty string argument, and is skipped
        // entirely while adShown is set.
        if (!adShown)
        {
            TaskExecutor.executeStringTask(new CacheClearTask(this), "");
        }
    }

    /**
     * 有关下载参数的改变
     */
    private void registerDownloadObserver()
    {
        // The Handler is created on the UI thread during initViews, so observer callbacks are
        // posted to the main looper. Passing true for notifyForDescendants means changes under
        // child URIs of taskUri also fire.
        downloadObserver = new ContentChangeObserver(this, new Handler());
        getContentResolver().registerContentObserver(GameDownloadUtil.taskUri, true,
                downloadObserver);
    }

    /**
     * 关闭下载观察者
     */
    private void unregisterDownloadObserver()
    {
        try
        {
            // Any exception from unregistering is only printed, so onDestroy continues with the
            // handler unregistration that follows.
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void loadConfigThread()
    {
        // Runs DownloadTipRunnable on a new plain thread on each call; onCreate calls it once.
        new Thread(new DownloadTipRunnable(this)).start();
    }

    /**
     * 为首次进入下载管理显示遮罩层的方法
     */
    final void showFirstDownloadMask()
    {
        // 如果是第一次进入下载管理界面
        if (PreferenceUtil.isFirstdownload(this.getApplicationContext()))
        {
            // Acts only while the first-download preference is set.
            final RelativeLayout relativeLayout = (RelativeLayout) this
                    .findViewById(R.id.rl_main);
            // Checking and creating maskView inside one block synchronized on titleBar means a
            // second caller finds it non-null and returns without adding another mask.
            synchronized (titleBar)
            {
                if (maskView != null)
                {
                    return;
                }
                maskView = new ImageView(this);
            }
            // The mask fills rl_main, and its touch listener receives both this activity and that
            // layout.
            maskView.setBackgroundResource(R.drawable.egame_home_mask);
            relativeLayout.addView(maskView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            maskView.setOnTouchListener(new DownloadTipDismissListener(this,relativeLayout));
        }

    }

    void queryDownloadCount(boolean forExit)
    {
        // Asynchronous query for tasks with state 1010. The token is 0 when forExit is true and 1
        // otherwise, which lets DownloadQueryHandler tell the two kinds of result apart.
        queryHandler.startQuery(forExit ? 0 : 1, null, GameDownloadUtil.taskUri, null,
                "state=1010", null, null);
    }

    /**
     * 返回未完成的下载总数
     */
    private int countDownloadTasks()
    {
        // Synchronous form of the same state=1010 query, used by the back key. It returns the row
        // count, 0 for a null or empty cursor, and 0 after printing any exception. The finally
        // block closes the cursor on every path.
        Cursor cursor = null;
        try
        {
            cursor = getContentResolver().query(GameDownloadUtil.taskUri, null,
                    "state=1010", null, null);
            int count = 0;
            if (cursor != null && cursor.getCount() > 0)
            {
                count = cursor.getCount();
            }
            return count;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return 0;
    }

    /**
	 * 启动线程去请求数据
	 */
	private void startDataThread()
	{
		// Runs UpgradableGamesLoader on a new thread; onCreate starts it after routing the Intent.
		new Thread(new UpgradableGamesLoader(this)).start();
	}

    /**
	 * 获取设备存储空间的Size
	 */
	final void computeStoragePercent()
	{
		// Computes memory in use as a whole percent, truncated by integer division and clamped to
		// 0..100. For example, total 4000 with 1000 available gives (4000-1000)*100/4000 = 75.
		long availableMemory = MemoryUtils.getAvailableMemory(getApplicationContext());
		long totalMemory = MemoryUtils.getTotalMemory(getApplicationContext());
		// 使用的空间百分比
		storageUsedPercent = (int) ((totalMemory - availableMemory) * 100 / totalMemory);
		if(storageUsedPercent < 0) {
			storageUsedPercent = 0;
		} else if(storageUsedPercent > 100) {
			storageUsedPercent = 100;
		}
	}

	final void updateBadge()
	{
		// Acts only when unrewarded coins exist. Counts above 999 show as "999+", so 1234 becomes
		// "999+" and 42 stays "42"; the popup is anchored to the title bar's coin icon.
		int count = CoinUtil.getUnrewardedCoins(this);
		if (count > 0)
		{
			String badgeText = count > 999 ? "999+" : String.valueOf(count);
			showGoldFloat(titleBar.goldCoinIcon, String.valueOf(badgeText));
		}

	}

	/**
	 * 选中某一主tab
	 * 
	 * @param tag
	 */
	final void updateTabIcon(String tag)
	{
		// Slides indexTabView from currentTabOffset to the tab's position times tabWidth, then
		// stores the new offset so the next slide starts there. With tabWidth 270, going from rank
		// (270) to mycenter slides from 270 to 810. An unknown tag changes nothing.
		if ("index".equals(tag))
		{
			AnimationUtil.slideView(indexTabView, currentTabOffset, 0, 0, 0);
			currentTabOffset = 0;
			indexTabView.setText(R.string.egame_tab_index);
			CheckBoxViewUtils.setTopIcon(getApplicationContext(), indexTabView, R.drawable.egame_icon_bottombar_index_on);
			currentTabOffset = 0;
		}
		else if ("rank".equals(tag))
		{
			AnimationUtil.slideView(indexTabView, currentTabOffset, tabWidth, 0, 0);
			indexTabView.setText(R.string.egame_tab_rank);
			CheckBoxViewUtils.setTopIcon(getApplicationContext(), indexTabView, R.drawable.egame_icon_bottombar_ranking_on);
	        // 改变整个tab布局位置
			currentTabOffset = tabWidth;
		}
		else if ("classification".equals(tag))
		{
			AnimationUtil.slideView(indexTabView, currentTabOffset, tabWidth * 2, 0, 0);
			indexTabView.setText(R.string.egame_tab_classification);
			CheckBoxViewUtils.setTopIcon(getApplicationContext(), indexTabView, R.drawable.egame_icon_bottombar_type_on);
	        // 改变整个tab布局位置
			currentTabOffset = tabWidth * 2;
		}
		else if ("mycenter".equals(tag))
		{
			AnimationUtil.slideView(indexTabView, currentTabOffset, tabWidth * 3, 0, 0);
			indexTabView.setText(R.string.egame_tab_mycenter);
			CheckBoxViewUtils.setTopIcon(getApplicationContext(), indexTabView, R.drawable.egame_icon_bottombar_community_on);
	        // 改变整个tab布局位置
			currentTabOffset = tabWidth * 3;
		}
	}

    /**
     * 显示金币变化Toast
	 * @param currentView
	 * @param text
	 */
	public void showGoldFloat(View currentView, String text)
	{
		L.d("金币浮层显示");
		// Measuring with 0, 0 passes UNSPECIFIED specs, so the inflated layout reports its natural
		// size. That size then sets the popup's width and height, and the popup is shown below the
		// anchor, lifted 10 px.
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.gold_dialog, null);
		goldPopup = new PopupWindow(contentView);
		contentView.measure(0, 0);

		TextView t = (TextView) contentView.findViewById(R.id.gold_count);
		t.setText(text);

		goldPopup.setWidth(contentView.getMeasuredWidth());
		goldPopup.setHeight(contentView.getMeasuredHeight());
		goldPopup.showAsDropDown(currentView, 0, -10);
		// A new Timer per call runs DelayedMessageTask once, 4000 ms later, on the Timer's own
		// thread. The task is handed a PopupDismissHandler bound to this popup instance, not to
		// the goldPopup field, which a later call may replace.
		PopupDismissHandler goldHideTask = new PopupDismissHandler(this,goldPopup);
		Timer timer = new Timer();
		timer.schedule(new DelayedMessageTask(this,goldHideTask), 4000);
	}

    /**
	 * 广告展示
	 * 
	 * @param popAdUrl
	 */
	void showPopAd(String popAdUrl)
	{
		// Skipped once the activity is finishing. ImageLoader loads the ad image asynchronously
		// with SCREENSHOT_OPTION, and the listeners on the image and on the close label both
		// receive the dialog. Any exception while building or showing the dialog is printed.
		if (!this.isFinishing())
		{
			try
			{
				final Dialog dialog = new Dialog(this, R.style.Dialog);
				dialog.setContentView(R.layout.egame_pop_ad_layout);
				View layout = dialog.getWindow().getDecorView();
				final ImageView v = (ImageView) layout.findViewById(R.id.pop_bg);
				TextView close = (TextView) layout.findViewById(R.id.pop_close);
				ImageLoader.getInstance().displayImage(popAdUrl, v,
						ImageOptionUtils.SCREENSHOT_OPTION);
				v.setOnClickListener(new AdClickListener(this,dialog));
				close.setOnClickListener(new DialogDismissListener(this,dialog));
				dialog.show();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * 请求广告配置信息
	 */
	public void fetchAdConfig()
	{
		// Starts AdLoadRunnable on a new thread; onCreate calls this before setContentView.
		new Thread(new AdLoadRunnable(this)).start();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
	    L.d("GameRecommendActivity", "Home:"+event.getAction());
		boolean result = false;
		// Back is handled on key down, in priority order. First it removes the first-download mask
		// and clears its preference. Otherwise it closes an open side menu. Otherwise it shows the
		// exit dialog directly when DeviceUtil says to skip the download tip; if not, it counts
		// unfinished downloads and shows the download-tip dialog when there are any, or the exit
		// dialog when there are none. Each of these cases consumes the event.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{

            if (maskView != null)
            {
                ((ViewGroup) this.findViewById(R.id.rl_main)).removeView(maskView);
                PreferenceUtil.removeFirstEnterDownload(this.getApplicationContext());
                maskView = null;
                result = true;
            }
            else
            {
                if(menuPopup.menuOpen) {
                    menuPopup.toggleMenu();
                } else
                {
                    if(DeviceUtil.shouldSkipDownloadTip(getApplicationContext())) {
                        DialogUtil.showExitDialog(this);
                    } else {
                        int taskCount = countDownloadTasks();
                        if (taskCount > 0)
                        {
                            DialogUtil.showDownloadTipDialog(this, taskCount);
                        }
                        else
                        {
                            DialogUtil.showExitDialog(this);
                        }
                    }
                }
                result = true;
            }
		}
		else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_MENU)
		{
			menuPopup.toggleMenu();
			result = true;
		}
		else
		{
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	public void initBottomTab()
	{
		// Needs mainLayout, so initViews calls it only after looking that layout up. The indicator
		// is one quarter of the display wide and sits at offset 0, the index tab's spot, which
		// matches the starting value of currentTabOffset.
		tabWidth = getWindowManager().getDefaultDisplay().getWidth() / 4;
		indexTabView = new TextView(getApplicationContext());
		indexTabView.setBackgroundResource(R.drawable.egame_bottombar_on);
		indexTabView.setGravity(Gravity.CENTER);
		indexTabView.setText(R.string.egame_tab_index);
		indexTabView.setPadding(0, DensityUtil.dpToPx(getApplicationContext(), 2.0F), 0, 0);
		indexTabView.setTextColor(Color.WHITE);
		indexTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		CheckBoxViewUtils.setTopIcon(getApplicationContext(), indexTabView, R.drawable.egame_icon_bottombar_index_on);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tabWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		indexTabView.setLayoutParams(params);
		mainLayout.addView(indexTabView);
	}

	/**
	 * 刷新登录信息
	 */
	@Override
	public void loadData()
	{
		// Requests coin info, then runs ShortcutTask with argument 1 through TaskExecutor.
		CoinUtil.requestCoinInfo(this);
		TaskExecutor.executeStringTask(new ShortcutTask(getApplicationContext(),
				1), "");
	}

	public void initViews()
	{
		menuPopup = new SlideMenuHelper(this,240);

		loadingView = (LoadingCircleView) findViewById(R.id.loading_cirle_view);

		feedbackView = (TextView) this.findViewById(R.id.feedback);
		helpView = (TextView) this.findViewById(R.id.help);
		notifyView = (TextView) this.findViewById(R.id.notify);
		aboutView = (TextView) this.findViewById(R.id.about);
		updateView = (TextView) this.findViewById(R.id.update);
		quitView = (TextView) this.findViewById(R.id.quit);
		phoneSizeBar = (ImageView) this.findViewById(R.id.phoneSize);
		phoneSizeFrame = (ImageView) this.findViewById(R.id.juxing_phone);
		clearView = (RelativeLayout) this.findViewById(R.id.clear);
		flowCheckView = (RelativeLayout) this.findViewById(R.id.flowcheck);
		sdSizeBar = (ImageView) this.findViewById(R.id.SD_Size);
		copyQqView = (TextView) this.findViewById(R.id.copyQQ);
		copyWechatView = (TextView) this.findViewById(R.id.copyWechat);
		floatIconView = (ImageView) this.findViewById(R.id.float_active);
		
		titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleBarStyle(1);
		titleBar.setTitlePadding(getApplicationContext(), 8, 0, 0, 0);
		titleBar.setTitle(getResources().getString(R.string.app_name) + " · " + getResources().getString(R.string.egame_tab_index));

        bottomBar = (LinearLayout) findViewById(R.id.layout_bottom);
        // mainLayout must be assigned before initBottomTab adds the indicator to it.
        mainLayout = (RelativeLayout) this.findViewById(R.id.main);

		tabIndexView = (TextView) findViewById(R.id.tab_index);
		tabRankView = (TextView) findViewById(R.id.tab_rank);
		tabClassificationView = (TextView) findViewById(R.id.tab_classification);
		tabMycenterView = (TextView) findViewById(R.id.tab_mycenter);
		tabViews = new ArrayList();
		tabViews.add(tabIndexView);
		tabViews.add(tabRankView);
		tabViews.add(tabClassificationView);
		tabViews.add(tabMycenterView);
		initBottomTab();
		refreshTitleBadge();
		// These tab tags are the strings that onClick and updateTabIcon compare against, and each
		// tab hosts a separate activity.
		tabHost = getTabHost();

		tabHost.addTab(tabHost.newTabSpec("index").setIndicator("index")
				.setContent(new Intent(getApplicationContext(), EgameTabIndexFragmentActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("rank").setIndicator("rank")
				.setContent(new Intent(getApplicationContext(), EgameTabRankFragmentActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("classification").setIndicator("classification")
				.setContent(new Intent(getApplicationContext(), EgameTabClassificationActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("mycenter").setIndicator("mycenter")
				.setContent(new Intent(getApplicationContext(), EgameTabMycenterActivity.class)));

		queryHandler = new DownloadQueryHandler(this, getContentResolver());
		registerDownloadObserver();

		userObserver = new TabSwitchHandler(this);

		// Wraps titleBar, and is registered under key 202 below.
		goldHandler = new DialogMessageHandler(titleBar);

		// Keys 100, 202, 21, 201 and 700 must stay in step with the matching unregister calls in
		// onDestroy.
		HandlerRegistry.register(100, userObserver);
        HandlerRegistry.register(202, goldHandler);
        HandlerRegistry.register(21, goldListener);
        HandlerRegistry.register(201, taskListener);
		HandlerRegistry.register(700, mainHandler);
	}

	public void refreshTitleBadge()
	{
		// With unrewarded coins, the count is set on the title bar. With none, the coin icon's
		// visibility depends only on whether an undone task exists.
		int count = CoinUtil.getUnrewardedCoins(this);
		if (count > 0)
		{
			titleBar.setGoldCoinCount(count);
		}
		else {
			boolean hasUndoTask = CoinUtil.hasUndoTask(this);
			titleBar.setGoldCoinVisible(hasUndoTask);
		}
	}
	
	public void bindListeners()
	{
		// Must run after initViews, because every view and tabHost used here is assigned there.
		// The title bar gets this activity for two click slots and null for the third.
		titleBar.setClickListeners(this, this, null);
		tabHost.setOnTabChangedListener(new TabChangeListener(this));

		floatIconView.setOnClickListener(this);

		tabIndexView.setOnClickListener(this);
		tabRankView.setOnClickListener(this);
		tabClassificationView.setOnClickListener(this);
		tabMycenterView.setOnClickListener(this);

		feedbackView.setOnClickListener(this);
		helpView.setOnClickListener(this);
		notifyView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		updateView.setOnClickListener(this);
		quitView.setOnClickListener(this);
		clearView.setOnClickListener(this);
        flowCheckView.setOnClickListener(this);
		copyQqView.setOnLongClickListener(new QqLongClickListener(this));
		copyWechatView.setOnLongClickListener(new CopyWechatLongClickListener(this));
	}

	@Override
	public void onFloatCallback()
	{
	    // Toggles the side menu whenever the float callback fires.
	    menuPopup.toggleMenu();
	}

	public void showFloatIcon()
	{
	    // Requires both the view and floatVisible, so the icon stays hidden while floatVisible is
	    // false.
	    if (floatIconView != null && floatVisible)
	    {
	        floatIconView.setVisibility(View.VISIBLE);
	    }
	}

	public void hideFloatIcon()
	{
	    if (floatIconView != null)
	    {
	        floatIconView.setVisibility(View.GONE);
	    }
	}

	@Override
	public void onClick(View v)
	{
		 // Each click is routed by comparing the view's identity with the stored views. Tab clicks
		 // switch the TabHost by tag. Only the index tab can show the float icon, and only while
		 // indexTabState is 0; the other tabs hide it. The mycenter tab also requests coin info
		 // before switching.
		 if (v == tabIndexView)
		{
            tabHost.setCurrentTabByTag("index");
            if(indexTabState == 0) {
                showFloatIcon();
            }
		    selectedTabFlag = 0;
		}
		else if (v == tabRankView)
		{
			tabHost.setCurrentTabByTag("rank");
			hideFloatIcon();
            selectedTabFlag = -1;
		}
		else if (v == tabClassificationView)
		{
			tabHost.setCurrentTabByTag("classification");
			hideFloatIcon();
            selectedTabFlag = -1;
		}
		else if (v == tabMycenterView)
		{
			CoinUtil.requestCoinInfo(getApplicationContext());
			tabHost.setCurrentTabByTag("mycenter");
			hideFloatIcon();
            selectedTabFlag = -1;
		}
		else if (v == feedbackView)
		{
			// Feedback, help and notify toggle the side menu after starting their target; about
			// and the remaining entries leave the menu as it is.
			startActivity(new Intent(getApplicationContext(), EgameFeedBackActivity.class));
			menuPopup.toggleMenu();
		}
		else if (v == updateView)
		{
			// AppConfig.retryCount decides the outcome. Equal to statusNone gives an
			// already-latest toast, equal to statusRunning asks for confirmation, and any other
			// value does nothing.
			if (AppConfig.retryCount == AppConfig.statusNone)
			{
				ToastUtils.showLongToast(this, R.string.egame_manageer_already_lastest);
			}
			else if (AppConfig.retryCount == AppConfig.statusRunning)
			{
				DialogUtil.showManageDialog(this, R.string.egame_client_whether_update, new CheckManagerClickListener(this));
			}
		}
		else if (v == helpView)
		{
			CommonUtil.loadUrl(this, ApiUrls.getHelpUrl(getApplicationContext()));
			menuPopup.toggleMenu();
		}
		else if (v == notifyView)
		{
			startActivity(new Intent(getApplicationContext(), EgamePushNoticeActivity.class));
			menuPopup.toggleMenu();
		}
		else if (v == aboutView)
		{
			Intent intent = new Intent(getApplicationContext(), EgameAboutActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		else if (v == quitView)
		{
            // Shows the logout dialog only for a logged-in account; otherwise it shows a
            // not-logged-in toast.
            if(!AccountManager.isLoggedIn(getApplicationContext())) {
                ToastUtils.showToast(getApplicationContext(), R.string.egame_toast_not_login);
            } else {
                DialogUtil.showLogoutDialog(this);
            }
		}
		else if (v == clearView)
		{
			clearCache();
		}
        else if(v == floatIconView) {
            L.d("点击活动浮层");
            // Opens floatUrl using the application context and records a float-level click.
            CommonUtil.loadUrl(getApplicationContext(),floatUrl);
            RecordLogUtil.recordFloatLevelClick(this);
        }
        else if(v == flowCheckView) {
            L.d("流量点击了...");
            // Logs the fc_enter_click event before opening FlowTaskActivity.
            EventLogger.logEventWithoutParams(getApplicationContext(), "fc_enter_click");
            startActivity(new Intent(this,FlowTaskActivity.class));
        }
		
	}

    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Order matters here. fetchAdConfig starts its thread before the layout is set, and
		// initViews must come before loadData and bindListeners, which use the title bar, tabHost
		// and views it assigns. The launch Intent is routed only after listeners and the config
		// thread are in place.
		super.onCreate(savedInstanceState);
		fetchAdConfig();
		setContentView(R.layout.egame_home);
		initViews();
		loadData();
		bindListeners();
		loadConfigThread();
		handleIntent(getIntent());
		startDataThread();
		UpdateAgent.update(this, "http://www.gamecenter.example/mapping/appreurl");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Unregisters the observer and then each handler under the same keys used in initViews. It
		// then clears the application's beans and dismisses the latest coin popup, printing any
		// dismissal exception.
		unregisterDownloadObserver();
		HandlerRegistry.unregister(100, userObserver);
        HandlerRegistry.unregister(202, goldHandler);
        HandlerRegistry.unregister(21, goldListener);
        HandlerRegistry.unregister(201, taskListener);
		HandlerRegistry.unregister(700, mainHandler);
		
		EgameApplication.getInstance().clearBeans();
		CommonUtil.setOutHotel();
		if (goldPopup != null)
        {
            try
            {
                goldPopup.dismiss();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }      
        }
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// A running instance that receives a new Intent, as with CLEAR_TOP launches, routes it the
		// same way as onCreate. getIntent() still returns the original Intent, because setIntent
		// is not called.
		handleIntent(intent);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Recomputes memory use on every resume so loadingView shows current progress. The title
		// bar's onEmpty or onError state follows the download-tip preference.
		computeStoragePercent();
		loadingView.setProgress(storageUsedPercent);
		if (PreferenceUtil.getDownloadTipState(getApplicationContext()))
		{
			titleBar.onEmpty();
		}
		else
		{
			titleBar.onError();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Bars are sized only when focus is gained. If phoneSizeFrame still reports a width of 0,
		// the menubar_phone_total_length dimension is used instead, and that one width scales both
		// bars.
		if (hasFocus)
		{
			// 设置手机存储空间
			int width = phoneSizeFrame.getWidth();
			if (width <= 0)
			{
				width = (int) getResources().getDimension(R.dimen.menubar_phone_total_length);
			}
			long totalStorage = StorageUtils.getInternalTotalBytes();
			long avaiStorage = StorageUtils.getInternalAvailableBytes();
			long useStorage = totalStorage - avaiStorage;
			// Bar width is the used fraction of that width, truncated to pixels. With width 300
			// and 12 GB used of 32 GB total, 12*300/32 gives 112 px. A non-positive total shows
			// the unknown-error text and a zero-width bar.
			if (totalStorage > 0)
			{
				((TextView) this.findViewById(R.id.phone_size)).setText(Formatter.formatFileSize(
						getBaseContext(), useStorage)
						+ "/" + Formatter.formatFileSize(getBaseContext(), totalStorage));
				useStorage = useStorage * width / totalStorage;
				phoneSizeBar.getLayoutParams().width = (int) useStorage;
			}
			else
			{
				((TextView) this.findViewById(R.id.phone_size))
						.setText(R.string.not_know_error);
				phoneSizeBar.getLayoutParams().width = 0;
			}

			// 设置存储卡空间
			long sdCardAvailStorage = StorageUtils.getExternalTotalBytes();
			long sdCardUsedStorage = sdCardAvailStorage
					- StorageUtils.getExternalAvailableBytes();
			if (sdCardAvailStorage > 0)
			{
				((TextView) this.findViewById(R.id.sdSize)).setText(Formatter
						.formatFileSize(getBaseContext(), sdCardUsedStorage)
						+ "/"
						+ Formatter.formatFileSize(getBaseContext(), sdCardAvailStorage));
				sdCardUsedStorage = sdCardUsedStorage * width / sdCardAvailStorage;
				sdSizeBar.getLayoutParams().width = (int) sdCardUsedStorage;
			}
			else
			{
				((TextView) this.findViewById(R.id.sdSize)).setText(R.string.not_find_sd_card);
				sdSizeBar.getLayoutParams().width = 0;
			}
		}
	}

}
