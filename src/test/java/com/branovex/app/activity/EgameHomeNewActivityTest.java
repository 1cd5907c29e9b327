package com.branovex.app.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branovex.R;
import com.branovex.config.ApiUrls;
import com.mivatec.fc.FlowTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import gamestub.GameCentreStub;
import sdkstub.AccountServer;
import sdkstub.LogServer;
import stubs.StubHttp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The hall switches its four tabs, the index tab's four pages fill from the game centre, and the slide menu opens the flow tasks. */
@RunWith(RobolectricTestRunner.class)
public class EgameHomeNewActivityTest extends ScreenTest {

    @Test
    public void hallShowsItsTabsAndMenu() throws Exception {
        ApiUrls.setBaseUrl(GameCentreStub.start(0));
        AccountServer.register();
        LogServer.register();
        StubHttp.start(80);

        EgameHomeNewActivity home = Robolectric.buildActivity(EgameHomeNewActivity.class).setup().get();
        int[] tabViews = {R.id.tab_mycenter, R.id.tab_classification, R.id.tab_rank, R.id.tab_index};
        String[] tags = {"mycenter", "classification", "rank", "index"};
        for (int i = 0; i < tabViews.length; i++) {
            home.findViewById(tabViews[i]).performClick();
            assertEquals(tags[i], home.getTabHost().getCurrentTabTag());
        }

        // Robolectric does not start a TabHost's embedded activities, so the index tab runs on its
        // own here; each page loads its list when it is first shown.
        Activity index = Robolectric.buildActivity(EgameTabIndexFragmentActivity.class).setup().get();
        ViewPager pages = (ViewPager) index.findViewById(R.id.vPager);
        for (int page = 1; page < 4; page++) {
            pages.setCurrentItem(page);
        }
        for (int step = 0; step < 80 && filled(index) < 4; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
        assertEquals(4, filled(index));

        home.findViewById(R.id.flowcheck).performClick();
        assertEquals(FlowTaskActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** How many of the index pages' lists show games beyond their header and footer rows. */
    private static int filled(Activity index) {
        List<ListView> lists = new ArrayList<ListView>();
        collect(index.getWindow().getDecorView(), lists);
        int filled = 0;
        for (ListView list : lists) {
            if (list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()) {
                filled++;
            }
        }
        return filled;
    }

    private static void collect(View view, List<ListView> lists) {
        if (view instanceof ListView) {
            lists.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }
}
