/*
 * Checks that the open-servers screen holds two pager pages, with five rows on the first and,
 * after switching to it, two rows on the second.
 */
package com.branovex.app.activity;

import android.support.v4.view.ViewPager;

import com.branovex.R;

import cn.egame.terminal.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Open servers: the new servers page and the test servers page list their games, the second once it is shown. */
@RunWith(RobolectricTestRunner.class)
public class EgameOpenServerActivityTest extends ScreenTest {

    @Test
    public void bothPagesListTheirServers() throws Exception {
        StandIns.start();
        EgameOpenServerActivity servers = Robolectric.buildActivity(EgameOpenServerActivity.class).setup().get();
        ViewPager pages = (ViewPager) servers.findViewById(R.id.container);
        // The two-children check comes first, so the first page exists before its rows are
        // counted.
        Wait.until("five new servers", () -> pages.getChildCount() == 2 && StandIns.rows(pages.getChildAt(0)) == 5);
        // Selecting the second page triggers its listing; the wait then expects two rows there.
        pages.setCurrentItem(1);
        Wait.until("two test servers", () -> StandIns.rows(pages.getChildAt(1)) == 2);
    }
}
