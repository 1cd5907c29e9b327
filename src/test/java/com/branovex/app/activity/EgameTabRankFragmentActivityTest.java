package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.branovex.R;

import cn.egame.terminal.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hall's rank tab: its three ranking pages each list their games once shown. */
@RunWith(RobolectricTestRunner.class)
public class EgameTabRankFragmentActivityTest extends ScreenTest {

    @Test
    public void threeRankingsListTheirGames() throws Exception {
        StandIns.start();
        EgameTabRankFragmentActivity rank = Robolectric.buildActivity(EgameTabRankFragmentActivity.class).setup().get();
        ViewPager pages = (ViewPager) rank.findViewById(R.id.vPager);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        pages.setCurrentItem(2);
        Wait.until("three rankings", () -> pages.getChildCount() == 3 && StandIns.rows(pages.getChildAt(0)) > 0
                && StandIns.rows(pages.getChildAt(1)) > 0 && StandIns.rows(pages.getChildAt(2)) > 0);
    }
}
