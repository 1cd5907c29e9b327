package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.branovex.R;

import cn.egame.terminal.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chosen details: a chosen push opens its game cards under the channel's title, then the channels to look around. */
@RunWith(RobolectricTestRunner.class)
public class EgameChosenDetailsActivityTest {

    @Test
    public void pushedChoiceOpensWithItsGamesAndMoreChannels() throws Exception {
        StandIns.start();
        EgameChosenDetailsActivity detail = StandIns.pushed(11, 805, "今日精选", EgameChosenDetailsActivity.class);
        Wait.until("five game cards and four channels", () -> detail.groups.size() == 5 && detail.channelAdapter.getCount() == 4);
        assertEquals("精选：武侠动作", ((TextView) detail.titleBar.findViewById(R.id.title)).getText().toString());
    }
}
