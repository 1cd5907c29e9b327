package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.branovex.R;
import com.branovex.beans.GameListBean;
import com.branovex.utils.common.PreferenceUtil;

import cn.egame.terminal.Wait;
import cn.egame.terminal.download.model.DownItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A download's questions, asked from a search result's button: a game over 30 MB on mobile data waits for the user's yes; a game not made for this phone is refused. */
@RunWith(RobolectricTestRunner.class)
public class AlertActivityTest extends ScreenTest {

    /** Searches the catalogue for the game and taps its row's download button. */
    private static void download(String name) throws Exception {
        EgameSearchActivity search = Robolectric.buildActivity(EgameSearchActivity.class).setup().get();
        search.searchEdit.setText(name);
        search.findViewById(R.id.iv_search).performClick();
        Wait.until(name + " found", () -> search.resultAdapter.getItems().size() == 1
                && ((GameListBean) search.resultAdapter.getItems().get(0)).statusTextRes == R.string.egame_manage_download);
        search.resultAdapter.getView(0, null, (ListView) search.findViewById(R.id.lv_result)).findViewById(R.id.downloadBtn).performClick();
    }

    static boolean downloadAsked() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "cn.egame.terminal.download.Start".equals(i.getAction()));
    }

    @Test
    public void largeGameOnMobileDataWaitsForYesAndUnfitGameIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIns.start();
        StandIns.mobileData();
        download("远古神域");
        AlertActivity asked = StandIns.next(AlertActivity.class);
        // Back closes the question and leaves the detail pages' own question on.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(asked.isFinishing());
        assertTrue(PreferenceUtil.isShowDialog(app, "show_wifi"));
        download("远古神域");
        StandIns.next(AlertActivity.class);
        assertFalse(downloadAsked());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Intent start = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "cn.egame.terminal.download.Start".equals(i.getAction())).findFirst().get();
        assertEquals("example.game.ancientrealm", ((DownItem) start.getParcelableExtra("extra_params")).keyName);
        // Answering the question leaves the detail pages' own question on.
        assertTrue(PreferenceUtil.isShowDialog(app, "show_wifi"));

        shadowOf(app).clearBroadcastIntents();
        download("手柄足球");
        StandIns.next(AlertActivity.class);
        assertEquals(app.getString(R.string.egame_not_match), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(downloadAsked());
    }
}
