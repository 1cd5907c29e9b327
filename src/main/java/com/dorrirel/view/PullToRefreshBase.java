/*
 * Wraps a refreshable view in a LinearLayout and turns a drag past its start or its end into a
 * single onRefresh call. onInterceptTouchEvent records ACTION_DOWN. When a move passes the touch
 * slop in the Mode's direction while the subclass reports the view at that edge, the gesture is
 * taken over, and onTouchEvent calls pulledAt on ACTION_UP. OverscrollHelper calls pulledAt for
 * flings. mRefreshing stops both interception and new refreshes until onRefreshComplete.
 */
package com.dorrirel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A view wrapping a scrolling view (the refreshable view) that asks its listener to refresh when
 * the user pulls past the start or the end of it, as its Mode allows. Children given in XML go
 * into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END
	}

	public enum AnimationStyle {
		ROTATE, FLIP
	}

	public enum Orientation {
		VERTICAL, HORIZONTAL
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	T mRefreshableView;
	/**
	 * Pulling from the start is the default unless a constructor or setMode changes it.
	 */
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	/**
	 * True from the listener call until onRefreshComplete; while it is set, every touch goes
	 * straight to the refreshable view.
	 */
	private boolean mRefreshing;
	/**
	 * True while this view has taken the current gesture away from the refreshable view.
	 */
	private boolean mPulling;
	/**
	 * Position along the scroll axis at ACTION_DOWN, in this view's coordinates.
	 */
	private float mDownPos;
	private int mTouchSlop;

	public PullToRefreshBase(Context context) {
		this(context, (AttributeSet) null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		super(context);
		mMode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
		this(context, mode);
	}

	private void init(Context context, AttributeSet attrs) {
		// Lays the view out along the axis the subclass scrolls on. This runs inside the
		// superclass constructor, before subclass fields are set, so
		// getPullToRefreshScrollDirection must not depend on them.
		setOrientation(getPullToRefreshScrollDirection() == Orientation.VERTICAL ? VERTICAL : HORIZONTAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// createRefreshableView is also called during construction, so the same rule about
		// subclass fields applies to it.
		mRefreshableView = createRefreshableView(context, attrs);
		// Uses super.addView because this class's own addView sends children into the refreshable
		// view.
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Children inflated from XML are moved into the refreshable view, so it must be a
		// ViewGroup.
		if (!(mRefreshableView instanceof ViewGroup)) {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup");
		}
		((ViewGroup) mRefreshableView).addView(child, index, params);
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	/** Ends a refresh; the next pull can start another. */
	public final void onRefreshComplete() {
		mRefreshing = false;
	}

	/** Starts a refresh at the given end, unless one runs or the Mode does not pull there. */
	final void pulledAt(boolean end) {
		if (!mRefreshing && mOnRefreshListener != null
				&& mMode == (end ? Mode.PULL_FROM_END : Mode.PULL_FROM_START)) {
			// The flag is set before the listener call, so a pull during the listener cannot start
			// a second refresh.
			mRefreshing = true;
			mOnRefreshListener.onRefresh(this);
		}
	}

	private float position(MotionEvent event) {
		return getPullToRefreshScrollDirection() == Orientation.VERTICAL ? event.getY() : event.getX();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false leaves the whole gesture with the refreshable view.
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownPos = position(event);
			mPulling = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float delta = position(event) - mDownPos;
			// PULL_FROM_END needs a move toward the start beyond the slop. For example, with slop
			// 16, down at 300 and now at 280, delta is -20 < -16, so the gesture is taken only if
			// isReadyForPullEnd is true.
			mPulling = mMode == Mode.PULL_FROM_END ? delta < -mTouchSlop && isReadyForPullEnd()
					: delta > mTouchSlop && isReadyForPullStart();
		}
		return mPulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mPulling) {
			return false;
		}
		// The refresh fires on release, not during the drag; ACTION_CANCEL drops the pull without
		// refreshing.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mPulling = false;
			pulledAt(mMode == Mode.PULL_FROM_END);
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			mPulling = false;
		}
		// Returns true for every event of a gesture it has taken, so the rest of that gesture
		// keeps coming here.
		return true;
	}

	/**
	 * Chooses the layout axis and which touch coordinate counts as the pull direction.
	 */
	public abstract Orientation getPullToRefreshScrollDirection();

	/**
	 * Builds the wrapped view that the constructor adds as this view's only direct child.
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * True when the view shows its very start, so a drag away from the start can only be a pull.
	 */
	protected abstract boolean isReadyForPullStart();

	/**
	 * True when the view shows its very end.
	 */
	protected abstract boolean isReadyForPullEnd();
}
