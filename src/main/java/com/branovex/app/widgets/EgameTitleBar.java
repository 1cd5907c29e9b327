/*
 * The app's general title bar. It inflates one layout holding back, title, logo, search, manage,
 * download, sort, more, coin and coin-history views, and setTitleBarStyle hides subsets of them by
 * a numeric style. Callers pick one of several wiring methods to attach listener classes that
 * receive this bar and usually the Activity. The gold-coin badge works in two modes, a number or a
 * bare dot, both drawn by the same TextView. As a ViewStateListener it toggles the download icon
 * and passes the same state to an optional InstallLayoutStatusChanger.
 */
package com.branovex.app.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.callback.FloatCallback;
import com.branovex.callback.OnSortClickListener;
import com.branovex.utils.DensityUtil;

public class EgameTitleBar extends RelativeLayout implements ViewStateListener {

    private LinearLayout leftLayout;

    ImageView backIcon;

    TextView titleView;

    RelativeLayout manageLayout;

    ImageView searchIcon;

    ImageView sortIcon;
    
    ImageView moreIcon;
    
    ImageView coinHistoryIcon;  // 积分明细图标

    public ImageView goldCoinIcon;
    
    RelativeLayout goldCoinLayout;  // 游戏币
    
    TextView goldNoticeText;    // 游戏币Title bar 通知
    
    ImageView logoIcon;

    /**
     * Set only by the single-argument constructor; the methods that need resources take a Context
     * parameter instead.
     */
    Context context;

    private LinearLayout rightLayout;

    private ImageView downloadIcon;

    private InstallLayoutStatusChanger installLayoutStatusChanger;

    /**
     * Told when the download tip appears (true) or goes (false), for pages that follow the games
     * being downloaded.
     */
    public interface InstallLayoutStatusChanger {
        void onChangeLayoutStatus(boolean showInstall);
    }

    public EgameTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    public EgameTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public EgameTitleBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.egame_title_bar, EgameTitleBar.this);
        backIcon = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        searchIcon = (ImageView) findViewById(R.id.search);
        logoIcon = (ImageView) findViewById(R.id.iv_logo);
        manageLayout = (RelativeLayout) findViewById(R.id.manage);
        downloadIcon = (ImageView) findViewById(R.id.download_icon);
        moreIcon = (ImageView) findViewById(R.id.more);
        sortIcon = (ImageView) findViewById(R.id.sort);
        goldCoinLayout = (RelativeLayout) findViewById(R.id.gold_coin_layout);
        goldCoinIcon = (ImageView) findViewById(R.id.egame_gold_coin);
        goldNoticeText = (TextView) findViewById(R.id.egame_gold_notice);
        coinHistoryIcon = (ImageView) findViewById(R.id.egame_coin_history);
        rightLayout = (LinearLayout) findViewById(R.id.right);
        leftLayout = (LinearLayout) findViewById(R.id.left);
    }
    /**
     * 在游戏币通知上显示数字, 超过999显示999+
     * @param count
     */
    public void setGoldCoinCount(int count){
        // Resets the icon and badge background on every call, so the badge switches back from the
        // dot style of setGoldCoinVisible to a count; for example, 1000 shows "999+" and 42 shows
        // "42".
        goldCoinIcon.setImageResource(R.drawable.egame_icon_tittlebar_gold);
        goldNoticeText.setVisibility(VISIBLE);
        goldNoticeText.setBackgroundResource(R.drawable.egame_prompt_message_bg);
        if (count > 999) {
            goldNoticeText.setText("999+");
        } else {
            goldNoticeText.setText(count + "");
        }
    }

    /**
     * Only back and manage are wired here; search, coin, more and sort keep whatever listeners
     * they had.
     */
    public void setBackListener(Activity activity, OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
        manageLayout.setOnClickListener(new TitleBarManageListener(this, activity));
    }

    /**
     * Wires every clickable part at once. The manage area here gets the tip listener rather than
     * the one used by setBackListener and setupInstallLayout. The callback goes to the more icon
     * and the sort listener to the sort icon.
     */
    public void setClickListeners(Activity activity, FloatCallback callback, OnSortClickListener listener) {
        leftLayout.setOnClickListener(new TitleBarBackListener(this, activity));
        manageLayout.setOnClickListener(new TitleBarManageTipListener(this, activity));
        searchIcon.setOnClickListener(new TitleBarSearchListener(this, activity));
        goldCoinIcon.setOnClickListener(new TitleBarCoinCenterListener(this, activity));
        coinHistoryIcon.setOnClickListener(new TitleBarLoadUrlListener(this, activity));
        moreIcon.setOnClickListener(new TitleBarStartListener(this, callback));
        sortIcon.setOnClickListener(new TitleBarRefreshListener(this, listener));
    }
    
    /**
     * Unlike setTitle, this also makes the title visible.
     */
    public void setTitleRes(Context context, int stringResId) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(context.getResources().getString(stringResId));
    }
    
    /**
     * Only left is converted from dip to pixels through DensityUtil; top, right and bottom are
     * applied as raw pixels.
     */
    public void setTitlePadding(Context context, int left, int top, int right, int bottom) {
        int px = DensityUtil.dip2px(context, left);
        titleView.setPadding(px, top, right, bottom);
    }
    
    /**
     * 是否显示通知
     * @param visible
     */
    public void setGoldCoinVisible(boolean visible){
        goldCoinIcon.setImageResource(R.drawable.egame_icon_tittlebar_gold);
        // The hint background with empty text draws a dot instead of a number; a later
        // setGoldCoinCount brings back the count background.
        goldNoticeText.setBackgroundResource(R.drawable.egame_icon_hint);
        if(visible) {
            goldNoticeText.setVisibility(VISIBLE);
            goldNoticeText.setText("");
        }else {
            goldNoticeText.setVisibility(GONE);
        }
    }

    /**
     * Back and download manage as usual; the changer hears whether the download tip shows.
     */
    public void setupInstallLayout(Activity activity, InstallLayoutStatusChanger changer) {
        // Passing null selects the default back listener, an EgameTitleBarFinishListener built
        // with the activity.
        setDefaultBackListener(activity, null);
        manageLayout.setOnClickListener(new TitleBarManageListener(this, activity));
        installLayoutStatusChanger = changer;
    }

    @Override
    public void onEmpty() {
        // Only a GONE icon is made visible; the changer is then told true even if the icon was
        // already showing.
        if (downloadIcon != null && downloadIcon.getVisibility() == View.GONE) {
            downloadIcon.setVisibility(View.VISIBLE);
        }
        if (installLayoutStatusChanger != null) {
            installLayoutStatusChanger.onChangeLayoutStatus(true);
        }
    }
    
    public void setDefaultBackListener(Activity activity, OnClickListener listener){
        if(listener == null){
            // Used whenever no listener is given, so a back click is never left unhandled by this
            // method.
            leftLayout.setOnClickListener(new EgameTitleBarFinishListener(this, activity));
        }else {
            leftLayout.setOnClickListener(listener);
        }
    }

    @Override
    public void onError() {
        if (downloadIcon != null && downloadIcon.getVisibility() == View.VISIBLE) {
            downloadIcon.setVisibility(View.GONE);
        }
        // The changer is told false on every error, whether or not the icon changed.
        if (installLayoutStatusChanger != null) {
            installLayoutStatusChanger.onChangeLayoutStatus(false);
        }
    }

    public ImageView getGoidImageView() {
        return goldCoinIcon;
    }

    /**
     * Leaves visibility alone, so a title hidden by setTitleBarStyle stays hidden.
     */
    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * The styles only hide views, except that style 1 shows the logo and the coin layout. Nothing
     * is restored, so styles applied one after another add up. Every listed style hides
     * coinHistoryIcon, and all but style 1 hide goldCoinLayout; any other number changes nothing.
     */
    public void setTitleBarStyle(int type) {
        switch (type) {
        case 1:
            backIcon.setVisibility(View.GONE);
            sortIcon.setVisibility(View.GONE);
            logoIcon.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            coinHistoryIcon.setVisibility(View.GONE);
            goldCoinLayout.setVisibility(View.VISIBLE);
            break;

        case 2:
            moreIcon.setVisibility(View.GONE);
            coinHistoryIcon.setVisibility(View.GONE);
            goldCoinLayout.setVisibility(View.GONE);
            break;
        case 3:
            moreIcon.setVisibility(View.GONE);
            sortIcon.setVisibility(View.GONE);
            coinHistoryIcon.setVisibility(View.GONE);
            goldCoinLayout.setVisibility(View.GONE);
            break;
        case 4:
            // Style 4 hides the whole right container at once instead of single icons.
            rightLayout.setVisibility(View.GONE);
            coinHistoryIcon.setVisibility(View.GONE);
            goldCoinLayout.setVisibility(View.GONE);
            break;
        case 5:
            moreIcon.setVisibility(View.GONE);
            sortIcon.setVisibility(View.GONE);
            searchIcon.setVisibility(View.GONE);
            coinHistoryIcon.setVisibility(View.GONE);
            goldCoinLayout.setVisibility(View.GONE);
            break;
        case 6:
            moreIcon.setVisibility(View.GONE);
            sortIcon.setVisibility(View.GONE);
            coinHistoryIcon.setVisibility(View.GONE);
            backIcon.setVisibility(View.GONE);
            goldCoinLayout.setVisibility(View.GONE);
            break;
        case 7:
            backIcon.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
            coinHistoryIcon.setVisibility(View.GONE);
            goldCoinLayout.setVisibility(View.GONE);
            break;
        case 8:
            moreIcon.setVisibility(View.GONE);
            sortIcon.setVisibility(View.GONE);
            searchIcon.setVisibility(View.GONE);
            // Style 8 is the only one that also hides the coin icon itself and the manage area.
            goldCoinIcon.setVisibility(View.GONE);
            manageLayout.setVisibility(View.GONE);
            coinHistoryIcon.setVisibility(View.GONE);
            goldCoinLayout.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }
}
