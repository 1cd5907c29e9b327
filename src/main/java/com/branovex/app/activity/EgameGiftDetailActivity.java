/*
 * Shows one gift's details and lets the user claim it, copy its activation code and act on the
 * game it belongs to. onCreate reads the gift id and request code from the intent, binds the
 * views, requests the gift detail from the server and wires the clickable views to onClick.
 * bindGiftData must run once gift and game are set: it fills the texts, redraws the claim button
 * from gift.status, and registers download and install handlers for the game, whose callbacks
 * redraw the game button through onProgressChanged and onStatusChanged. showGiftResult and
 * showTakenCount update the claim views and then post the result under key 207, where the gift
 * list screen listens.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.branovex.R;
import com.branovex.interfaces.DataLoadable;
import com.branovex.listener.DownloadController;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.beans.GameInfo2;
import com.branovex.beans.GiftInfo;
import com.branovex.beans.GiftResultBean;
import com.branovex.config.ApiUrls;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.GiftHelper;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.ImageLoaderCallBack;
import com.branovex.utils.common.ImageOptionUtils;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;
import com.branovex.utils.download.DownloadStatusHandler;
import com.branovex.utils.download.ListDownloadHandler;

import cn.egame.terminal.device.CheckBoxViewUtils;
import cn.egame.terminal.device.DeviceUtil;
import cn.egame.terminal.device.FormatUtils;
import cn.egame.terminal.device.InstallChecker;
import cn.egame.terminal.device.ToastUtils;

/**
 * 礼包详情页面
 * 
 */
public class EgameGiftDetailActivity extends Activity implements View.OnClickListener, DataLoadable, DownloadController {
    /**
     * Read from the "gift_id" extra, and 0 when the extra is absent; it builds the detail URL and
     * the page source code, and it is sent as the item key with every claim result.
     */
    int giftId;

    /** 礼包名称及详情信息 */
    private TextView giftName, getPeriodText, giftContentText, exchangeTimeText, useMethodText;
    /** 剩余进度条 */
    private ProgressBar remainProgressBar;

    /** 剩余比例 */
    private TextView remainText;
    /** 已淘次数 */
    private TextView searchNumText;
    /** 领取礼包按钮 */
    private TextView getNumText;
    /** 右边作为按钮的那个箭头图片 */
    private ImageView clickImage;
    /** 激活码信息布局 */
    private RelativeLayout activateCodeLayout;
    /** 复制激活码 */
    private Button copyCodeButton;
    /**
     * The copy button copies this view's current text, so whatever code was last written here,
     * from the gift or from a claim result, is what reaches the clipboard.
     */
    private TextView activateCodeText;
    private EgameTitleBar titleBar;
    /** 礼包对象 */
    GiftInfo gift;

    /** 礼包关联游戏对象 */
    GameInfo2 game = null;
    /** 这个游戏包是否已订购 */
    private boolean gameOrdered = false;
    /** 包初始化是否完成 */
    private boolean packageInitDone = false;

    /** 请求码 */
    String requestCode;

    /**
     * The game button is drawn from these views: buttonText carries the state text and icon, and
     * buttonProgress is resized over buttonProgressBg to show download progress.
     */
    private TextView buttonText;
    private ImageView buttonProgress;
    private ImageView buttonProgressBg;
    private ImageView gameIcon;
    private ImageView gameDetailIcon;

    /** 游戏进度条全宽 */
    private int fullProgressWidth;

    /**
     * Both handlers are null until the first bindGiftData call and are replaced on every later
     * one; onDestroy removes whichever pair is current.
     */
    private ListDownloadHandler downloadListener;
    private DownloadStatusHandler installListener;

    LoadingStateController loadingView;
    LinearLayout detailLayout;
    LinearLayout bottomLayout;

    // 非WiFi环境下下载较大游戏时的提示框
    Dialog wifiDialog;

    int extraFlag;

    /**
     * requestCode stays null when "reqCode" is missing; startGameDownload later records it as the
     * pre_page value.
     */
    public void readIntent() {
        Intent intent = getIntent();
        giftId = intent.getIntExtra("gift_id", 0);
        requestCode = intent.getStringExtra("reqCode");
    }

    /**
     * Must run after setContentView, because every lookup here depends on the inflated layout; the
     * loading controller gets a retry listener that can restart the request.
     */
    public void bindViews() {
        titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarStyle(3);
        titleBar.setClickListeners(this, null, null);
        titleBar.setTitleRes(this, R.string.egame_gift_detail_title);
        gameIcon = (ImageView) this.findViewById(R.id.iv_game_icon);
        giftName = ((TextView) this.findViewById(R.id.game_gift_name));
        remainProgressBar = ((ProgressBar) this.findViewById(R.id.egame_gift_item_progressbar));
        remainText = ((TextView) this.findViewById(R.id.egame_gift_item_remain_textView));
        searchNumText = ((TextView) this.findViewById(R.id.tv_search_num));
        getNumText = ((TextView) this.findViewById(R.id.btn_get_num));
        clickImage = ((ImageView) this.findViewById(R.id.btn_click));
        getPeriodText = (TextView) findViewById(R.id.egame_giftdetail_getPeriod);
        giftContentText = (TextView) findViewById(R.id.egame_giftdetail_giftcontent);
        exchangeTimeText = (TextView) findViewById(R.id.egame_giftdetail_exchangetime);
        useMethodText = (TextView) findViewById(R.id.egame_giftdetail_usemethd);

        buttonText = (TextView) findViewById(R.id.btn_text);
        buttonProgress = (ImageView) findViewById(R.id.btn_progress);
        buttonProgressBg = (ImageView) findViewById(R.id.btn_progress_bg);
        gameDetailIcon = (ImageView) findViewById(R.id.iv_click_game_detail);

        activateCodeLayout = (RelativeLayout) findViewById(R.id.rl_activate_code);
        activateCodeText = (TextView) findViewById(R.id.tv_activate_code);
        copyCodeButton = (Button) findViewById(R.id.btn_copy_activate_code);

        detailLayout = (LinearLayout) findViewById(R.id.ll_egame_detail);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_gift_detail_bottom);

        loadingView = new LoadingStateController(this);
        loadingView.setRetryListener(new GiftDetailRetryClickListener(this));

    }

    /**
     * Called from onCreate and again from showGiftResult after a successful claim, so the page
     * always redraws from the server's view of the gift, never from local edits.
     */
    @Override
    public void loadData() {
        RequestHelper.requestWithCallback(this, ApiUrls.getGiftDetailUrl(giftId), new ServerResponseHandler(this,
                new GiftDetailDataCallback(this), 80, 1, new String[]{""}));
    }

    /**
     * onCreate calls this after loadData, which is fine because the views already exist; all four
     * views route to onClick, which tells them apart by id.
     */
    public void bindClickListeners() {
        getNumText.setOnClickListener(this);
        clickImage.setOnClickListener(this);
        gameDetailIcon.setOnClickListener(this);
        copyCodeButton.setOnClickListener(this);
    }

    /**
     * Requires gift and game to be set. It registers download and install handlers under keys 2
     * and 10 for this game, in place of the pair an earlier load registered.
     */
    final void bindGiftData() {
        // The old pair was built around the previous game object, so it is removed before new
        // handlers for the freshly loaded game take its place.
        HandlerRegistry.unregister(2, installListener);
        HandlerRegistry.unregister(10, downloadListener);
        downloadListener = new ListDownloadHandler(game, this);
        installListener = new DownloadStatusHandler(game, this);
        HandlerRegistry.register(2, installListener);
        HandlerRegistry.register(10, downloadListener);

        // Reads gift.status, so gift must already hold the loaded data.
        updateButtonState();
        giftName.setText(gift.title);
        getPeriodText.setText(gift.period);
        giftContentText.setText(gift.content);
        exchangeTimeText.setText(gift.exchangeTime);
        useMethodText.setText(gift.useMethod);

        ImageLoader.getInstance().displayImage(game.iconUrl, gameIcon, ImageOptionUtils.RECOM_OPTION, new ImageLoaderCallBack(this));
    }

    /**
     * 根据领取状态改变领取按钮背景和文字，已领过的隐藏剩余条，未领过的显示剩余条
     */
    private void updateButtonState() {
        // Status 0 shows the remaining bar and an enabled button; 1 hides the bar and shows the
        // search count; 2 shows the code and disables the button. Any other value leaves every
        // view as it was.
        switch (gift.status) {
        case 0:
            getNumText.setText(getResources().getString(R.string.egame_get_num));
            getNumText.setBackgroundResource(R.drawable.egame_btn_green_giftget_selector);
            // The text rounds and the bar truncates: a remainRate of 0.456 shows 46 in the text
            // but sets the bar to 45.
            remainText.setText(String.format(getString(R.string.gift_remain), Math.round(gift.remainRate * 100f)));
            remainProgressBar.setProgress((int) (gift.remainRate * 100));
            getNumText.setEnabled(true);
            break;
        case 1:
            getNumText.setText(getResources().getString(R.string.egame_search_num));
            getNumText.setBackgroundResource(R.drawable.egame_btn_orange_giftget_selector);
            remainProgressBar.setVisibility(View.GONE);
            remainText.setVisibility(View.GONE);
            // Html.fromHtml renders the font tags, so only the count itself gets the highlight
            // colour.
            searchNumText.setText(Html.fromHtml(String.format("<font color=#888888>\u5df2\u6dd8</font><font color=#ff642e>%s</font><font color=#888888>\u6b21</font>", gift.searchCount)));
            getNumText.setEnabled(true);
            // An empty code, or one that is the literal text "null", keeps the code row hidden.
            if (!TextUtils.isEmpty(gift.activateCode) && !"null".equals(gift.activateCode)) {
                activateCodeLayout.setVisibility(View.VISIBLE);
                activateCodeText.setText(gift.activateCode);
                // 是否过期 1:已过期
                updateCopyButton();
            }
            break;
        case 2:
            getNumText.setText(getResources().getString(R.string.egame_got_already));
            // Unlike status 1, this shows the code row with no check, even when the code is empty.
            activateCodeLayout.setVisibility(View.VISIBLE);
            activateCodeText.setText(gift.activateCode);
            updateCopyButton();
            getNumText.setBackgroundResource(R.drawable.egame_index_gary_btn);
            remainProgressBar.setVisibility(View.GONE);
            remainText.setVisibility(View.GONE);
            getNumText.setEnabled(false);
            break;
        }
    }

    /**
     * 根据激活码是否过期设置复制按钮的状态，过期时灰化不可以点击
     */
    private void updateCopyButton() {
        // Only the value 1 counts as expired; any other value enables copying.
        if (gift.expired == 1) {// 过期
            copyCodeButton.setEnabled(false);
            copyCodeButton.setText(R.string.egame_over_due);
            copyCodeButton.setBackgroundResource(R.drawable.egame_online_button_gray);
        } else {
            copyCodeButton.setEnabled(true);
            copyCodeButton.setText(R.string.egame_copy);
            copyCodeButton.setBackgroundResource(R.drawable.egame_button_orange_selector);
        }
    }

    /**
     * A result of type 1 triggers a full reload. Any other type only redraws the views as status 2
     * would, from the returned code, and leaves gift.status unchanged. Both paths then notify the
     * list.
     */
    final void showGiftResult(GiftResultBean result) {
        if (result.type == 1) {// 成功，则重新加载礼包数据，同时给列表更新数据
            loadData();
        } else {
            // 激活码，显示灰色已领
            activateCodeLayout.setVisibility(View.VISIBLE);
            activateCodeText.setText(result.activateCode);
            remainProgressBar.setVisibility(View.GONE);
            remainText.setVisibility(View.GONE);
            getNumText.setBackgroundResource(R.drawable.egame_index_gary_btn);
            getNumText.setText(getResources().getString(R.string.egame_got_already));
            getNumText.setEnabled(false);
        }
        postGiftResult(result);
    }

    /**
     * 已经淘过了此礼包
     * 
     * @param result
     *            淘到的礼包结果
     */
    final void showTakenCount(GiftResultBean result) {
        // The activation code shown is the one in this result, so it replaces any code already in
        // the row.
        activateCodeLayout.setVisibility(View.VISIBLE);
        activateCodeText.setText(result.activateCode);
        remainProgressBar.setVisibility(View.GONE);
        remainText.setVisibility(View.GONE);
        // The local count is raised by one before the text is redrawn, so a count of 3 shows as 4
        // with no reload.
        gift.searchCount++;
        searchNumText.setText(Html.fromHtml(String.format("<font color=#888888>\u5df2\u6dd8</font><font color=#ff642e>%s</font><font color=#888888>\u6b21</font>", gift.searchCount)));
        postGiftResult(result);
    }

    /**
     * 通知赠送列表更新领取状态
     * 
     * @param result
     *            服务器返回的领取礼包结果
     */
    final void postGiftResult(GiftResultBean result) {
        // holder.status carries the gift id, not a status. The list screen registers its handler
        // under 207 and finds its row by comparing each item's giftId with this field.
        GiftRequestHolder holder = new GiftRequestHolder(this);
        holder.gift = result;
        holder.status = giftId;
        Message m = Message.obtain();
        m.obj = holder;
        m.what = 0;
        HandlerRegistry.forward(207, m);
    }

    /**
     * Sends the gift id and its current status to GiftHelper, so gift must be loaded before the
     * claim button is used.
     */
    private void requestGift() {
        GiftHelper.requestGift(this, giftId, gift.status, new GiftDetailActionListener(this));
    }

    /**
     * Percent is downloadedSize*100/totalSize, clamped to the range 1 to 100, and 1 when the total
     * is not positive. For example 512 of 2048 gives 25, so the bar becomes a quarter of the full
     * width. With no download info, the bar fills the full width.
     */
    @Override
    public void onProgressChanged() {
        float progress = 1;
        final GameInfo2 g = game;
        try {
            if (g != null) {
                // The full width is read fresh on each call and kept in the field, which
                // onStatusChanged also uses; it stays 0 until the first call here.
                fullProgressWidth = buttonProgressBg.getLayoutParams().width;
                if (g.getDownloadInfo() != null) {
                    if (g.getDownloadInfo().totalSize > 0) {
                        progress = g.getDownloadInfo().downloadedSize * 100 / g.getDownloadInfo().totalSize;
                        if (progress > 100) {
                            progress = 100;
                        } else if (progress < 1) {
                            progress = 1;
                        }
                    } else {
                        progress = 1;
                    }
                    // 使后面显示为灰色底
                    buttonProgress.getLayoutParams().width = (int) (fullProgressWidth * progress / 100);
                } else {
                    buttonProgress.getLayoutParams().width = fullProgressWidth;
                }
                if (g.getStateTextId() == R.string.egame_manage_pause) {
                    // Float concatenation gives text such as "25.0%"; the text changes only while
                    // the game is in the pause state.
                    buttonText.setText(progress + "%");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改按钮背景和文字
     */
    @Override
    public void onStatusChanged() {
        // Game attribute 20 always shows the run state. The pause state shows the same clamped
        // percent without resizing the bar, and does nothing when there is no download info. Every
        // other state takes its text, background and icon from the game.
        if (game != null) {
            if (game.getGameAttr() == 20) {// 若此游戏是包，则特殊处理
                buttonText.setText(R.string.egame_manage_run);
                buttonProgress.setBackgroundResource(R.drawable.egame_button_green);
                CheckBoxViewUtils.setTextWithIcon(this, buttonText, R.drawable.egame_icon_index_run);
            } else if (game.getStateTextId() == R.string.egame_manage_pause) {
                if (game.getDownloadInfo() != null) {
                    float average = 1;
                    if (game.getDownloadInfo().totalSize > 0) {
                        average = game.getDownloadInfo().downloadedSize * 100 / game.getDownloadInfo().totalSize;
                        if (average > 100) {
                            average = 100;
                        } else if (average < 1) {
                            average = 1;
                        }
                    }
                    // Same clamp as onProgressChanged: 512 of 2048 shows "25.0%".
                    buttonText.setText(average + "%");
                    buttonProgress.setBackgroundResource(game.getStateBgId());
                    CheckBoxViewUtils.setTextWithIcon(this, buttonText, R.drawable.egame_icon_index_pause);
                }
            } else {
                buttonText.setText(game.getStateTextId());
                buttonProgress.setBackgroundResource(game.getStateBgId());
                if (game.getStateTextId() == R.string.egame_manage_download) {
                    // 下载时设置为满宽
                    buttonProgress.getLayoutParams().width = fullProgressWidth;
                }
                CheckBoxViewUtils.setTextWithIcon(this, buttonText, game.getStateIconId());
            }
        }
    }

    // 处理游戏按钮的点击
    private void handleGameAction() {
        // Clicks that arrive before the game is loaded are ignored.
        if (game == null) {
            return;
        }
        if (game.getGameAttr() == 20) {
            // A nonzero order flag gates launching: the user is told to wait until package init is
            // done, then told the package is not ordered, and launching goes ahead only when both
            // checks pass.
            if (game.getOrderFlag() != 0) {// 若是需要订购才能显示的按钮
                if (!packageInitDone) {
                    ToastUtils.showToast(EgameGiftDetailActivity.this, R.string.egame_package_init_not_finish_wait);
                    return;
                } else if (!gameOrdered) {
                    ToastUtils.showToast(EgameGiftDetailActivity.this, R.string.egame_package_not_ordered);
                    return;
                }
            }
            CommonUtil.loadUrl(this, game.getLaunchUrl());
        } else {
            switch (game.getStateTextId()) {
            case R.string.egame_manage_download:
            case R.string.egame_manage_update:
                if (!DeviceUtil.isNetworkAvailable(this)) {
                    ToastUtils.showToast(EgameGiftDetailActivity.this, R.string.egame_download_check_network);
                } else {
                    // The ordering check applies only to a fresh download, not to an update.
                    if (game.getOrderFlag() != 0 && game.getStateTextId() == R.string.egame_manage_download) {// 若是需要订购才能显示的按钮
                        if (!packageInitDone) {
                            ToastUtils.showToast(EgameGiftDetailActivity.this, R.string.egame_package_init_not_finish_wait);
                            break;
                        } else if (!gameOrdered) {
                            ToastUtils.showToast(EgameGiftDetailActivity.this, R.string.egame_package_not_ordered);
                            break;
                        }
                    }
                    // 非WiFi环境且下载大小超过30M时的提示
                    int fileSizeMb = (int) (game.getFileSize() / (1 << 20));
                    // The size is divided by 2^20 and truncated. 32505856 gives 31, which asks
                    // before downloading off Wi-Fi; 31457280 gives exactly 30, which does not.
                    if (!DeviceUtil.isWifiConnected(this) && fileSizeMb > 30) {
                        // 若没有被选中勾选，则还需要弹出对话框
                        if (PreferenceUtil.isShowDialog(this, "show_wifi")) {
                            wifiDialog = DialogUtil.showCustomDialog(this, new GiftDetailWifiToggleReloadListener(this), new GiftDetailWifiToggleClickListener(this),
                                    "show_wifi", null, getString(R.string.egame_menu_soft_tip),
                                    getResources().getString(R.string.egame_dialog_over_size, FormatUtils.formatFileSize(this, game.getFileSize())), getString(R.string.egame_no_more_alert), getString(R.string.egame_keep_down),
                                    getString(R.string.egame_manage_cancel_collect));
                        } else {// 继续下载
                            startGameDownload();
                        }
                    } else {
                        startGameDownload();
                    }
                }
                break;
            // The remaining states map to pause, launch, resume or install for the game's package
            // name; any other state does nothing.
            case R.string.egame_manage_pause:
                GameDownloadUtil.pauseDownload(this, game.getPackageName());
                break;
            case R.string.egame_manage_run:
                InstallChecker.launchGame(this, game.getPackageName(), null);
                break;
            case R.string.egame_manage_retry:
            case R.string.egame_manage_continue:
                GameDownloadUtil.startDownloadTask(EgameGiftDetailActivity.this, game.getPackageName());
                break;
            case R.string.egame_manage_install:
                CommonUtil.installGames(game.getPackageName(), this);
                break;
            }
        }
    }

    final void startGameDownload() {
        // A game that is not adapted never downloads from here; a dialog asks first, and its
        // confirm listener handles the answer.
        if (game.isAdapted()) {
            // Source info is written only when none is saved for this package, so later downloads
            // keep the first source. For example, request code "A", page code "B" and game id 5
            // give "pre_page=A&curr_page=B&gameId=5".
            if (TextUtils.isEmpty(PreferenceUtil.getDownloadGameInfo(this, game.getPackageName()))) {// 首次下载时记录来源信息
                String prePage = requestCode;
                String curPage = SourceUtils.getGiftDetailCode(giftId);
                String gameId = "&gameId=" + game.gameId;
                String info = "pre_page=" + prePage + "&curr_page=" + curPage + gameId;
                PreferenceUtil.setDownloadGameInfo(this, game.getPackageName(), info);
                game.setPageCode(curPage);
                game.setChannelCode("749");
            }
            GameDownloadUtil.downloadGame(this, game);
        } else {
            DialogUtil.showNoAdapterDialog(this, new GiftDownloadConfirmListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntent must come before loadData, because the detail URL needs giftId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.egame_gift_detail);
        readIntent();
        bindViews();
        loadData();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        // Removes the handlers this screen registered, so the registry stops calling back into a
        // destroyed activity.
        super.onDestroy();
        HandlerRegistry.unregister(2, installListener);
        HandlerRegistry.unregister(10, downloadListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordLogUtil.recordPageTrait(EgameGiftDetailActivity.this, SourceUtils.getGiftDetailCode(giftId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordLogUtil.LoginInHallTimeReco(EgameGiftDetailActivity.this);
        if (PreferenceUtil.getDownloadTipState(getApplicationContext())) {
            titleBar.onEmpty();
        } else {
            titleBar.onError();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_click:
            handleGameAction();
            break;
        case R.id.btn_get_num:
            requestGift();
            break;
        case R.id.btn_copy_activate_code:
            // Only reachable when the code row is visible; the code shown in the row is copied as
            // it stands.
            CommonUtil.copyToClipboard(activateCodeText.getText().toString(), EgameGiftDetailActivity.this);
            ToastUtils.showToast(EgameGiftDetailActivity.this, R.string.egame_copy_success);
            break;
        case R.id.iv_click_game_detail:
            // Needs game to be loaded. The target page gets the same source code and channel value
            // that startGameDownload records.
            Bundle bundle = GameDetailFragmentActivity.buildArgs(game.gameId, game.gameName, ApiUrls.getGameDetailUrl(game.gameId, CommonUtil.getTerminalId(this)), SourceUtils.getGiftDetailCode(giftId), "749");
            Intent intent = new Intent(EgameGiftDetailActivity.this, GameDetailFragmentActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            break;
        }
    }
}
