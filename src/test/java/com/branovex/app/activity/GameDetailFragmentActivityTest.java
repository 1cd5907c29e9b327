/*
 * Covers the game detail screen against the game-centre stub and StandIns. It checks the info,
 * comments and strategy pages, the favourite, the screenshots and comment votes. It also checks
 * the download button through to the installer, the mobile-data question, links that name a game
 * id, and paging of the comment list. The helpers are static so other tests can reuse them: texts
 * gathers shown text and commentPages serves paged comments while recording which pages were asked
 * for. commentsOf opens a detail fed by that route, atBottom scrolls a list to its end and returns
 * its scroll listener, and assertInstalls checks an installer intent against the served bytes.
 */
package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.service.StartedServices;
import com.branovex.config.ApiUrls;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.egame.terminal.Wait;
import cn.egame.terminal.download.DownloadConfig;
import cn.egame.terminal.download.server.service.DownloadService;
import gamestub.GameCentreStub;
import stubs.StubHttp;

/** The game detail screen: its info, comments and strategy pages, the favourite, the download button and the screenshots. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailFragmentActivityTest extends ScreenTest {

    /**
     * Walks the view tree depth first, adding each shown TextView's text with parents before
     * children. Because the loop re-checks instanceof, a leaf view adds nothing more. It returns
     * out so the call can be used inline, as the waits below do.
     */
    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void showsInfoCommentsStrategyAndScreenshotsAndKeepsTheFavourite() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiUrls.setBaseUrl(GameCentreStub.start(0));
        // The detail URL is built while the base points at the game-centre stub, so the page
        // fetches game 107 from it.
        Intent intent = new Intent(app, GameDetailFragmentActivity.class).putExtras(GameDetailFragmentActivity.buildArgs(
                107, "星际突围", ApiUrls.getGameDetailUrl(107, CommonUtil.getTerminalId(app)), "GL-1", "700"));
        GameDetailFragmentActivity detail = Robolectric.buildActivity(GameDetailFragmentActivity.class, intent).setup().get();
        // The test polls because the pages fill after setup. The three texts are expected from the
        // info, comments and strategy pages.
        Wait.until("info, comments and strategy", () -> texts(detail.getWindow().getDecorView(), new ArrayList<String>())
                .containsAll(Arrays.asList("87%", "画面很流畅，关卡设计也很用心，推荐！", "星际突围全关卡三星攻略")));
        List<String> shown = texts(detail.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(shown.containsAll(Arrays.asList("星际突围", "8.9万次下载", "第十二关太难了，有没有人过了的？")));
        assertEquals(3, detail.pagerAdapter.getCount());
        assertEquals("下载", ((TextView) detail.findViewById(R.id.btn_text)).getText().toString());

        detail.findViewById(R.id.iv_collect).performClick();
        assertTrue(detail.gameInfo.isCollected());
        assertEquals(app.getString(R.string.egame_gamedetail_collect_succ), ShadowToast.getTextOfLatestToast());

        // A screenshot opens the full-size pictures at that one.
        ((LinearLayout) detail.findViewById(R.id.ll_shot)).getChildAt(1).findViewById(R.id.ivEnlargePic).performClick();
        // The second screenshot, index 1, was tapped, so the enlarge pager must open on item 1 and
        // hold every one of the game's shots.
        ViewPager shots = (ViewPager) StandIns.next(EnlargeImageActivity.class).findViewById(R.id.vp_images);
        assertEquals(1, shots.getCurrentItem());
        assertEquals(detail.gameInfo.screenShots.size(), shots.getAdapter().getCount());
    }

    @Test
    public void theCommentPageLetsAUserVoteOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIns.start();
        StandIns.login("13300000002", "play5678");
        Intent intent = new Intent(app, GameDetailFragmentActivity.class).putExtras(GameDetailFragmentActivity.buildArgs(
                113, "欢乐斗地主", ApiUrls.getGameDetailUrl(113, CommonUtil.getTerminalId(app)), "GL-1", "700"));
        GameDetailFragmentActivity detail = Robolectric.buildActivity(GameDetailFragmentActivity.class, intent).setup().get();
        ListView comments = (ListView) detail.extras.get("comment");
        Wait.until("comments", () -> StandIns.rows(comments) > 0);
        // Position 1 of the header-wrapping adapter is the row with the vote buttons and counts.
        // Its view is taken once, and the clicks below update the same TextViews.
        View votes = ((HeaderViewListAdapter) comments.getAdapter()).getView(1, null, comments);
        TextView up = votes.findViewById(R.id.up_tv);
        // This is the count before voting; a kept vote must raise it by exactly one.
        int before = Integer.parseInt(up.getText().toString());

        votes.findViewById(R.id.icon_good).performClick();
        Wait.until("vote kept", () -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(before + 1), up.getText().toString());

        // A second vote, on the other button, is refused with a toast.
        votes.findViewById(R.id.icon_bad).performClick();
        assertEquals("您已经评价过啦", ShadowToast.getTextOfLatestToast());
    }

    /** A vote whose answer carries no counts leaves the page with none. */
    @Test
    public void aVoteAnsweredWithoutCountsShowsNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // StandIns.start returns the base URL in use, which is kept so the finally block can
        // restore it.
        String base = StandIns.start();
        StandIns.login("13300000002", "play5678");
        Intent intent = new Intent(app, GameDetailFragmentActivity.class).putExtras(GameDetailFragmentActivity.buildArgs(
                107, "星际突围", ApiUrls.getGameDetailUrl(107, CommonUtil.getTerminalId(app)), "GL-1", "700"));
        GameDetailFragmentActivity detail = Robolectric.buildActivity(GameDetailFragmentActivity.class, intent).setup().get();
        ListView comments = (ListView) detail.extras.get("comment");
        Wait.until("comments", () -> StandIns.rows(comments) > 0);
        View votes = ((HeaderViewListAdapter) comments.getAdapter()).getView(1, null, comments);

        // This game centre answers the vote with its code alone.
        StubHttp.register("127.0.0.1", "/api/v2/mobile/vote.json", exchange -> StubHttp.json(exchange, "{\"code\":0}"));
        // From here the vote request goes to a second stub whose reply holds only the code. The
        // finally block restores the first base after the click.
        ApiUrls.setBaseUrl("http://127.0.0.1:" + StubHttp.start(0));
        try {
            votes.findViewById(R.id.icon_good).performClick();
            // The latest dialog right after the click is the one shown while the vote is sent;
            // when it hides, the answer has been handled.
            Dialog sending = ShadowDialog.getLatestDialog();
            Wait.until("the vote's answer", () -> !sending.isShowing());
        } finally {
            ApiUrls.setBaseUrl(base);
        }
        // Both counts read 0 after an answer that had none.
        assertEquals("0", ((TextView) votes.findViewById(R.id.up_tv)).getText().toString());
        assertEquals("0", ((TextView) votes.findViewById(R.id.down_tv)).getText().toString());
    }

    /** The download button fetches a catalogue game from the game centre's package host; once it is done the button opens the installer on it. */
    @Test
    public void downloadButtonFetchesTheGameAndThenOpensItsInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiUrls.setBaseUrl(GameCentreStub.start(0));
        // Mounted external storage, plus 100000 free blocks registered for the download directory,
        // give the download room to write under Robolectric.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(DownloadConfig.downloadDir, 100000, 100000, 100000);
        // The SDK's download store outlives a test; start with no task left by another one.
        app.getContentResolver().delete(GameDownloadUtil.taskUri, null, null);
        Intent intent = new Intent(app, GameDetailFragmentActivity.class).putExtras(GameDetailFragmentActivity.buildArgs(
                105, "小鸟回家", ApiUrls.getGameDetailUrl(105, CommonUtil.getTerminalId(app)), "GL-1", "700"));
        GameDetailFragmentActivity detail = Robolectric.buildActivity(GameDetailFragmentActivity.class, intent).setup().get();
        TextView button = (TextView) detail.findViewById(R.id.btn_text);
        // Waits for the detail to load with the button in its download state, so the click starts
        // a new download.
        Wait.until("the game's download button", () -> detail.gameInfo != null
                && detail.gameInfo.getStateTextRes() == R.string.egame_manage_download);

        detail.findViewById(R.id.btn_click).performClick();
        // The SDK's download service runs the command that the button's broadcast started.
        Intent[] command = new Intent[1];
        // The one-element array lets the polling lambda keep the intent it finds, since a lambda
        // can only read effectively final locals.
        Wait.until("the download command", () -> (command[0] = StartedServices.next(app, DownloadService.class)) != null);
        // Robolectric does not run started services by itself, so the test builds the service and
        // delivers the command with start id 1.
        Robolectric.buildService(DownloadService.class, command[0]).create().startCommand(0, 1);
        // Waiting for either the install text or the retry text also ends the wait on failure, so
        // a failed download shows up in the assert below rather than as a timeout.
        Wait.until("the download's end", () -> Arrays.asList("安装", "重试").contains(button.getText().toString()));
        assertEquals("安装", button.getText().toString());

        detail.findViewById(R.id.btn_click).performClick();
        // A second click on the finished download opens the installer; 40960 is the byte count the
        // game centre serves for this package.
        assertInstalls(shadowOf(app).getNextStartedActivity(), "example.game.birdhome.apk", 40960);
    }

    /** On mobile data a large game asks first: "取消" downloads nothing, and "继续下载" after "不再提示" downloads and stops asking. */
    @Test
    public void aLargeGameOnMobileDataAsksAndKeepsTheUsersChoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiUrls.setBaseUrl(GameCentreStub.start(0));
        // Game 131 is the large one, and mobile data is set before the screen opens, so its first
        // click shows the question.
        StandIns.mobileData();
        Intent intent = new Intent(app, GameDetailFragmentActivity.class).putExtras(GameDetailFragmentActivity.buildArgs(
                131, "远古神域", ApiUrls.getGameDetailUrl(131, CommonUtil.getTerminalId(app)), "GL-1", "700"));
        GameDetailFragmentActivity detail = Robolectric.buildActivity(GameDetailFragmentActivity.class, intent).setup().get();
        Wait.until("the game's download button", () -> detail.gameInfo != null
                && detail.gameInfo.getStateTextRes() == R.string.egame_manage_download);

        detail.findViewById(R.id.btn_click).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertFalse(AlertActivityTest.downloadAsked());
        assertTrue(PreferenceUtil.isShowDialog(app, "show_wifi"));
        // After cancel the next click asks again. Tapping the tip before yes stores the choice, so
        // the preference reads false afterwards.
        detail.findViewById(R.id.btn_click).performClick();
        Dialog question = ShadowDialog.getLatestDialog();
        question.findViewById(R.id.tip).performClick();
        question.findViewById(R.id.yes).performClick();
        assertTrue(AlertActivityTest.downloadAsked());
        assertFalse(PreferenceUtil.isShowDialog(app, "show_wifi"));
    }

    /** A link names its game by the number after its last '/', also on a host with dots; one whose game id is not a number says the details could not be fetched and closes the page. */
    @Test
    public void aLinkOpensItsGameAndOneWithoutAGameIdSaysSoAndCloses() throws Exception {
        ApiUrls.setBaseUrl(GameCentreStub.start(0));
        Intent game = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/game/107"));
        // Only create() runs, yet the id is already set from the link's last segment, 107, and the
        // page stays open.
        GameDetailFragmentActivity opened = Robolectric.buildActivity(GameDetailFragmentActivity.class, game).create().get();
        assertFalse(opened.isFinishing());
        assertEquals(107, opened.gameId);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/game/abc"));
        GameDetailFragmentActivity detail = Robolectric.buildActivity(GameDetailFragmentActivity.class, link).create().get();
        // The last segment "abc" is not a number, so during create the page shows the failure
        // toast and finishes.
        assertTrue(detail.isFinishing());
        assertEquals("获取游戏详情失败", ShadowToast.getTextOfLatestToast());
    }

    /** Answers every game's comment list with 20 comments a page out of total; returns the pages asked for. */
    static List<String> commentPages(int total) {
        // The list is synchronized because the stub route adds to it while the test thread reads
        // it.
        List<String> pages = Collections.synchronizedList(new ArrayList<String>());
        StubHttp.register("127.0.0.1", "/api/v2/mobile/comment/list.json", exchange -> {
            // The requested page is recorded as its raw parameter string, which is why tests
            // compare against "0" and "1".
            String page = StubHttp.params(exchange).get("current_page");
            pages.add(page);
            StringBuilder list = new StringBuilder();
            // Every page holds 20 comments with ids 1 to 20 and the page number in their text; a
            // comma goes before each comment but the first.
            for (int i = 0; i < 20; i++) {
                list.append(i == 0 ? "" : ",").append("{\"comment_id\":").append(i + 1)
                        .append(",\"comment_content\":\"第").append(page).append("页的评论\"}");
            }
            // The total is the only value tests vary. With 40, the second page (rows 21 to 40) is
            // the last one, which the last-page test checks.
            StubHttp.json(exchange, "{\"code\":0,\"ext\":{\"total\":" + total
                    + ",\"content\":{\"vote_info\":{},\"comment_list\":[" + list + "]}}}");
        });
        return pages;
    }

    /** Opens a game's detail page with its comments from commentPages and waits for the first 20; returns their list. */
    static ListView commentsOf(int gameId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The detail URL must be built while the base is the game-centre stub so the details come
        // from it; only then is the base switched.
        ApiUrls.setBaseUrl(GameCentreStub.start(0));
        Intent intent = new Intent(app, GameDetailFragmentActivity.class).putExtras(GameDetailFragmentActivity.buildArgs(
                gameId, "", ApiUrls.getGameDetailUrl(gameId, CommonUtil.getTerminalId(app)), "GL-1", "700"));
        // From here comment requests use this new stub server's base, where the route from
        // commentPages answers.
        ApiUrls.setBaseUrl("http://127.0.0.1:" + StubHttp.start(0));
        ListView comments = (ListView) Robolectric.buildActivity(GameDetailFragmentActivity.class, intent).setup().get().extras.get("comment");
        // A page holds 20 comments, so 20 rows means page 0 has loaded.
        Wait.until("the first comments", () -> StandIns.rows(comments) == 20);
        return comments;
    }

    /** Scrolls the list to its last row; returns its scroll listener, which the user's fling coming to rest there calls. */
    static AbsListView.OnScrollListener atBottom(ListView comments) {
        // Selecting the last position and idling the main looper lays the list out with its last
        // row visible, which the assert then checks.
        comments.setSelection(comments.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(comments.getCount() - 1, comments.getLastVisiblePosition());
        // The listener is read by reflection from AbsListView's private field, because the list
        // offers no getter for it.
        return ReflectionHelpers.getField(comments, "mOnScrollListener");
    }

    /** Reaching the bottom twice while the next page is on its way asks for that page once and skips none. */
    @Test
    public void theNextCommentPageIsAskedForOnceWhileItLoads() throws Exception {
        List<String> pages = commentPages(60);
        ListView comments = commentsOf(107);
        AbsListView.OnScrollListener scroll = atBottom(comments);
        // Two idle events arrive in a row before page 1 comes back; the recorded pages must show
        // page 1 requested once and no page 2.
        scroll.onScrollStateChanged(comments, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        scroll.onScrollStateChanged(comments, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 40 rows means page 1's 20 comments were added after page 0's.
        Wait.until("the next page", () -> StandIns.rows(comments) >= 40);
        assertEquals(Arrays.asList("0", "1"), pages);
    }

    /** The last comment page of a game ends its list there, though another game's page was opened since. */
    @Test
    public void theLastCommentPageEndsItsListAfterAnotherGameWasOpened() throws Exception {
        commentPages(40);
        ListView first = commentsOf(107);
        // Opening game 113 in between fetches another first page from the same route. The first
        // list must still end after its own second page.
        commentsOf(113);
        atBottom(first).onScrollStateChanged(first, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Wait.until("the last page", () -> StandIns.rows(first) == 40);
        // No footer is left, so the list ended at the total of 40.
        assertEquals(0, first.getFooterViewsCount());
    }

    /** The intent opens the installer on the package file, which holds all the bytes the game centre serves for it. */
    public static void assertInstalls(Intent install, String file, int size) throws Exception {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] apk = Files.readAllBytes(Paths.get(install.getData().getPath()));
        // The served package is the file name plus a newline, repeated. For
        // "example.game.birdhome.apk" the seed is 26 bytes, so 40960 bytes hold 1575 full copies
        // and the first 10 bytes of one more.
        byte[] seed = (file + "\n").getBytes("UTF-8");
        assertEquals(size, apk.length);
        for (int i = 0; i < apk.length; i++) {
            assertEquals(seed[i % seed.length], apk[i]);
        }
    }
}
