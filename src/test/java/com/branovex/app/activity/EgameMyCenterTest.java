/*
 * Runs three user flows from the personal centre against the account and game-centre servers, each
 * after logging in as the same account. The info screen loads the nickname and refuses a blank
 * name, then saves a new one; the test reads the result back from AccountServer. For the avatar
 * upload, MediaScanner answers the media-store call, the test writes a PNG where the camera intent
 * asked, and the uploaded bytes are compared. The coin-centre flow opens links in the browser
 * screen and finishes each page by hand. Between visits it builds a new coin-centre screen so the
 * task list is read again, until the task shows 3/3 and pays out.
 */
package com.branovex.app.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.beans.ContentItem;
import com.branovex.config.ApiUrls;
import com.branovex.utils.common.SourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import cn.egame.terminal.Wait;
import cn.egame.terminal.storage.SessionManager;
import sdkstub.AccountServer;

/** Job 9: my centre's info screen shows the account, edits it and saves it; my centre uploads the avatar; the coin centre's
 * browsing task advances with the pages browsed and pays its coins. */
@RunWith(RobolectricTestRunner.class)
public class EgameMyCenterTest extends ScreenTest {

    @Test
    public void myInfoIsEditedAndSaved() throws Exception {
        StandIns.start();
        StandIns.login("13300000002", "play5678");
        EgameMyInfoActivity screen = Robolectric.buildActivity(EgameMyInfoActivity.class).setup().get();
        EditText name = screen.findViewById(R.id.et_name);
        // The nickname field fills only after the account info arrives, so the edits below start
        // from the loaded name.
        Wait.until("my info", () -> "阿强".equals(name.getText().toString()));

        // The first click comes before any text change, and the test then clicks twice more to
        // save.
        screen.findViewById(R.id.tv_edit).performClick();
        // A single space is refused with the empty-name toast, so names holding only whitespace
        // count as empty.
        name.setText(" ");
        screen.findViewById(R.id.tv_edit).performClick();
        assertEquals(screen.getString(R.string.egame_title_userName_none), ShadowToast.getTextOfLatestToast());

        name.setText("阿强强");
        screen.findViewById(R.id.tv_edit).performClick();
        Wait.until("saved", () -> screen.getString(R.string.egame_myinfo_save_success)
                .equals(ShadowToast.getTextOfLatestToast()));
        // The new nickname is read back from the account server itself, not from the screen, so
        // the save must have reached the server.
        assertEquals("阿强强", AccountServer.register().account("13300000002").getString("nickname"));
    }

    @Test
    public void myCentreUploadsTheAvatarForTheAccount() throws Exception {
        StandIns.start();
        StandIns.login("13300000002", "play5678");
        EgameTabMycenterActivity screen = Robolectric.buildActivity(EgameTabMycenterActivity.class).setup().get();
        TextView name = screen.headerView.findViewById(R.id.name);
        Wait.until("my centre", () -> name.getText().length() > 0);

        // The phone's media scanner, which hands a targetSdk-19 camera intent's file:// output to the camera.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // The header's camera button opens a chooser dialog, and its own camera entry starts the
        // capture for result.
        screen.headerView.findViewById(R.id.camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        // Plays the camera's part: the picture is written to the file path in the intent's
        // EXTRA_OUTPUT URI.
        FileOutputStream file = new FileOutputStream(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        file.write(picture.toByteArray());
        file.close();
        // The result carries no data intent, so the screen has to take the picture from the output
        // file it named.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        Wait.until("uploaded", () -> screen.getString(R.string.egame_upload_photo_success).equals(ShadowToast.getTextOfLatestToast()));
        // The server must hold exactly the bytes written above, so the upload sends the file
        // unaltered.
        assertArrayEquals(picture.toByteArray(), AccountServer.register().avatarOf("13300000002"));
    }

    /** Scans a file into the media store: answers with the file's own URI. */
    public static final class MediaScanner extends ContentProvider {
        /**
         * Treats arg as a file path and returns its file URI under EXTRA_STREAM; the method name
         * and extras are ignored.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * Returning true marks the provider as loaded; every other operation below is inert and
         * returns null or zero.
         */
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void coinCentreTaskAdvancesWithBrowsingAndPaysItsCoins() throws Exception {
        StandIns.start();
        StandIns.login("13300000002", "play5678");
        EgameGoldCoinCenterActivity screen = coinCentre();
        // The first task in the list is the page-browsing task that the rest of the test advances.
        assertEquals("浏览活动页面", ((ContentItem) screen.adapter.getItem(0)).getTaskName());

        // Each browse call opens one page, then waits until the server reports that many pages;
        // here one page.
        browse(screen.headView.findViewById(R.id.history), 1);
        // A new screen is built so the task list is fetched again after the server counted the
        // page.
        screen = coinCentre();
        View task = screen.adapter.getView(0, null, screen.listView);
        // The progress reads 1/3 after one page, and the claim button stays disabled while the
        // task is incomplete.
        assertEquals("1/3", ((TextView) task.findViewById(R.id.tv_complete_level)).getText().toString());
        assertFalse(task.findViewById(R.id.btn_get_coin).isEnabled());

        browse(screen.headView.findViewById(R.id.egame_coin_help), 2);
        // The help link and the exchange link each count one more page, taking the total to three.
        browse(screen.findViewById(R.id.egame_coin_exchange), 3);
        EgameGoldCoinCenterActivity done = coinCentre();
        task = done.adapter.getView(0, null, done.listView);
        assertEquals("3/3", ((TextView) task.findViewById(R.id.tv_complete_level)).getText().toString());
        // Once the task shows 3/3, the claim button pays the coins, the header's coin text updates
        // and the task status becomes 2.
        task.findViewById(R.id.btn_get_coin).performClick();
        TextView coins = done.headView.findViewById(R.id.egame_tv_getcoin);
        Wait.until("coins paid", () -> "您的金币：10枚".equals(coins.getText().toString()));
        assertEquals(2, ((ContentItem) done.adapter.getItem(0)).getTaskStatus());
    }

    /**
     * Builds a fresh screen each time and waits until its adapter holds at least one task, so
     * callers can read item 0.
     */
    private static EgameGoldCoinCenterActivity coinCentre() throws Exception {
        EgameGoldCoinCenterActivity screen = Robolectric.buildActivity(EgameGoldCoinCenterActivity.class).setup().get();
        Wait.until("coin tasks", () -> screen.adapter.getCount() > 0);
        return screen;
    }

    /** Opens a coin-centre link in the browser, which finishes its page; waits until the server has counted the pages. */
    private static void browse(View link, int pages) throws Exception {
        link.performClick();
        EgameBrowserActivity browser = StandIns.next(EgameBrowserActivity.class);
        ShadowWebView web = shadowOf(browser.webView);
        // Robolectric's shadow web view does not run a page load, so the finished-page callback is
        // called here with the URL the browser loaded.
        web.getWebViewClient().onPageFinished(browser.webView, web.getLastLoadedUrl());
        // The same task list the screen requests, fetched directly with the browser's session
        // token, so the count can be checked on the server.
        String tasks = ApiUrls.getMyTaskUrl(SourceUtils.version, 0) + "&access_token=" + SessionManager.getToken(browser);
        // The trailing comma keeps a count of 1 from matching 10 or 12.
        Wait.until(pages + " pages counted", () -> StandIns.get(tasks).contains("\"current_time\":" + pages + ","));
    }
}
