/*
 * Exercises the gift flow with the StandIns services and a logged-in account. A gift list row
 * opens the detail, whose activation code is copied and shows up on the server's my-gift list. The
 * closed detail must unregister its download handlers. After logging in again, the same gift is
 * refused and my gifts still lists one code. A second test pushes a gift's game over the
 * mobile-data size limit and checks both answers to the question.
 */
package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.config.ApiUrls;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.egame.terminal.Wait;
import cn.egame.terminal.storage.SessionManager;

/** Job 6: the gift list opens a gift's detail, where the account gets one code that my gifts then lists, also after logging in again. */
@RunWith(RobolectricTestRunner.class)
public class EgameGiftTest extends ScreenTest {

    @Test
    public void listOpensTheDetailWhereTheUserGetsACode() throws Exception {
        StandIns.start();
        StandIns.login("13300000001", "game1234");
        EgameGiftGetActivity list = Robolectric.buildActivity(EgameGiftGetActivity.class).setup().get();
        Wait.until("gift list", () -> list.giftAdapter.getCount() > 0);
        ListView listView = list.giftListView;
        // A fresh row view, built without a reused one, so its title and click listener come from
        // item 0.
        View row = list.giftAdapter.getView(0, null, listView);
        assertEquals("剑侠情缘录新手礼包",
                ((TextView) row.findViewById(R.id.egame_gift_item_title_textView)).getText().toString());

        row.performClick();
        // Under Robolectric the row's click only records the detail intent; the test builds the
        // detail screen from that intent itself.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(301, open.getIntExtra("gift_id", 0));
        // The baseline is taken before the detail screen exists, so the count after its destroy
        // shows whether it left handlers behind.
        int registered = downloadHandlers();
        // The controller is kept so the screen can be paused, stopped and destroyed later.
        ActivityController<EgameGiftDetailActivity> detailScreen = Robolectric.buildActivity(EgameGiftDetailActivity.class, open).setup();
        EgameGiftDetailActivity detail = detailScreen.get();
        TextView name = detail.findViewById(R.id.game_gift_name);
        Wait.until("gift detail", () -> name.getText().length() > 0);
        assertEquals("剑侠情缘录新手礼包", name.getText().toString());

        detail.findViewById(R.id.btn_get_num).performClick();
        TextView code = detail.findViewById(R.id.tv_activate_code);
        Wait.until("activation code", () -> code.getText().length() > 0);
        assertEquals("JXQY-7K2M-A1", code.getText().toString());
        detail.findViewById(R.id.btn_copy_activate_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("JXQY-7K2M-A1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Emptying the clipboard means the later check on my gifts proves that screen's copy
        // button put the code there, not this one.
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        // The server's my-gift list, fetched with the session token, holds the code, so the grant
        // was recorded on the server and not only shown on screen.
        assertTrue(StandIns.get(ApiUrls.getMyGiftUrl(0) + "&access_token=" + SessionManager.getToken(detail))
                .contains("JXQY-7K2M-A1"));
        // Closed, the page leaves none of its download handlers registered.
        detailScreen.pause().stop().destroy();
        assertEquals("download handlers registered", registered, downloadHandlers());

        // Logged in again, the account gets no second code and my gifts still holds its one.
        StandIns.login("13300000001", "game1234");
        // The same intent is reused, so the new session asks for gift 301 again.
        EgameGiftDetailActivity again = Robolectric.buildActivity(EgameGiftDetailActivity.class, open).setup().get();
        TextView againName = again.findViewById(R.id.game_gift_name);
        Wait.until("gift detail again", () -> againName.getText().length() > 0);
        again.findViewById(R.id.btn_get_num).performClick();
        Wait.until("refused", () -> again.getString(R.string.egame_gift_got).equals(ShadowToast.getTextOfLatestToast()));

        EgameMyGiftActivity mine = Robolectric.buildActivity(EgameMyGiftActivity.class).setup().get();
        ListView got = mine.findViewById(R.id.egame_my_gift_fragment_listView);
        Wait.until("my gifts", () -> got.getAdapter().getCount() > 0);
        // Exactly one entry, so the refused second request added no code.
        assertEquals(1, got.getAdapter().getCount());
        View mineRow = got.getAdapter().getView(0, null, got);
        assertEquals("剑侠情缘录新手礼包", ((TextView) mineRow.findViewById(R.id.my_gift_title_textView)).getText().toString());
        mineRow.findViewById(R.id.my_gift_copy_textView).performClick();
        clipboard = (ClipboardManager) mine.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("JXQY-7K2M-A1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** On mobile data the large game of a gift asks first: "取消" downloads nothing, "继续下载" downloads, and neither turns the question off. */
    @Test
    public void aLargeGameOnMobileDataAsksBeforeItDownloads() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StandIns.start();
        StandIns.mobileData();
        EgameGiftDetailActivity detail = Robolectric.buildActivity(EgameGiftDetailActivity.class,
                new Intent(app, EgameGiftDetailActivity.class).putExtra("gift_id", 304)).setup().get();
        // Waits until the gift's game is loaded with its button in the download state, so the
        // click below takes the download path.
        Wait.until("the gift's game", () -> detail.game != null && detail.game.getStateTextId() == R.string.egame_manage_download);
        // No gift's game in the stand-in's catalogue is over 30 MB.
        detail.game.size = 40 << 20;

        // The size set above, 40 << 20, is 41,943,040 bytes (40 MB), which is over the 30 MB
        // limit, so this click shows the question instead of downloading.
        detail.findViewById(R.id.btn_click).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertFalse(AlertActivityTest.downloadAsked());
        // Cancel leaves the preference on, so the next click asks again.
        assertTrue(PreferenceUtil.isShowDialog(app, "show_wifi"));
        detail.findViewById(R.id.btn_click).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(AlertActivityTest.downloadAsked());
        assertTrue(PreferenceUtil.isShowDialog(app, "show_wifi"));
    }

    /** How many handlers the registry holds under the download keys 2 and 10. */
    private static int downloadHandlers() {
        // Reads the registry's private static SparseArray by reflection. A key that was never
        // registered yields the empty default list and so counts as 0.
        SparseArray<List<Handler>> handlers = ReflectionHelpers.getStaticField(HandlerRegistry.class, "handlers");
        return handlers.get(2, new ArrayList<Handler>()).size() + handlers.get(10, new ArrayList<Handler>()).size();
    }
}
