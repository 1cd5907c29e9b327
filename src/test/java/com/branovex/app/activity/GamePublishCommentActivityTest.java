/*
 * Drives the comment-publishing screen under Robolectric against the local game-centre and account
 * servers that StandIns starts, with a user logged in first. One test types into the screen's box
 * and clicks submit. A too-short text gets the short-tip toast and leaves the screen open; a
 * longer one closes it with the success toast and then appears in the game's comment list. The
 * other test types into the game detail screen's embedded comment box and checks that the publish
 * screen it starts holds that text.
 */
package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.config.ApiUrls;
import com.branovex.utils.common.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.egame.terminal.Wait;

/** Job 7: a logged-in user comments on a game; too short a text is refused, a good one is posted and kept. */
@RunWith(RobolectricTestRunner.class)
public class GamePublishCommentActivityTest extends ScreenTest {

    @Test
    public void tooShortIsRefusedAndAGoodCommentIsPosted() throws Exception {
        // StandIns.start must run before login and before the screen is built, so that the app's
        // API base URL already points at the local gateway.
        StandIns.start();
        StandIns.login("13300000001", "game1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePublishCommentActivity.class)
                .putExtras(GamePublishCommentActivity.buildPublishArgs(123));
        GamePublishCommentActivity screen = Robolectric.buildActivity(GamePublishCommentActivity.class, intent)
                .setup().get();
        EditText edit = screen.findViewById(R.id.edit);

        // A two-character text must fall under the screen's minimum length: the short-tip toast
        // shows and the screen stays open, so nothing was posted.
        edit.setText("好玩");
        screen.findViewById(R.id.submit).performClick();
        assertEquals(screen.getString(R.string.egame_comment_short_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        edit.setText("画面精美，剧情也很吸引人");
        screen.findViewById(R.id.submit).performClick();
        // Wait.until polls until the screen finishes, which marks the post as done; the toast and
        // the server list are checked only after that.
        Wait.until("comment posted", screen::isFinishing);
        assertEquals(screen.getString(R.string.egame_comment_success), ShadowToast.getTextOfLatestToast());
        // Reads page 0 of game 123's comment list straight from the server, which shows the
        // comment was stored and not just accepted by the screen.
        assertTrue(StandIns.get(ApiUrls.getCommentListUrl(123, 0)).contains("画面精美，剧情也很吸引人"));
    }

    /** A comment typed in the game detail page's box opens in the publish screen's box. */
    @Test
    public void aCommentTypedOnTheDetailPageOpensInThePublishScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIns.start();
        StandIns.login("13300000002", "play5678");
        Intent intent = new Intent(app, GameDetailFragmentActivity.class).putExtras(GameDetailFragmentActivity.buildArgs(
                107, "星际突围", ApiUrls.getGameDetailUrl(107, CommonUtil.getTerminalId(app)), "GL-1", "700"));
        // The detail screen's comment box is the view R.id.detail_comment, and its edit and submit
        // views are looked up inside that box.
        View box = Robolectric.buildActivity(GameDetailFragmentActivity.class, intent).setup().get().findViewById(R.id.detail_comment);
        ((TextView) box.findViewById(R.id.edit)).setText("这款游戏画面很好，关卡也有趣");
        box.findViewById(R.id.submit).performClick();
        // StandIns.next skips other screens the click started and builds the first
        // GamePublishCommentActivity intent, so the check reads what that intent carried.
        EditText edit = StandIns.next(GamePublishCommentActivity.class).findViewById(R.id.edit);
        assertEquals("这款游戏画面很好，关卡也有趣", edit.getText().toString());
    }
}
