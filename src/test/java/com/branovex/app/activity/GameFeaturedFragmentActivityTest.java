/*
 * Opens the index tab on its featured page, waits for topic rows, then checks that tapping a row
 * opens the chosen details screen with its channel's five games and that the row's head button
 * opens a featured collection with two topics and its own title. Screens started by a click are
 * waited for and built through StandIns.next.
 */
package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.branovex.R;

import cn.egame.terminal.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The index tab's featured page: a row opens the chosen details of its channel, its button the topic's collection. */
@RunWith(RobolectricTestRunner.class)
public class GameFeaturedFragmentActivityTest extends ScreenTest {

    @Test
    public void featuredRowOpensDetailsAndButtonOpensCollection() throws Exception {
        StandIns.start();
        // The index screen is built with its whole lifecycle; its pager is then moved to page 3,
        // which holds the featured list.
        Activity index = Robolectric.buildActivity(EgameTabIndexFragmentActivity.class).setup().get();
        ((ViewPager) index.findViewById(R.id.vPager)).setCurrentItem(3);
        ListView featured = (ListView) index.findViewById(R.id.featured_game_fragment_listView);
        Wait.until("featured topics", () -> StandIns.rows(featured) > 0);
        // The row is built from the adapter rather than taken from the list, so both clicks below
        // go to the same row view and its wired handlers.
        View first = featured.getAdapter().getView(0, null, featured);

        first.performClick();
        EgameChosenDetailsActivity details = StandIns.next(EgameChosenDetailsActivity.class);
        // The details screen loads its groups after it opens, so the count is waited for.
        Wait.until("the channel's five games", () -> details.groups.size() == 5);

        first.findViewById(R.id.featured_game_item_head_btn).performClick();
        GameFeaturedFragmentActivity collection = StandIns.next(GameFeaturedFragmentActivity.class);
        ListView topics = (ListView) collection.findViewById(R.id.featured_game_fragment_listView);
        // The collection reuses the featured list layout, so the same id finds its list.
        Wait.until("the collection's two topics", () -> StandIns.rows(topics) == 2);
        assertEquals("精选：武侠动作", collection.getTitle().toString());
    }
}
