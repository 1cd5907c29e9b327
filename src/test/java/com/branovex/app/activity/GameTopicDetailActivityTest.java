/*
 * Sends a type-10 push for channel 805 through StandIns.pushed, which opens the hall and returns
 * the topic screen it starts, then waits for five game rows and checks the first row's type and
 * that the title bar shows the push's title.
 */
package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.branovex.R;
import com.branovex.beans.ChannelGameItem;

import cn.egame.terminal.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Topics: a new-topic push opens the hall, which opens the topic's game rows under the push's title. */
@RunWith(RobolectricTestRunner.class)
public class GameTopicDetailActivityTest extends ScreenTest {

    @Test
    public void pushedTopicOpensWithItsGames() throws Exception {
        StandIns.start();
        GameTopicDetailActivity detail = StandIns.pushed(10, 805, "武侠专题", GameTopicDetailActivity.class);
        Wait.until("the topic's five games", () -> detail.adapter.getDataList().size() == 5);
        // The row type is compared as the string "9" carried by the item.
        assertEquals("9", ((ChannelGameItem) detail.adapter.getDataList().get(0)).type);
        assertEquals("武侠专题", ((TextView) detail.titleBar.findViewById(R.id.title)).getText().toString());
    }
}
