/*
 * Shows a recommended game list whose header holds a flipping ad gallery with indicator dots, four
 * small ad images and a five-game collection card. onCreateView inflates and wires the views.
 * onActivityCreated then requests the ads and card through loadAdvertisements and the first list
 * page through loadData. Each response goes to a small callback class that writes into this
 * fragment's package-visible fields, so those fields are the state shared with its listeners.
 * pageIndex, lastPage and totalCount carry paging between PageScrollListener and PageLoadCallback.
 */
package com.branovex.app.fragments;

import com.nostra13.universalimageloader.core.ImageLoader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.interfaces.DataLoadable;
import com.branovex.app.activity.GameDetailFragmentActivity;
import com.branovex.app.adapter.AdSingleAdapter;
import com.branovex.app.adapter.DataProvider;
import com.branovex.app.adapter.RecommendGameAdapter;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.FlingGallery;
import com.branovex.app.widgets.LoadingFooterView;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.beans.AdBean;
import com.branovex.beans.ChooseGameBean;
import com.branovex.beans.DataBean;
import com.branovex.beans.GameListBean;
import com.branovex.config.ApiUrls;
import com.branovex.utils.DensityUtil;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.ImageOptionUtils;
import com.branovex.utils.common.L;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;
import com.branovex.utils.download.DownloadStatusHandler;
import com.branovex.utils.download.ListDownloadHandler;

import java.util.ArrayList;
import java.util.List;

import cn.egame.terminal.device.InstallChecker;

public class RecommendFragment2 extends Fragment implements View.OnClickListener, DataLoadable, DataProvider{
    /**
     * Set by PageLoadCallback once the adapter holds totalCount items. While it is true,
     * PageScrollListener does no paging.
     */
    protected boolean lastPage = false;
    /**
     * Zero-based page sent with each list request. PageScrollListener increments it before
     * loadData, while the retry listeners reload it unchanged.
     */
    protected int pageIndex = 0;

    LoadingStateController loadingView;

    ListDownloadHandler scrollLoader;

    ListView listView;
    AdSingleAdapter cardAdapter;
    RecommendGameAdapter gameAdapter;

    LinearLayout adHeaderView;
    RelativeLayout flipAdView;

    FlingGallery adGallery;
    LinearLayout pointLayout;
    LinearLayout rightSmallAd;

    LinearLayout collectCard;
    TextView collectTitle;
    TextView collectTip;

    /**
     * Image and title slots 0 to 4 of the collection card, filled by bindCardGames from card
     * entries 1 to 5.
     */
    private ImageView gameImages[];
    private TextView gameTitles[];
    /**
     * Ad from card entry 0, opened by tapping the card or its look-more button. It stays null
     * until a card is bound.
     */
    private AdBean collectAd;
    private TextView lookMoreButton;

    LoadingFooterView footerView;
    DownloadStatusHandler dataReceiver;

    /**
     * Total item count from the first page's response, compared against the adapter's size after
     * each page.
     */
    protected int totalCount;

    /**
     * First game of each card slot, in slot order. openGameDetail reads it by slot index.
     */
    private ArrayList gameList = new ArrayList();

    /**
     * Card code from the card response, turned by SourceUtils into the source and card codes sent
     * on card clicks.
     */
    String cardCode;

    /**
     * Indicator dots, one per gallery ad, rebuilt by AdDataCallback2 and recolored by
     * highlightPoint.
     */
    List pointViews;

    ImageView smallAdImages[];

    /**
     * Small ads in slot order for AdClickListener. It starts empty in onCreateView and
     * AdDataCallback2 appends to it.
     */
    List adBeans;

    /**
     * Shared touch state. CyclingAdTouchListener stores the down position here and reads the
     * current ad from it, and getData hands out this same object.
     */
    public DataBean touchPoint = new DataBean();

    @Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.egame_loading, container, false);
        adBeans = new ArrayList();
        loadingView = new LoadingStateController(rootView);
        footerView = new LoadingFooterView(getActivity());

        listView = (ListView) rootView.findViewById(R.id.listview);
        listView.setPadding(DensityUtil.dip2px(getActivity(), 2.0F), 0,
                DensityUtil.dip2px(getActivity(), 2.0F), 0);
        // Both the footer here and the header below are added before setAdapter, because older
        // Android versions reject header or footer views added after an adapter is set.
        listView.addFooterView(footerView);

        adHeaderView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.egame_ad_card_layout, null);
         //处理轮播广告的布局
         adGallery = (FlingGallery) adHeaderView.findViewById(R.id.ad_gallery);
         pointLayout = (LinearLayout) adHeaderView.findViewById(R.id.point_layout);
         //最高处理轮播图
         flipAdView = (RelativeLayout) adHeaderView.findViewById(R.id.flip_ad);
         //右侧小广告块
         rightSmallAd = (LinearLayout) adHeaderView.findViewById(R.id.right_small);

         pointViews = new ArrayList();

         smallAdImages = new ImageView[4];
         smallAdImages[0] = (ImageView) adHeaderView.findViewById(R.id.small_ad_one);
         smallAdImages[1] = (ImageView) adHeaderView.findViewById(R.id.small_ad_two);
         smallAdImages[2] = (ImageView) adHeaderView.findViewById(R.id.small_ad_three);
         smallAdImages[3] = (ImageView) adHeaderView.findViewById(R.id.small_ad_four);

         //处理右侧特集标签块
         gameImages = new ImageView[5];
         gameTitles = new TextView[5];

         collectCard = (LinearLayout) adHeaderView.findViewById(R.id.collect_card);
         collectTitle = (TextView) adHeaderView.findViewById(R.id.collect_title);
         collectTip = (TextView) adHeaderView.findViewById(R.id.collect_recommend_tip);

         lookMoreButton = (TextView) adHeaderView.findViewById(R.id.collect_kankan);

         View firstGameItem = adHeaderView.findViewById(R.id.collect_game1);
         gameImages[0] = (ImageView) firstGameItem.findViewById(R.id.collect_game_img);
         gameTitles[0] = (TextView) firstGameItem.findViewById(R.id.collect_game_txt);
         View secondGameItem = adHeaderView.findViewById(R.id.collect_game2);
         gameImages[1] = (ImageView) secondGameItem.findViewById(R.id.collect_game_img);
         gameTitles[1] = (TextView) secondGameItem.findViewById(R.id.collect_game_txt);
         View thirdGameItem = adHeaderView.findViewById(R.id.collect_game3);
         gameImages[2] = (ImageView) thirdGameItem.findViewById(R.id.collect_game_img);
         gameTitles[2] = (TextView) thirdGameItem.findViewById(R.id.collect_game_txt);
         View fourthGameItem = adHeaderView.findViewById(R.id.collect_game4);
         gameImages[3] = (ImageView) fourthGameItem.findViewById(R.id.collect_game_img);
         gameTitles[3] = (TextView) fourthGameItem.findViewById(R.id.collect_game_txt);
         View fifthGameItem = adHeaderView.findViewById(R.id.collect_game5);
         gameImages[4] = (ImageView) fifthGameItem.findViewById(R.id.collect_game_img);
         gameTitles[4] = (TextView) fifthGameItem.findViewById(R.id.collect_game_txt);

         listView.addHeaderView(adHeaderView);



        gameAdapter = new RecommendGameAdapter(getActivity(),
                SourceUtils.getListCode("701"));
        listView.setAdapter(gameAdapter);
        dataReceiver = new DownloadStatusHandler(gameAdapter);
        // Handlers are registered under keys 2 and 10, and onDestroyView unregisters them with the
        // same keys.
        HandlerRegistry
                .register(2, dataReceiver);
        scrollLoader = new ListDownloadHandler(gameAdapter, listView);
        HandlerRegistry.register(10,
                scrollLoader);
        prepareData();
        prepareViews();
        // Runs last because it uses every view looked up above.
        setListeners();

        return rootView;
    }

    public void prepareData() {
    }

    public void prepareViews() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests start here, after the activity exists. Each callback updates only its own part
        // of the screen.
        loadAdvertisements();
        loadData();
    }

    public void loadAdvertisements() {
        String advUrl = ApiUrls.getRecommendAdsUrl(CommonUtil.getTerminalId(getActivity()));

        ServerResponseHandler handler = new ServerResponseHandler(
                getActivity(), new AdDataCallback2(this), 11, 0, new String[]{""});

        RequestHelper.requestWithCallback(getActivity(), advUrl, handler);

        String cardUrl = ApiUrls.getRecommendCardUrl(CommonUtil.getTerminalId(getActivity()), CommonUtil.getImsi(getActivity()));

        ServerResponseHandler cardHandler = new ServerResponseHandler(
                getActivity(), new CardDataCallback(this), 20, 0, new String[]{""});

        RequestHelper.requestWithCallback(getActivity(), cardUrl, cardHandler);
    }

    @Override
    public void loadData() {
    	// Both the url and the handler take the current pageIndex, so callers set pageIndex to the
    	// wanted page before calling this.
    	String url = ApiUrls.getRecommendUrl(CommonUtil.getTerminalId(getActivity()), pageIndex);
        RequestHelper.requestWithCallback(getActivity(), url, new ServerResponseHandler(
                getActivity(), new PageLoadCallback(this), 1, pageIndex, new String[]{""}));
    }

    public void setListeners() {
        listView.setOnScrollListener(new PageScrollListener(this));
        // Two retry paths: the full-screen one rebuilds the list and reloads header data too,
        // while the footer one only reloads the current page.
        loadingView.setRetryListener(new RefreshClickListener(this));
        footerView.setReloadListenr(new ReloadClickListener2(this));
        for (int i = 0; i< smallAdImages.length; i++) {
            bindSmallAdClick(i);
        }
        // List touches are forwarded to the header. Header touches go to CyclingAdTouchListener,
        // which passes them on to the gallery.
        listView.setOnTouchListener(new GalleryTouchListener2(this));
        adGallery.setPageChangeListener(new GalleryPageListener2(this));
        adHeaderView.setOnTouchListener(new CyclingAdTouchListener(this));
        for (int i = 0; i< gameImages.length; i++) {
            // The game images, the card and the look-more button share this fragment's onClick,
            // which tells them apart by identity.
            gameImages[i].setOnClickListener(this);
        }
        collectCard.setOnClickListener(this);
        lookMoreButton.setOnClickListener(this);

    }

    @Override
    public DataBean getData() {
        return touchPoint;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HandlerRegistry.unregister(2, dataReceiver);
        HandlerRegistry.unregister(10, scrollLoader);
        // Stops the gallery's auto-scroll timer so it does not keep running after the views are
        // gone.
        if (adGallery.autoScrollTimer != null) {
            adGallery.autoScrollTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void highlightPoint(int currentPage) {
        // Out-of-range pages are ignored. With three dots, page 3, or any call before the dots
        // exist, returns with no change. Otherwise every dot is set off and the one at currentPage
        // on.
        if (pointViews.size() <= 0 || currentPage >= pointViews.size()) {
            return;
        }
        for (View tempView : (List<View>) pointViews) {
            tempView.setBackgroundResource(R.drawable.egame_indicate_point_off);
        }
        View currentPoint = (View) pointViews.get(currentPage);
        currentPoint.setBackgroundResource(R.drawable.egame_indicate_point_on);
    }


    private void bindSmallAdClick(final int position) {
        // Each slot's listener carries its own index, which is the index read from adBeans on tap.
        smallAdImages[position].setOnClickListener(new AdClickListener(this, position));
    }

    /**
     * Compares the straight-line distance between two points with 20 dp. At density 2.0 the limit
     * is 40 px, so a move of 30 px right and 30 px down, about 42.4 px, is not a tap.
     */
    final boolean isNearby(float oldX, float oldY, float newX, float newY) {
        double disX = oldX - newX;
        double disY = oldY - newY;
        double result = Math.sqrt(Math.pow(disX, 2) + Math.pow(disY, 2));
        L.d("Rcomm", disX + "|" + disY + "|" + result);
        return result < (20 * DensityUtil.getDensity(getActivity()));
    }

    @Override
    public void onClick(View view) {
        if (view == gameImages[0]) {
            openGameDetail(0);
        } else if (view == gameImages[1]) {
            openGameDetail(1);
        } else if (view == gameImages[2]) {
            openGameDetail(2);
        } else if (view == gameImages[3]) {
            openGameDetail(3);
        } else if (view == gameImages[4]) {
            openGameDetail(4);
        } else if (view == lookMoreButton) {
            // The look-more button and the card open the same ad with the same codes; only the
            // logged click differs. While collectAd is null, taps do nothing.
            if (collectAd != null) {
                CommonUtil.processAdContent(getActivity(), collectAd,
                        SourceUtils.getListCode(cardCode), SourceUtils.getCardCode(cardCode));
                RecordLogUtil.recordCardLookClick(getActivity());
            }
        } else if (view == collectCard) {
            if (collectAd != null) {
                CommonUtil.processAdContent(getActivity(), collectAd,
                        SourceUtils.getListCode(cardCode), SourceUtils.getCardCode(cardCode));
                RecordLogUtil.recordCardAdClick(getActivity());
            }
        }
    }

    public void openGameDetail(int position) {

        // Indices past gameList's size are ignored, so taps before a card is bound do nothing.
        if (gameList != null && gameList.size() > position) {
            InstallChecker.startActivity(getActivity(),
                    GameDetailFragmentActivity.class,
                    GameDetailFragmentActivity.buildArgsFromBean((GameListBean) gameList.get(position), SourceUtils.getListCode(cardCode), SourceUtils.getCardCode(cardCode)));
            RecordLogUtil.recordRecCardGameClick(getActivity(), ((GameListBean) gameList.get(position)).gameId);
        }
    }

    protected void bindCardGames(List cardList) {
        //把5个游戏更新到UI上
        try{
            ImageLoader imageLoader = ImageLoader.getInstance();
            // gameList is cleared first so a rebound card replaces the old games.
            gameList.clear();
            for (int i = 0; i< cardList.size(); i++) {
                ChooseGameBean chooseone = (ChooseGameBean) cardList.get(i);
                if (i == 0) {
                    collectAd = chooseone.ad;
                } else {//游戏
                    ArrayList chooseGameList = new ArrayList();
                    chooseGameList = chooseone.games;
                    if (chooseGameList != null && chooseGameList.size() > 0) {
                        // Entry i fills slot i - 1, which fits at most six entries.
                        // CardDataCallback passes only lists of exactly six.
                        imageLoader.displayImage(((GameListBean)chooseGameList.get(0)).iconUrl, gameImages[i-1], ImageOptionUtils.NORMAL_OPTION);
                        gameTitles[i-1].setText(((GameListBean)chooseGameList.get(0)).gameName);
                        gameList.add((GameListBean) chooseGameList.get(0));
                    }
                }
            }
        } catch (Exception ex) {
            // An exception stops binding midway, leaving the earlier slots and gameList entries in
            // place.
            ex.printStackTrace();
        }
    }


}
