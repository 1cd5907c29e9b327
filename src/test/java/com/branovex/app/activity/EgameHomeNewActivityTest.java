package com.branovex.app.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.adapter.GameDownloadAdapter;
import com.branovex.app.adapter.RecommendGameAdapter;
import com.branovex.beans.GameInfo;
import com.branovex.beans.GameListBean;
import com.branovex.config.ApiUrls;
import com.mivatec.fc.FlowTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.egame.terminal.Wait;
import gamestub.GameCentreStub;
import sdkstub.AccountServer;
import sdkstub.LogServer;
import stubs.StubHttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The hall switches its four tabs, each tab's screen fills from the game centre, and the slide menu opens the flow tasks. */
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

        // Each tab holds its screen's intent. Robolectric's TabHost keeps tabs as records and starts
        // none, so each screen starts here from its tab's intent and fills from the game centre.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "example.game.starbreak";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(app.getPackageManager()).installPackage(installed);
        String[] screens = {"index", "rank", "classification", "mycenter"};
        Class<?>[] classes = {EgameTabIndexFragmentActivity.class, EgameTabRankFragmentActivity.class,
                EgameTabClassificationActivity.class, EgameTabMycenterActivity.class};
        Activity[] started = new Activity[screens.length];
        for (int i = 0; i < screens.length; i++) {
            Intent intent = shadowOf(shadowOf(home.getTabHost()).getSpecByTag(screens[i])).getContentAsIntent();
            assertEquals(classes[i].getName(), intent.getComponent().getClassName());
            started[i] = Robolectric.buildActivity(classes[i].asSubclass(Activity.class), intent).setup().get();
        }

        // The index tab's four pages each load their list when first shown.
        Activity index = started[0];
        ViewPager pages = (ViewPager) index.findViewById(R.id.vPager);
        for (int page = 1; page < 4; page++) {
            pages.setCurrentItem(page);
        }
        for (int step = 0; step < 80 && filled(index) < 4; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
        assertEquals(4, filled(index));
        // A recommended game with an activity shows the activity tip, also in a row last showing a gift's tip.
        ListView recommendList = ((EgameTabIndexFragmentActivity) index).pagerAdapter.getItem(0).getView().findViewById(R.id.listview);
        RecommendGameAdapter recommended = (RecommendGameAdapter) ((HeaderViewListAdapter) recommendList.getAdapter()).getWrappedAdapter();
        View row = recommended.getView(0, null, recommendList);
        TextView tip = row.findViewById(R.id.second_act_tip);
        assertEquals("礼包", tip.getText().toString());
        // The answer's ref_active_mark_hidden would flag it so; the stand-in names no game there.
        ((GameListBean) recommended.getItems().get(3)).isActiveMarkHidden = true;
        recommended.getView(1, row, recommendList);
        assertEquals(index.getString(R.string.egame_activity), tip.getText().toString());
        Wait.until("rank", () -> StandIns.rows(started[1].findViewById(R.id.vPager)) > 0);
        Wait.until("categories", () -> ((EgameTabClassificationActivity) started[2]).classificationItems.size() == 13);
        // A shorter category list leaves the rows past its end opening nothing.
        EgameTabClassificationActivity categories = (EgameTabClassificationActivity) started[2];
        new ClassificationCallback(categories).onResult(new ArrayList<Object>(categories.classificationItems.subList(0, 3)), 0);
        categories.findViewById(R.id.game_packages).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        // My centre lists the installed games that the game centre knows.
        GameDownloadAdapter myGames = ((EgameTabMycenterActivity) started[3]).gameAdapter;
        Wait.until("my games", () -> myGames.getCount() == 1);
        assertEquals(installed.packageName, ((GameInfo) myGames.getItem(0)).packageName);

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
