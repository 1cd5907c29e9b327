/*
 * Shows a game's comments in a paged list with a header of good and bad vote counts, and lets a
 * logged-in user cast one vote. onCreateView builds the list with two header rows and a loading
 * footer, then onActivityCreated requests page 0. CommentLoadCallback fills the adapter, binds
 * vote views and sets paging state, and the package-level listeners read and change the same
 * fields. A message on HandlerRegistry key 20 resets everything and reloads.
 */
package com.branovex.app.fragments;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.interfaces.DataLoadable;
import com.branovex.app.activity.GameDetailFragmentActivity;
import com.branovex.app.adapter.CommentAdapter;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.LoadingFooterView;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.app.widgets.MyListView;
import com.branovex.utils.DensityUtil;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.L;
import com.branovex.config.ApiUrls;
import cn.egame.terminal.storage.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GameCommentFragment extends Fragment implements DataLoadable {
    /**
     * This fragment's list; the callbacks and listeners reach it through their fragment.
     */
    MyListView commentList;
    RelativeLayout headerView;
    CommentAdapter commentAdapter;
    /**
     * Total comments reported by page 0; paging stops once the adapter holds this many.
     */
    protected int totalCount;
    LoadingStateController stateView;
    LoadingFooterView footerView;
    /**
     * Vote permission read from each first-page response: 1 allows voting, any other value makes
     * the vote icons show a toast.
     */
    protected int commentStatus;
    private ImageView goodBg;
    private ImageView badBg;
    private LinearLayout goodIcon;
    private LinearLayout badIcon;
    TextView upText;
    TextView downText;
    /**
     * Pixel width that the bad bar is scaled across: screen width minus 116dp.
     */
    int barWidth;
    private LinearLayout.LayoutParams barParams;
    RelativeLayout headLayout;
    int gameId;
    private String reqCode;
    /**
     * Screen y the first row must reach before a move hands scrolling back to the outer view; set
     * by updateTouchState.
     */
    float scrollThreshold;
    private Handler refreshHandler;
    protected boolean isLastPage = false;
    protected int pageIndex = 0;
    int goodCount = 0;
    int badCount = 0;

    public static Bundle createArguments(int gameId, String reqCode) {
        Bundle args = new Bundle();
        args.putInt("gameId", gameId);
        args.putString("reqCode", reqCode);
        return args;
    }

    public static GameCommentFragment newInstance(Bundle args) {
        GameCommentFragment fragment = new GameCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Voting needs a login: login type -1 opens the login dialog instead of sending the vote.
     */
    final void vote(int type) {
        if (SessionManager.getLoginType(getActivity()) != -1) {
            submitVote(type);
        } else {
            DialogUtil.userLoginDialog(getActivity());
        }
    }

    private void submitVote(int vote_type) {
        List<NameValuePair> nameValuePairs = new ArrayList();
        NameValuePair voteTypePair = new BasicNameValuePair("vote_type", String.valueOf(vote_type));
        NameValuePair gameIdPair = new BasicNameValuePair("game_id", String.valueOf(this.gameId));
        nameValuePairs.add(voteTypePair);
        nameValuePairs.add(gameIdPair);
        // The dialog is shown here and passed to ScoreSubmitCallback along with the fragment.
        ProgressDialog dialog = DialogUtil.getProgressDialog(getActivity());
        dialog.show();
        RequestHelper.postWithParams(getActivity(), ApiUrls.getVoteUrl(), new ScoreSubmitCallback(this, dialog), nameValuePairs);
    }

    public void readArguments() {
        Bundle args = getArguments();
        this.reqCode = args.getString("reqCode");
        // gameId defaults to -1 when the arguments lack it; the adapter and the refresh handler's
        // message matching both use it.
        this.gameId = args.getInt("gameId", -1);
        this.barWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dipToPx(getActivity(), 116.0f);
    }

    /**
     * Stores dis as the threshold. With no rows it marks the outer view as at the child's top
     * straight away, swallowing a NullPointerException if the host activity or its scroll view is
     * absent.
     */
    public void updateTouchState(int dis) {
        this.scrollThreshold = (float) dis;
        if (commentList == null || commentList.getChildCount() <= 0) {
            try {
                ((GameDetailFragmentActivity) getActivity()).scrollView.childAtTopTwo = true;
                return;
            } catch (NullPointerException e) {
                e.printStackTrace();
                return;
            }
        }
        int[] location = new int[2];
        commentList.getChildAt(0).getLocationOnScreen(location);
    }

    /**
     * Looks up the vote views inside whichever header is passed, so later calls rebind them to
     * that layout.
     */
    public void bindViews(RelativeLayout view) {
        String DEFAULT_VERSION = Build.VERSION.RELEASE;
        int DEFAULT_SDK = Build.VERSION.SDK_INT;
        this.goodBg = (ImageView) view.findViewById(R.id.good_bg);
        this.badBg = (ImageView) view.findViewById(R.id.bad_bg);
        // Older systems get the fully rounded backgrounds
        if (Integer.parseInt(DEFAULT_VERSION.split("\\.")[0]) < 3 || DEFAULT_SDK < 11) {
            this.goodBg.setBackgroundResource(R.drawable.egame_shape_corners_red_others);
            this.badBg.setBackgroundResource(R.drawable.egame_shape_corners_gray_others);
        }
        L.d("手机版本", new StringBuilder(String.valueOf(DEFAULT_VERSION)).append("|").append(DEFAULT_SDK).toString());
        this.goodIcon = (LinearLayout) view.findViewById(R.id.icon_good);
        this.badIcon = (LinearLayout) view.findViewById(R.id.icon_bad);
        this.upText = (TextView) view.findViewById(R.id.up_tv);
        this.upText.setText("0");
        this.downText = (TextView) view.findViewById(R.id.down_tv);
        this.downText.setText("0");
        this.barParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    public void onViewReady() {
    }

    @Override
    public void loadData() {
        // The URL depends on gameId and pageIndex, so callers set pageIndex before calling.
        String url = ApiUrls.getCommentListUrl(this.gameId, this.pageIndex);
        RequestHelper.requestWithCallback(getActivity(), url, new ServerResponseHandler(getActivity(), new CommentLoadCallback(this), 13, -1, new String[]{""}));
    }

    /**
     * Creates fresh listeners on each call. The vote icons are bound only once bindViews has set
     * them, so the first call from onCreateView skips them.
     */
    public void bindListeners() {
        commentList.setOnTouchListener(new CommentListTouchListener(this));
        commentList.setOnScrollListener(new CommentScrollListener(this));
        this.stateView.setRetryListener(new RetryClickListener2(this));
        this.footerView.setReloadListenr(new FooterReloadListener2(this));
        if (this.goodIcon != null) {
            this.goodIcon.setOnClickListener(new GoodVoteClickListener(this));
            this.badIcon.setOnClickListener(new BadVoteClickListener(this));
        }
    }

    public void updateVoteBars() {
        String DEFAULT_VERSION = Build.VERSION.RELEASE;
        int DEFAULT_SDK = Build.VERSION.SDK_INT;
        if (Integer.parseInt(DEFAULT_VERSION.split("\\.")[0]) >= 3 && DEFAULT_SDK >= 11) {
            this.goodBg.setBackgroundResource(R.drawable.egame_shape_left_corner_red);
            this.badBg.setBackgroundResource(R.drawable.egame_shape_right_corners_gray);
        } else {
            this.goodBg.setBackgroundResource(R.drawable.egame_shape_corners_red_others);
            this.badBg.setBackgroundResource(R.drawable.egame_shape_corners_gray_others);
        }
        // Width of the bad bar follows its share of all votes
        if (this.goodCount + this.badCount != 0) {
            int deviation = DensityUtil.dipToPx(getActivity(), 48.0f);
            this.barParams.width = ((this.badCount * this.barWidth) / (this.goodCount + this.badCount)) + deviation;
            this.badBg.setLayoutParams(this.barParams);
        }
        L.d("chuan", new StringBuilder(String.valueOf(this.badBg.getLayoutParams().width)).append("宽度变化").append(this.barWidth).toString());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Page 0 is requested only after onCreateView has built the list and adapter.
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.egame_game_comment, container, false);
        // Arguments are read first so gameId is set before the adapter gets it.
        readArguments();
        this.stateView = new LoadingStateController(view);
        this.footerView = new LoadingFooterView(getActivity());
        LinearLayout headView = new LinearLayout(getActivity());
        headView.setPadding(0, DensityUtil.dipToPx(getActivity(), 2.0f), 0, 0);
        this.headerView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.egame_game_comment_head, null);
        commentList = (MyListView) view.findViewById(R.id.listview);
        this.headLayout = (RelativeLayout) view.findViewById(R.id.head);
        this.headLayout.setVisibility(View.GONE);
        // The padded spacer row comes first, then the vote header; both headers and the footer are
        // added before setAdapter.
        commentList.addHeaderView(headView);
        commentList.addHeaderView(this.headerView);
        commentList.addFooterView(this.footerView);
        this.commentAdapter = new CommentAdapter(getActivity());
        this.commentAdapter.setGameId(this.gameId);
        commentList.setAdapter(this.commentAdapter);
        try {
            ((GameDetailFragmentActivity) getActivity()).extras.put("comment", commentList);
            System.out.println("放入key的时间=" + System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.refreshHandler = new CommentRefreshHandler(this);
        // Registration under key 20 is undone in onDestroyView, so refresh messages stop once the
        // view is gone.
        HandlerRegistry.register(20, this.refreshHandler);
        onViewReady();
        bindListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        HandlerRegistry.unregister(20, this.refreshHandler);
        super.onDestroyView();
    }
}
