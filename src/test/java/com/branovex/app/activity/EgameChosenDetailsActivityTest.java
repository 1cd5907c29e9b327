/*
 * Robolectric test of the chosen-details screen opened from a push. It waits until both the game
 * groups and the channel list have loaded, since they fill separately. It then checks that a game
 * card's button sends the download engine's start broadcast for that card's package. It also
 * checks that a look-around channel opens a second details screen with its own groups.
 */
package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.beans.ChooseGameBean;
import com.branovex.beans.GameListBean;

import cn.egame.terminal.Wait;
import cn.egame.terminal.download.model.DownItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chosen details: a chosen push opens its game cards under the channel's title, then the channels to look around, each opening its own; a card asks for its game's download. */
@RunWith(RobolectricTestRunner.class)
public class EgameChosenDetailsActivityTest extends ScreenTest {

    @Test
    public void pushedChoiceOpensWithItsGamesAndMoreChannels() throws Exception {
        StandIns.start();
        EgameChosenDetailsActivity detail = StandIns.pushed(11, 805, "今日精选", EgameChosenDetailsActivity.class);
        // Both lists must be filled before the adapter rows and footer channels are touched below.
        Wait.until("five game cards and four channels", () -> detail.groups.size() == 5 && detail.channelAdapter.getCount() == 4);
        assertEquals("精选：武侠动作", ((TextView) detail.titleBar.findViewById(R.id.title)).getText().toString());

        // A card's button asks the SDK's download engine for its game.
        GameListBean game = (GameListBean) ((ChooseGameBean) detail.groups.get(3)).games.get(0);
        // Group 3's row nests the button inside its item_game view; a fresh row from getView is
        // enough to click it.
        detail.adapter.getView(3, null, detail.listView).findViewById(R.id.item_game).findViewById(R.id.downloadBtn).performClick();
        // findFirst is sound only because this is the first download this test asks for.
        Intent start = shadowOf(detail.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "cn.egame.terminal.download.Start".equals(i.getAction())).findFirst().get();
        assertEquals(game.packageName, ((DownItem) start.getParcelableExtra("extra_params")).keyName);

        // A channel to look around opens its own chosen details.
        ListView more = (ListView) detail.moreFooterView;
        // performItemClick with a freshly built row 0 fires the footer list's item listener for
        // the first channel.
        more.performItemClick(more.getAdapter().getView(0, null, more), 0, 0);
        EgameChosenDetailsActivity around = StandIns.next(EgameChosenDetailsActivity.class);
        Wait.until("the channel's six game cards", () -> around.groups.size() == 6);
        // The opened channel's first group holds a single game, which shows that its data differs
        // from the first screen.
        assertEquals(1, ((ChooseGameBean) around.groups.get(0)).games.size());
    }
}
