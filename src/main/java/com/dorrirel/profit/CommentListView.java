/*
 * Shows the comments for one item in a ListView, fetched from CommentApi in pages of 10, with
 * noView shown whenever the adapter is empty. Pulling from the end loads the next page, but only
 * while the caller has enabled loading via setLoadAble and the last page was full. The constructor
 * registers a receiver for comment results sent by CommentActionView. A successful post reloads
 * from page 1, and release must be called to unregister the receiver. init supplies the item type
 * and id and triggers only the first load.
 */
package com.dorrirel.profit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrirel.view.MyProgressDialog;
import com.dorrirel.view.PullToRefreshBase;
import com.garvinex.lib.hfb.HttpRequestListener;
import com.garvinex.lib.hfb.business.api2.comment.CommentApi;
import com.garvinex.lib.hfb.business.api2.comment.CommentResurn;

import java.util.List;

/**
 * 评论列表
 */
public class CommentListView {

	/**
	 * Broadcast action shared with CommentActionView, which sends the posting result under it.
	 */
	public static final String ACTION_COMMENT = "com.garvinex.aclient.dorrirel.action.comment";

	CommentListAdapter mListAdapter;
	PullToRefreshBase mPullToRefreshBase;

	private ListView mListView;
	private TextView noView;
	private String mInfoid;
	private int mType;
	private boolean isinit = false;

	public CommentListView(PullToRefreshBase pullbl, ListView lView,
			TextView noi) {
		// When pullbl is null nothing is set up, including the receiver registration.
		if (pullbl != null) {
			mPullToRefreshBase = pullbl;
			mListView = lView;
			noView = noi;
			noView.setVisibility(View.GONE);
			mListAdapter = new CommentListAdapter();
			mListView.setAdapter(mListAdapter);
			mPullToRefreshBase
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

						@Override
						public void onRefresh(PullToRefreshBase refreshView) {
							// With loading disabled, a pull just ends the refresh animation
							// without fetching.
							if (loadable) {
								// The page number advances before fetching; onError rolls it back
								// so a retry asks for the same page.
								index++;
								getData();
							} else {
								mPullToRefreshBase.onRefreshComplete();
							}
						}
					});

			IntentFilter filter = new IntentFilter(ACTION_COMMENT);
			mPullToRefreshBase.getContext().registerReceiver(commReceiver,
					filter);
		}
	}

	/**
	 * index is the 1-based page number, and loaddata blocks overlapping requests. loadable comes
	 * from setLoadAble, and hasmore turns false once a page returns fewer than 10 items.
	 */
	int index = 1;
	boolean loaddata = false;
	boolean loadable = false;
	boolean hasmore = true;

	final void getData() {
		// Calls made while a request is in flight are ignored, and pulling is disabled until it
		// finishes.
		if (!loaddata) {
			MyProgressDialog.show(noView.getContext(), null);
			loaddata = true;
			mPullToRefreshBase.setMode(PullToRefreshBase.Mode.DISABLED);
			// getComments receives page index, info id, type and page size 10, all as strings.
			new CommentApi(new HttpRequestListener() {

				@Override
				public void onSuccess(Object result) {
					loaddata = false;
					MyProgressDialog.hide();
					mPullToRefreshBase.onRefreshComplete();
					if (result != null && result instanceof List<?>) {
						List ls = (List) result;
						// A short page ends paging, e.g. 7 items disables pulling. Exactly 10
						// keeps it enabled, even if the next page turns out empty.
						if (ls.size() < 10) {
							hasmore = false;
							mPullToRefreshBase.setMode(PullToRefreshBase.Mode.DISABLED);
						} else {
							hasmore = true;
							mPullToRefreshBase.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
						}

						if (ls != null) {
							// Page 1 replaces the list, as on the first load or a reload after
							// posting; later pages append.
							if (index == 1) {
								mListAdapter.setData(ls);
							} else {
								mListAdapter.addData(ls);
							}
						}
					}
					// When loading is disabled, this overrides whatever mode was chosen from the
					// page size.
					if (!loadable) {
						mPullToRefreshBase.setMode(PullToRefreshBase.Mode.DISABLED);
					}
					notifiAdapter();
				}

				@Override
				public void onError(String error) {
					loaddata = false;
					MyProgressDialog.hide();
					mPullToRefreshBase.onRefreshComplete();

					hasmore = true;
					mPullToRefreshBase.setMode(loadable ? PullToRefreshBase.Mode.PULL_FROM_END
						: PullToRefreshBase.Mode.DISABLED);
					// Undoes the increment, e.g. a failed page 3 returns to 2, and the next pull
					// asks for 3 again. A failed first load goes to 0, then back to 1.
					if (index > 0 )
						index--;
					notifiAdapter();
				}
			}).getComments(index + "", mInfoid, mType + "", 10 + "");

		}
	}

	final void notifiAdapter() {
		// The empty view also shows when the adapter was never created.
		if (mListAdapter == null || mListAdapter.getCount() <= 0) {
			noView.setVisibility(View.VISIBLE);
		} else {
			noView.setVisibility(View.GONE);
		}
	}

	private final BroadcastReceiver commReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getBooleanExtra("result", false)) {
				Object commState = intent.getSerializableExtra("comm_state");
				if (commState != null && commState instanceof CommentResurn) {
					CommentResurn result = (CommentResurn) commState;
					// When the returned object has state 0, the server message is shown, or
					// "评论成功，待审核" if it is empty. The method then returns without reloading or
					// updating the count.
					if (result.getObject() != null
							&& result.getObject().getState() == 0) {
						String msg = result.getMsg();
						if (TextUtils.isEmpty(msg)) {
							msg = "评论成功，待审核";
						}
						Toast.makeText(mPullToRefreshBase.getContext(), msg,
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
				Toast.makeText(mPullToRefreshBase.getContext(), "评价成功",
						Toast.LENGTH_SHORT).show();
				// Resets to page 1 so the reload replaces the list. If the context is not an
				// AppDetailActivity, the cast throws, the exception is caught, and getData is
				// skipped.
				index = 1;
				try {
					((AppDetailActivity)mPullToRefreshBase.getContext()).setCommentNum(true);
					getData();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				Toast.makeText(mPullToRefreshBase.getContext(), "评价失败",
						Toast.LENGTH_SHORT).show();
			}

		}
	};

	public void init(int type, String appid) {
		mType = type;
		mInfoid = appid;
		// Only the first call loads; later calls just change the type and id used by the next
		// getData.
		if (!isinit) {
			isinit = true;
			getData();
		}
	}

	/**
	 * Pairs with the registration in the constructor.
	 */
	public void release() {
		mPullToRefreshBase.getContext().unregisterReceiver(commReceiver);
	}

	/**
	 * 控制是否 上滑加载
	 */
	public void setLoadAble(boolean ab) {
		loadable = ab;
		// Pull-from-end is enabled only when the last page was full and loading is allowed.
		if (hasmore) {
			mPullToRefreshBase.setMode(loadable?PullToRefreshBase.Mode.PULL_FROM_END
				:PullToRefreshBase.Mode.DISABLED);
		} else {
			mPullToRefreshBase.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}

}
