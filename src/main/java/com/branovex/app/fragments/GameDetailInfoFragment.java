/*
 * Shows the detail page for one game. onCreateView reads the arguments, looks up views and binds
 * listeners, and onActivityCreated then requests the detail URL. GameDetailCallback fills gameInfo
 * and calls back into this fragment to render fields, labels, screenshots and video, to fetch the
 * two related-games lists and the gift list, and to show service contacts. The callback and
 * listener classes in this package reach the package-private fields directly, so gameInfo,
 * rootView, activity, reqCode and the touch coordinates are state shared with them. Clicks are
 * ignored until refreshDetailViews hides the loading view.
 */
package com.branovex.app.fragments;

import com.nostra13.universalimageloader.core.ImageLoader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.activity.EgameGiftDetailActivity;
import com.branovex.app.activity.EgameGiftGetActivity;
import com.branovex.app.activity.EgameVedioActivity;
import com.branovex.app.activity.MoreLikeGameDetailActivity;
import com.branovex.app.service.EgameNotifyEnterService;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.CustomerHorizontalScrollView;
import com.branovex.app.widgets.ExpandableLinearlayout;
import com.branovex.beans.GameInfo2;
import com.branovex.beans.GameListBean;
import com.branovex.beans.GiftInfo;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.ImageLoaderCallBack;
import com.branovex.utils.common.ImageOptionUtils;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.SourceUtils;
import com.branovex.utils.DensityUtil;

import cn.egame.terminal.device.InstallChecker;
import cn.egame.terminal.device.ToastUtils;

import java.util.List;

public class GameDetailInfoFragment extends Fragment implements OnClickListener {

    /**
     * Inflated in onCreateView. The callbacks and UpdateHandler look up their views through it, so
     * it must be set before any response arrives.
     */
    View rootView;

    /**
     * Set in readArguments from getActivity(). It is the Context used for requests, toasts,
     * inflation and launches.
     */
    Activity activity;

    /**
     * Filled by readArguments. reqCode is dereferenced with startsWith in refreshDetailViews,
     * onClick and RelatedGameClickListener, so callers must pass a non-null value.
     */
    String detailUrl, reqCode, downloaderFrom;

    /**
     * Comes from the bean when one was passed, else from the "gameId" argument, which defaults to
     * -1.
     */
    int gameId;

    /**
     * Null until GameDetailCallback stores the first detail result. The related-games loader,
     * refreshDetailViews and openMyGift all read it.
     */
    GameInfo2 gameInfo;

    private View loadingView;

    /**
     * Its scrollLimit is set in refreshDetailViews from the screenshot count, and
     * ScreenShotTouchListener works through its parent.
     */
    CustomerHorizontalScrollView screenShotScroll;
    
    ScrollView outerScroll;

    private ImageView expandIcon;

    private TextView descText;

    private LinearLayout vedioLayout;

    /**
     * Package-visible so that GameDetailCallback and GiftListCallback can show or hide the gift
     * section.
     */
    LinearLayout giftLayout;

    private TextView giftMoreText;

    private RelativeLayout giftFirstLayout;

    private RelativeLayout giftSecondLayout;

    private TextView giftFirstContent;

    private TextView giftSecondContent;

    private LinearLayout serviceInfoLayout;

    private TextView servicePhoneText;

    private TextView serviceQqText;

    /**
     * When present in the arguments, its gameId and detailUrl take precedence over the plain
     * arguments.
     */
    private GameListBean gameListBean;

    /**
     * Registered under key 200 in initViews and unregistered with the same instance in
     * onDestroyView.
     */
    private UpdateHandler updateHandler;

    /**
     * Set by showGifts and opened by onClick. secondGift stays null when there are fewer than two
     * gifts, and its row is hidden in that case.
     */
    private GiftInfo firstGift;
    private GiftInfo secondGift;

    /**
     * Raw screen coordinates that ScreenShotTouchListener writes on ACTION_DOWN and compares
     * against on ACTION_MOVE.
     */
    int touchDownX = 0;
    int touchDownY = 0;

    void applyDetailType(final int type) {

    }

    /**
     * The key names must match readArguments, including the spelling "downLoaderFromer".
     */
    public static Bundle createArguments(final int gameId, final String detailUrl, final String reqCode,
            final String downloaderFrom) {

        Bundle bundle = new Bundle();
        bundle.putInt("gameId", gameId);

        bundle.putString("detailUrl", detailUrl);

        bundle.putString("reqCode", reqCode);

        bundle.putString("downLoaderFromer", downloaderFrom);

        return bundle;
    }

    /**
     * The bean goes under "gameBean", which readArguments checks before the gameId and detailUrl
     * keys.
     */
    public static Bundle createArgumentsFromBean(final GameListBean gsb, final String reqCode,
            final String downloaderFrom) {
        Bundle bundle = new Bundle();

        bundle.putParcelable("gameBean", gsb);

        bundle.putString("reqCode", reqCode);

        bundle.putString("downLoaderFromer", downloaderFrom);
        return bundle;
    }

    /**
     * Returns 0 with no connected network, 1 for mobile and 2 for Wi-Fi. A connected network of
     * any other type also yields 0, which playVedio treats as no network.
     */
    private int getNetworkType(final Context context) {
        int netType = 0;// 没有网络
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            netType = 1;
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 2;
        }
        return netType;
    }

    public static GameDetailInfoFragment newInstance(final Bundle arguments) {

        GameDetailInfoFragment fragment = new GameDetailInfoFragment();

        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Does nothing for a null game. When there is no vedioInfo, the activity is started with an
     * empty URL.
     */
    public static void launchVedioActivity(final Context context, GameInfo2 gameInfo2) {

        if (gameInfo2 != null) {

            Intent intent = new Intent(context, EgameVedioActivity.class);
            if (gameInfo2.vedioInfo == null) {
                EgameVedioActivity.putVedioUrl(intent, "");
            } else {
                EgameVedioActivity.putVedioUrl(intent, gameInfo2.vedioInfo.vedioUrl);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 显示服务信息（电话、QQ）
     */
    void showServiceInfo(GameInfo2 gameInfo) {
        // The literal text "null" is treated the same as an empty value and hides the section.
        String serviceInfo = gameInfo.serviceInfo;
        if(TextUtils.isEmpty(serviceInfo) || "null".equals(serviceInfo)){
            serviceInfoLayout.setVisibility(View.GONE);
        }else{
            serviceInfoLayout.setVisibility(View.VISIBLE);
            // Expects "phone,qq". A value with no comma gives a one-element array, and the QQ
            // text is then left empty.
            String[] info = splitComma(serviceInfo);
            servicePhoneText.setText(info[0]);
            serviceQqText.setText(info.length > 1 ? info[1] : "");
        }
    }

    /**
     * String.split takes a regex and drops trailing empty strings, so "123," gives a single
     * element.
     */
    private String[] splitComma(String serviceInfo) {
        return serviceInfo.split(",");
    }

    /** 获取礼包信息 */
    void loadGiftList(String myGiftUrl) {
        // The response goes to GiftListCallback under request code 83, and that callback shows or
        // hides the gift section.
        RequestHelper.requestWithCallback(activity, myGiftUrl, new ServerResponseHandler(activity, new GiftListCallback(
                this), 83, -1, new String[]{""}));
    }

    /**
     * Type 1 requests the developer-games URL and any other type the liked-games URL, both taken
     * from gameInfo, so this must run after gameInfo is set. Each request gets its own
     * RelatedGamesCallback carrying the type, so the two responses can arrive in either order.
     */
    void loadRelatedGames(final int type) {

        String url = (type == 1) ? gameInfo.getDevelopGamesUrl() : gameInfo.getLikeGamesUrl();

        RequestHelper.requestWithCallback(activity, url, new ServerResponseHandler(activity, new RelatedGamesCallback(
                this, type), 38, -1, new String[]{""}));

    }

    /**
     * With no network it shows a toast. With mobile data and the play-tip preference on, it shows
     * the data-warning dialog. With Wi-Fi, or mobile data with the tip off, it starts the video
     * directly.
     */
    final void playVedio() {

        int netWorkType = getNetworkType(activity);

        if (netWorkType == 0) {
            ToastUtils.showToast(activity, R.string.egame_warm_tip_no_network);
        } else if (netWorkType == 1 && PreferenceUtil.getVedioPlayTip(activity)) {
            DialogUtil.show3gWarningDialog(activity, gameInfo);
        } else {
            launchVedioActivity(activity, gameInfo);
        }

    }

    /**
     * Called once from onActivityCreated; the response reaches GameDetailCallback under request
     * code 12.
     */
    private void requestDetail() {
        L.i("detail", detailUrl);

        RequestHelper.requestWithCallback(activity, detailUrl, new ServerResponseHandler(activity,
                new GameDetailCallback(this), 12, -1, new String[]{""}));
    }

    /**
     * Must run before requestDetail, because detailUrl and activity are set here. It is the first
     * call in onCreateView.
     */
    public void readArguments() {
        activity = getActivity();
        Bundle arguments = getArguments();
        gameListBean = arguments.getParcelable("gameBean");

        if (gameListBean != null) {
            gameId = gameListBean.gameId;
            detailUrl = gameListBean.detailUrl;
        } else {
            gameId = arguments.getInt("gameId", -1);
            detailUrl = arguments.getString("detailUrl");
        }
        downloaderFrom = arguments.getString("downLoaderFromer");
        reqCode = arguments.getString("reqCode");
    }

    /**
     * 打开礼包详情页面
     */
    public void openGiftDetail(GiftInfo gift) {
        Intent intent = new Intent(getActivity(), EgameGiftDetailActivity.class);
        intent.putExtra("gift_id", gift.giftId);
        startActivity(intent);
    }

    /**
     * 显示游戏礼包信息
     */
    public void showGifts(List<GiftInfo> gifts) {
        // Needs a non-empty list, which GiftListCallback guarantees. One gift hides the second
        // row. Two gifts show both rows and hide the more link, and three or more also show the
        // more link.
        firstGift = gifts.get(0);
        giftFirstContent.setText(firstGift.content);
        if (gifts.size() >= 2) {
            secondGift = gifts.get(1);
            giftSecondContent.setText(secondGift.content);
            if (gifts.size() > 2) {
                giftMoreText.setVisibility(View.VISIBLE);
            } else {
                giftMoreText.setVisibility(View.GONE);
            }
        } else {
            giftSecondLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Adds at most five rows, to the developer list for type 1 or the liked list for other types.
     * For example, eight results add five rows and, for type 1 only, show the tv_develop more
     * link.
     */
    public synchronized void fillGameItems(List<GameListBean> resultList, final int type) {
        LinearLayout parent = (LinearLayout) rootView.findViewById(type == 1 ? R.id.ll_develop : R.id.ll_like);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.gravity = Gravity.CENTER_VERTICAL;
        int size = resultList.size() > 5 ? 5 : resultList.size();

        if (resultList.size() > 5 && type == 1) {
            View tv_more = rootView.findViewById(R.id.tv_develop);
            tv_more.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < size; i++) {
            final GameListBean gl = resultList.get(i);
            // Inflated without a parent, so the shared params passed to addView give each row its
            // layout.
            View view = activity.getLayoutInflater().inflate(R.layout.egame_gamedetail_game_item, null);
            ImageLoader.getInstance().displayImage(resultList.get(i).iconUrl, (ImageView) view.findViewById(R.id.iv_icon),
                    ImageOptionUtils.NORMAL_OPTION, new ImageLoaderCallBack(activity));
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_name.setText(resultList.get(i).gameName);
            parent.addView(view, params);

            // The listener keeps the row's bean and the list type, which choose the source code
            // and referer on click.
            view.setOnClickListener(new RelatedGameClickListener(this, type, gl));
        }
    }

    /**
     * Must run after rootView is inflated and before bindListeners, which uses these fields. The
     * gift content texts are found inside their own row layouts.
     */
    public void initViews() {
        loadingView = rootView.findViewById(R.id.loading);
        outerScroll = (ScrollView) rootView.findViewById(R.id.sv_out);
        expandIcon = (ImageView) rootView.findViewById(R.id.tv_expand);
        descText = (TextView) rootView.findViewById(R.id.tv_desc);

        screenShotScroll = (CustomerHorizontalScrollView) rootView.findViewById(R.id.sv_screenShot);

        vedioLayout = (LinearLayout) rootView.findViewById(R.id.vedio_layout);

        giftLayout = (LinearLayout) rootView.findViewById(R.id.game_detail_gift_ll);
        giftMoreText = (TextView) rootView.findViewById(R.id.game_detail_gift_more);
        giftFirstLayout = (RelativeLayout) rootView.findViewById(R.id.game_detail_gift_first_rl);
        giftSecondLayout = (RelativeLayout) rootView.findViewById(R.id.game_detail_gift_second_rl);

        giftFirstContent = (TextView) giftFirstLayout.findViewById(R.id.game_detail_gift_content_first);
        giftSecondContent = (TextView) giftSecondLayout.findViewById(R.id.game_detail_gift_content_second);

        serviceInfoLayout = (LinearLayout) rootView.findViewById(R.id.service_info_Ll);
        servicePhoneText = (TextView) serviceInfoLayout.findViewById(R.id.service_info_phone);
        serviceQqText = (TextView) serviceInfoLayout.findViewById(R.id.service_info_qq);

        // The handler is created on the thread calling onCreateView, so its messages are handled
        // on that thread's looper.
        updateHandler = new UpdateHandler(this);

        HandlerRegistry.register(200, updateHandler);
    }

    /**
     * The fragment's own onClick handles the description, the developer more link and the gift
     * rows. The strip, the outer scroll and the video area each get a dedicated listener.
     */
    public void bindListeners() {
        descText.setOnClickListener(this);
        rootView.findViewById(R.id.tv_develop).setOnClickListener(this);

        rootView.findViewById(R.id.rl_desc).setOnClickListener(this);

        giftFirstLayout.setOnClickListener(this);
        giftSecondLayout.setOnClickListener(this);
        giftMoreText.setOnClickListener(this);

        screenShotScroll.setOnTouchListener(new ScreenShotTouchListener(this));
        outerScroll.setOnTouchListener(new ScrollViewTouchListener(this));
        vedioLayout.setOnClickListener(new VedioClickListener(this));

    }

    /**
     * Returns without change while gameInfo is null. The last step hides the loading view, which
     * also lets onClick start handling clicks.
     */
    public void refreshDetailViews() {
        if (gameInfo == null) {
            return;
        }

        // Game type 20 shows the raw download count in the playing string. Other types show the
        // count formatted by CommonUtil.getSimilarAmount.
        if (gameInfo.getGameType() == 20) {
            String countString = String.valueOf(gameInfo.getDownloadCount());
            String playString = getResources().getString(R.string.egame_webgame_playing, countString);
            ((TextView) rootView.findViewById(R.id.tv_download)).setText(playString);
        } else {
            String count = CommonUtil.getSimilarAmount(gameInfo.getDownloadCount());
            ((TextView) rootView.findViewById(R.id.tv_download)).setText(getResources().getString(
                    R.string.egame_gamedetail_download, count));
        }

        ((TextView) rootView.findViewById(R.id.tv_title)).setText(gameInfo.getName());
        ((TextView) rootView.findViewById(R.id.tv_commend_up))
                .setText(getString(R.string.egame_game_size, gameInfo.getSize()));

        // 更新状态信息
        Message message = new Message();
        // Forwarded under key 500, with the game id in what and the detail object in obj.
        message.what = gameInfo.gameId;
        message.obj = gameInfo;
        HandlerRegistry.forward(500, message);

        ((TextView) rootView.findViewById(R.id.tv_desc)).setText(gameInfo.getDescription());

        ((TextView) rootView.findViewById(R.id.tv_dev_title)).setText(getResources().getString(
                R.string.egame_gamedetail_cpgames, gameInfo.getCpName()));

        ImageLoader.getInstance().displayImage(gameInfo.getIconUrl(), (ImageView) rootView.findViewById(R.id.iv_icon),
                ImageOptionUtils.RECOM_OPTION, new ImageLoaderCallBack(activity));
        ExpandableLinearlayout labelLayout = (ExpandableLinearlayout) rootView.findViewById(R.id.ll_labels);

        if (gameInfo.getLabels() != null) {
            // The cell width is fixed at 300, while the height and offsets come from dimension
            // resources.
            labelLayout.setmCellWidth(300);
            labelLayout.setmCellHeight((int) getResources().getDimension(R.dimen.dp_24));
            labelLayout.setOffsetX((int) getResources().getDimension(R.dimen.dp_14));
            labelLayout.setOffsetY((int) getResources().getDimension(R.dimen.dp_8));
            for (int i = 0; i < gameInfo.getLabels().length; i++) {
                View view = activity.getLayoutInflater().inflate(R.layout.egame_gamedetail_label, null);
                TextView tv_label = (TextView) view.findViewById(R.id.tv_label);
                tv_label.setText(gameInfo.getLabels()[i]);

                // Labels become clickable only when reqCode lacks the wap code prefix.
                if (!reqCode.startsWith(SourceUtils.getWapCodePrefix())) {
                    tv_label.setOnClickListener(new LabelClickListener(this, tv_label));
                }

                labelLayout.addView(view);
            }
        } else {
            labelLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.label_layout).setVisibility(View.GONE);
        }

        int screenShotSize = gameInfo.screenShots.size();
        // Integer arithmetic scales 180 by the density value over 240. A value of 480 gives 480 *
        // 360 / 2 / 240 = 360, and 240 gives 180.
        int screenWidth = DensityUtil.getDensityDpi(activity) * 360 / 2 / 240;
        int imageMargin = (int) getResources().getDimension(R.dimen.dp_4);
        // Each image takes its width plus half the margin. For example, width 360, margin 12 and
        // five screenshots give (360 + 6) * 5 = 1830.
        screenShotScroll.scrollLimit = (screenWidth + imageMargin / 2) * screenShotSize;

        LinearLayout screenShotList = (LinearLayout) rootView.findViewById(R.id.ll_shot);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // One params object is shared by all images, each with a left margin of half the dp_4
        // dimension.
        params.setMargins(imageMargin / 2, 0, 0, 0);
        for (int i = 0; i < screenShotSize; i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.egame_enlarge_image_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.ivEnlargePic);
            screenShotList.addView(view);

            imageView.setLayoutParams(params);
            ImageLoader.getInstance().displayImage((String) gameInfo.screenShots.get(i), imageView, ImageOptionUtils.SCREENSHOT_OPTION,
                    new ScreenShotLoadingListener(this));

            // The index i tells the listener which screenshot was tapped.
            imageView.setOnClickListener(new ImageClickListener(this, i));

        }

        // The video area is shown only when vedioInfo exists and has a non-empty imageUrl;
        // otherwise it is hidden.
        if (gameInfo.vedioInfo != null) {
            if (!TextUtils.isEmpty(gameInfo.vedioInfo.imageUrl)) {
                vedioLayout.setVisibility(View.VISIBLE);
                String videoImgUrl = gameInfo.vedioInfo.imageUrl;
                ImageView vedioImageView = (ImageView) rootView.findViewById(R.id.game_vedio_img);
                ImageLoader.getInstance().displayImage(videoImgUrl, vedioImageView, ImageOptionUtils.NORMAL_OPTION);
            } else {
                vedioLayout.setVisibility(View.GONE);
            }

        } else {
            vedioLayout.setVisibility(View.GONE);
        }

        loadingView.setVisibility(View.GONE);

    }

    /**
     * 打开我的礼包页面
     */
    public void openMyGift() {
        // Reached from the gift more link; it passes gameInfo's myGiftUrl together with the
        // is_my_gift flag.
        Intent intent = new Intent(getActivity(), EgameGiftGetActivity.class);
        intent.putExtra("is_my_gift", true);
        intent.putExtra("my_gift_url", gameInfo.myGiftUrl);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The request starts here, after onCreateView has set up the views, because the callback
        // writes into them.
        requestDetail();

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while the loading view is visible, that is until refreshDetailViews
        // has run, since gameInfo and the gifts may still be unset.
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }

        switch (v.getId()) {
        case R.id.tv_desc:
        case R.id.rl_desc:
            // The tag holds the state, and null or "0" means collapsed. A click then expands to 60
            // lines with no ellipsis and sets "1". When the tag is "1", a click collapses back to
            // 4 lines ending in an ellipsis and sets "0".
            if (descText.getTag() == null || descText.getTag().equals("0")) {
                descText.setEllipsize(null);
                descText.setTag("1");
                descText.setMaxLines(60);
                expandIcon.setBackgroundResource(R.drawable.egame_icon_dropdown_gray_top);
            } else if (descText.getTag().equals("1")) {
                descText.setEllipsize(TextUtils.TruncateAt.END);
                descText.setTag("0");
                descText.setMaxLines(4);
                expandIcon.setBackgroundResource(R.drawable.egame_icon_dropdown_gray);
            }
            break;
        case R.id.tv_develop:
            // With the wap code prefix, the list opens through EgameNotifyEnterService (type 8)
            // and this activity finishes. Otherwise MoreLikeGameDetailActivity opens in-app. Both
            // paths pass the developer-games URL with current_page 0, rows_of_page 20 and order_id
            // 0 appended.
            if (reqCode.startsWith(SourceUtils.getWapCodePrefix())) {
                Intent intent = new Intent(activity, EgameNotifyEnterService.class);
                intent.putExtra("type", 8);
                intent.putExtra("title", getString(R.string.egame_cp_game, gameInfo.getCpName()));
                intent.putExtra("link", gameInfo.getDevelopGamesUrl() + "&current_page=" + 0 + "&rows_of_page=" + 20
                        + "&order_id=" + 0);
                intent.putExtra("code", SourceUtils.getDetailCode(String.valueOf(gameId)));
                activity.startService(intent);
                activity.finish();
            } else {
                InstallChecker
                        .launch(
                                activity,
                                MoreLikeGameDetailActivity.class,
                                MoreLikeGameDetailActivity
                                        .buildArguments(
                                                5,
                                                getString(R.string.egame_cp_game, gameInfo.getCpName()),
                                                gameInfo.getDevelopGamesUrl() + "&current_page=" + 0 + "&rows_of_page=" + 20
                                                        + "&order_id=" + 0, SourceUtils.getDetailCode(String
                                                        .valueOf(gameId)), "717"));
                
            }
            break;
        case R.id.game_detail_gift_more:
            openMyGift();
            break;
        case R.id.game_detail_gift_first_rl:
            openGiftDetail(firstGift);
            break;
        case R.id.game_detail_gift_second_rl:
            openGiftDetail(secondGift);
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // bindListeners needs the fields that initViews looks up, and both need rootView inflated
        // first.
        rootView = inflater.inflate(R.layout.egame_game_detail_info, null);

        readArguments();
        initViews();
        bindListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Unregistering stops key-200 messages from reaching a handler whose views are being
        // destroyed.
        HandlerRegistry.unregister(200, updateHandler);

    }
}
