package com.branovex.app.widgets;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;

/**
 * Base of the screens that page through child activities with a row of up to four tabs: each
 * child's window is added to the EgameViewGroup, and the tab colours and the indicator follow the
 * current page.
 */
public abstract class FlipScreen extends ActivityGroup implements View.OnClickListener {

	public EgameViewGroup viewGroup;

	public TextView firstTab, secondTab, thirdTab, fourthTab;

	public RelativeLayout forthLayout;

	public RelativeLayout bottomLayout;

	/** Page shown by the view group; written by EgameViewGroup.scrollToScreen. */
	public int currentIndex;

	int currentScreen;

	View indicator;

	int indicatorLeft;

	int selectedColor;

	int normalColor;

	public View hintView;

	Handler handler = new Handler();

	Runnable colorUpdater = new FlipScreenColorUpdater(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectedColor = getResources().getColor(R.color.egame_white);
		normalColor = getResources().getColor(R.color.egame_index_normal);
	}

	/**
	 * Sizes the indicator to one tab of the given count, so that it slides one tab per page.
	 */
	public void setTabCount(int count) {
		indicator = findViewById(R.id.indicator);
		indicator.getLayoutParams().width = getWindowManager().getDefaultDisplay().getWidth() / count;
	}

	/**
	 * Starts the child activity under the given id and adds its window as the next page.
	 */
	public void addScreen(String id, Intent intent) {
		View page = getLocalActivityManager().startActivity(id, intent).getDecorView();
		viewGroup.addView(page);
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.post(colorUpdater);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(colorUpdater);
	}
}
