/*
 * Hosts several child activities as side-by-side pages of one screen. A subclass calls
 * super.onCreate first so both tab colours are loaded, then assigns viewGroup, the tabs and
 * bottomLayout, calls addScreen once per page in page order, and calls setTabCount. The colour
 * updater is posted to this screen's handler and removed again in onDestroy.
 */
package com.branovex.app.widgets;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;

/**
 * 多标签翻页界面的基类：每个标签页是一个子 Activity 的窗口，放在 EgameViewGroup 里左右翻动；
 * 标签文字颜色和标签下的指示条由 FlipScreenColorUpdater 跟随当前页。
 * Subclasses set viewGroup, the tabs and bottomLayout, then call setTabCount and addScreen.
 */
public abstract class FlipScreen extends ActivityGroup implements View.OnClickListener {

    public EgameViewGroup viewGroup;
    public TextView firstTab;
    public TextView secondTab;
    public TextView thirdTab;
    public TextView fourthTab;
    public RelativeLayout forthLayout;
    public RelativeLayout bottomLayout;

    View indicator;
    int indicatorLeft;
    int currentScreen;
    int selectedColor;
    int normalColor;
    View hintView;
    /**
     * Bound to the looper of the thread that constructs the activity; colorUpdater runs there.
     */
    final Handler handler = new Handler();
    final FlipScreenColorUpdater colorUpdater = new FlipScreenColorUpdater(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedColor = getResources().getColor(R.color.egame_white);
        normalColor = getResources().getColor(R.color.egame_index_normal);
    }

    /** Puts an indicator one tab wide under the tab bar and starts following the current page. */
    protected void setTabCount(int count) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        indicator = new View(this);
        indicator.setBackgroundColor(selectedColor);
        // Each tab gets an equal share of the screen width and the bar is 2 dp high: 1080 px
        // across with 4 tabs at density 3 gives 270 by 6 px. count must be above zero and
        // bottomLayout already set.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(metrics.widthPixels / count,
                (int) (2 * metrics.density));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.addView(indicator, params);
        handler.post(colorUpdater);
    }

    /** Starts the activity of the intent inside this screen and adds its window as the next page. */
    protected void addScreen(String id, Intent intent) {
        // startActivity returns the child's window; its decor view becomes the page after those
        // already added.
        viewGroup.addView(getLocalActivityManager().startActivity(id, intent).getDecorView());
    }

    @Override
    protected void onDestroy() {
        // Drops a pending colorUpdater run so it does not touch this screen after destruction.
        handler.removeCallbacks(colorUpdater);
        super.onDestroy();
    }
}
