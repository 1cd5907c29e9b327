package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branovex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.egame.terminal.Wait;

/** Job 6: the gift list opens a gift's detail. */
@RunWith(RobolectricTestRunner.class)
public class EgameGiftTest {

    @Test
    public void listOpensTheGiftDetail() throws Exception {
        StandIns.start();
        EgameGiftGetActivity list = Robolectric.buildActivity(EgameGiftGetActivity.class).setup().get();
        Wait.until("gift list", () -> list.giftAdapter.getCount() > 0);
        ListView listView = list.giftListView;
        View row = list.giftAdapter.getView(0, null, listView);
        assertEquals("剑侠情缘录新手礼包",
                ((TextView) row.findViewById(R.id.egame_gift_item_title_textView)).getText().toString());

        row.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(301, open.getIntExtra("gift_id", 0));
        EgameGiftDetailActivity detail = Robolectric.buildActivity(EgameGiftDetailActivity.class, open).setup().get();
        TextView name = detail.findViewById(R.id.game_gift_name);
        Wait.until("gift detail", () -> name.getText().length() > 0);
        assertEquals("剑侠情缘录新手礼包", name.getText().toString());

    }
}
