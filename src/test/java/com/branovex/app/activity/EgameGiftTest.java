package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.config.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.egame.terminal.Wait;
import cn.egame.terminal.storage.SessionManager;

/** Job 6: the gift list opens a gift's detail, where the user gets a code that my gifts then lists. */
@RunWith(RobolectricTestRunner.class)
public class EgameGiftTest extends ScreenTest {

    @Test
    public void listOpensTheDetailWhereTheUserGetsACode() throws Exception {
        StandIns.start();
        StandIns.login("13300000001", "game1234");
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

        detail.findViewById(R.id.btn_get_num).performClick();
        TextView code = detail.findViewById(R.id.tv_activate_code);
        Wait.until("activation code", () -> code.getText().length() > 0);
        assertEquals("JXQY-7K2M-A1", code.getText().toString());
        assertTrue(StandIns.get(ApiUrls.getMyGiftUrl(0) + "&access_token=" + SessionManager.getToken(detail))
                .contains("JXQY-7K2M-A1"));

    }
}
