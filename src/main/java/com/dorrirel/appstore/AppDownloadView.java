/*
 * Download-manager view that swaps fragments into a content container through the hosting
 * activity's support fragment manager. Each fragment is cached in a sparse array keyed by tab
 * index. onCreate shows the first tab only once, guarded by isInit. The back button defers to the
 * activity's back handling, and every touch is consumed.
 */
package com.dorrirel.appstore;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.dorrirel.base.BaseActivity;
import com.dorrirel.profit.fragment.BaseFragment;
import com.dorrirel.profit.fragment.BaseView;
import com.dorrirel.profit.fragment.DownloadFragment;
import com.garvinex.lib.hfb.R;

public class AppDownloadView extends BaseView implements View.OnClickListener
{

	private final int TAB1 = 1;

	private final SparseArray mFragments;
	private BaseFragment mLastFragment;

	public AppDownloadView(Context context)
	{
		super(context);
		mFragments = new SparseArray();
		findViewById(R.id.btn_back).setOnClickListener(this);

	}

	/*
	 * fragment切换处理
	 */
	private void setFragmentIndicator(final int which)
	{
		// A null result means the fragment for this tab has not been created yet.
		BaseFragment to = (BaseFragment) mFragments.get(new Integer(which));
		try
		{
			// The context must be a FragmentActivity; a failed cast is caught below and only
			// printed.
			FragmentManager fmManger = ((FragmentActivity) getContext())
					.getSupportFragmentManager();

			FragmentTransaction ft = fmManger.beginTransaction();
			// If the requested fragment is already current, nothing changes, but the empty
			// transaction is still committed.
			if (to == null || mLastFragment != to)
			{
				if (mLastFragment != null)
				{
					ft.detach(mLastFragment);
				}
				if (to == null)
				{
					// Only TAB1 creates a fragment. Any other index leaves to as null, so the
					// previous fragment is detached, nothing replaces it, and mLastFragment
					// becomes null.
					switch (which)
					{
					case TAB1:
						to = new DownloadFragment();
						break;
					}
					if (to != null)
					{
						mFragments.put(new Integer(which), to);
						// The tab index doubles as the fragment tag, so tab 1 is tagged "1".
						ft.add(R.id.fragment_content4, to,
								new StringBuilder().append(which).toString());
					}
				}
				else
				{
					ft.attach(to);
				}
				mLastFragment = to;
			}
			// Allowing state loss avoids an exception after the activity has saved its state, and
			// executing pending transactions applies the swap at once.
			ft.commitAllowingStateLoss();
			fmManger.executePendingTransactions();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btn_back)
		{// 退出整个Fragment视图
			((BaseActivity) (getContext())).onBackPressed();
		}
	}

	@Override
	public void onCreate()
	{
		if (!isInit)
			setFragmentIndicator(TAB1);
		isInit = true;

	}

	@Override
	public void onCreateView(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.hfb_ly_downloadmanager, this);
	}

	@Override
	public void onDestory()
	{
		
	}

	@Override
	public void onPause()
	{
		
	}

	@Override
	public void onResume(boolean isReset)
	{
		
	}
	/**
	 * 消费所有Touch事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return true;
	}

}
