package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.branovex.R;
import com.branovex.beans.GameListBean;
import com.branovex.utils.GameDownloadUtil;

import cn.egame.terminal.download.model.DownItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A download's questions: a large game on mobile data waits for the user's yes; a game not made for this phone is refused. */
@RunWith(RobolectricTestRunner.class)
public class AlertActivityTest extends ScreenTest {

    private static GameListBean game(int adapted) {
        GameListBean game = new GameListBean(RuntimeEnvironment.getApplication(), "星际突围");
        game.gameId = 107;
        game.packageName = "example.game.starbreak";
        game.downloadUrl = "http://gateway.gameportal.example/download/example.game.starbreak.apk";
        game.size = 40L * 1024 * 1024;
        game.adaptationFlag = adapted;
        game.statusTextRes = R.string.egame_manage_download;
        return game;
    }

    private static AlertActivity question() {
        Intent alert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
        return Robolectric.buildActivity(AlertActivity.class, alert).setup().get();
    }

    private static boolean downloadAsked() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "cn.egame.terminal.download.Start".equals(i.getAction()));
    }

    @Test
    public void largeGameOnMobileDataWaitsForYesAndUnfitGameIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        GameDownloadUtil.handleGameAction(app, game(1), "701");
        question();
        assertFalse(downloadAsked());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Intent start = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("example.game.starbreak", ((DownItem) start.getParcelableExtra("extra_params")).keyName);

        shadowOf(app).clearBroadcastIntents();
        GameListBean unfit = game(0);
        unfit.size = 0;
        GameDownloadUtil.handleGameAction(app, unfit, "701");
        question();
        assertEquals(app.getString(R.string.egame_not_match), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(downloadAsked());
    }
}
