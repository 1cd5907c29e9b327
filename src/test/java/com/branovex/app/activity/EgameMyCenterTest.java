package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.branovex.R;
import com.branovex.beans.ContentItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.egame.terminal.Wait;
import sdkstub.AccountServer;

/** Job 9: my centre's info screen shows the account, edits it and saves it; the coin centre lists the tasks. */
@RunWith(RobolectricTestRunner.class)
public class EgameMyCenterTest extends ScreenTest {

    @Test
    public void myInfoIsEditedAndSaved() throws Exception {
        StandIns.start();
        StandIns.login("13300000002", "play5678");
        EgameMyInfoActivity screen = Robolectric.buildActivity(EgameMyInfoActivity.class).setup().get();
        EditText name = screen.findViewById(R.id.et_name);
        Wait.until("my info", () -> "阿强".equals(name.getText().toString()));

        screen.findViewById(R.id.tv_edit).performClick();
        name.setText(" ");
        screen.findViewById(R.id.tv_edit).performClick();
        assertEquals(screen.getString(R.string.egame_title_userName_none), ShadowToast.getTextOfLatestToast());

        name.setText("阿强强");
        screen.findViewById(R.id.tv_edit).performClick();
        Wait.until("saved", () -> screen.getString(R.string.egame_myinfo_save_success)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("阿强强", AccountServer.register().account("13300000002").getString("nickname"));
    }

    @Test
    public void coinCentreListsTheUsersTasks() throws Exception {
        StandIns.start();
        StandIns.login("13300000002", "play5678");
        EgameGoldCoinCenterActivity screen = Robolectric.buildActivity(EgameGoldCoinCenterActivity.class).setup().get();
        Wait.until("coin tasks", () -> screen.adapter.getCount() > 0);
        assertEquals("浏览活动页面", ((ContentItem) screen.adapter.getItem(0)).getTaskName());
    }
}
