/*
 * Checks the rank tab's three pages against the game centre. Each page, once shown, must list the
 * game ids in the same order as the ranking response for its channel, and the three lists must all
 * differ. The shown helper reads ids from each list between its header and footer rows. The ranked
 * helper fetches the same ranking URL and pulls game_id out of ext.main.content.game_list. A click
 * on a row then has to open that game's detail screen.
 */
package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.branovex.R;
import com.branovex.beans.GameBean;
import com.branovex.config.ApiUrls;
import com.branovex.utils.common.CommonUtil;

import cn.egame.terminal.Wait;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The hall's rank tab: its three ranking pages each list their games, in the server's order, once shown; a row opens its game. */
@RunWith(RobolectricTestRunner.class)
public class EgameTabRankFragmentActivityTest extends ScreenTest {

    @Test
    public void threeRankingsListTheirGames() throws Exception {
        StandIns.start();
        EgameTabRankFragmentActivity rank = Robolectric.buildActivity(EgameTabRankFragmentActivity.class).setup().get();
        ViewPager pages = (ViewPager) rank.findViewById(R.id.vPager);
        // The pager has three pages before any page is selected.
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        // Moving to each later page makes the pager create it; the wait then requires three
        // children, each with rows.
        pages.setCurrentItem(2);
        Wait.until("three rankings", () -> pages.getChildCount() == 3 && StandIns.rows(pages.getChildAt(0)) > 0
                && StandIns.rows(pages.getChildAt(1)) > 0 && StandIns.rows(pages.getChildAt(2)) > 0);

        // Each page shows its ranking (total, single-player, online) in the order the server ranks it, and the three differ.
        int[] channels = {911, 913, 914};
        List<List<Integer>> shown = new ArrayList<List<Integer>>();
        for (int page = 0; page < 3; page++) {
            shown.add(shown(list(pages, page)));
            // Each page's ids must match its channel's server order exactly, including length.
            assertEquals(ranked(ApiUrls.getRankingUrl(channels[page], CommonUtil.getTerminalId(rank))), shown.get(page));
        }
        assertNotEquals(shown.get(0), shown.get(1));
        assertNotEquals(shown.get(0), shown.get(2));
        assertNotEquals(shown.get(1), shown.get(2));

        // A row opens that game's details.
        list(pages, 2).performItemClick(null, 1, 1);
        assertEquals((int) shown.get(2).get(1), StandIns.next(GameDetailFragmentActivity.class).gameId);
    }

    /**
     * Reaches the page's list through the fragment the adapter returns for that position.
     */
    private static ListView list(ViewPager pages, int page) {
        return (ListView) ((FragmentPagerAdapter) pages.getAdapter()).getItem(page).getView().findViewById(R.id.listview);
    }

    /** The game ids a ranking's list shows, top first. */
    private static List<Integer> shown(ListView list) {
        List<Integer> ids = new ArrayList<Integer>();
        // Starts after the header rows and stops before the footer rows, so only game items are
        // read.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            ids.add(((GameBean) list.getItemAtPosition(i)).gameId);
        }
        return ids;
    }

    /** The game ids the game centre answers for a ranking's request, top first. */
    private static List<Integer> ranked(String url) throws Exception {
        // The ranking sits at ext, then main, then content, then game_list in the response; a
        // missing key throws.
        JSONArray games = new JSONObject(StandIns.get(url)).getJSONObject("ext").getJSONObject("main")
                .getJSONObject("content").getJSONArray("game_list");
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < games.length(); i++) {
            ids.add(games.getJSONObject(i).getInt("game_id"));
        }
        return ids;
    }
}
