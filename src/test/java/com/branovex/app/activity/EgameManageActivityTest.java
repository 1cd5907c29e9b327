/*
 * Runs the download manager screen against local HTTP servers and checks one download from start
 * to finish, then the counts on the other three pages. The test builds the environment first: a
 * mounted external store, file-system stats for the download directory, one installed package, and
 * database rows for one update and one favourite. Only then does it build the activity. Each
 * download command the app starts is handed to a single DownloadService controller by runService.
 * The assertions read the first row of the tasks list, freshly bound, until its state text moves
 * from running to paused to installable.
 */
package com.branovex.app.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.app.service.DatabaseManager;
import com.branovex.app.service.StartedServices;
import com.branovex.beans.GameInfo2;
import com.branovex.beans.GameListBean;
import com.branovex.config.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.file.Files;
import java.nio.file.Paths;

import cn.egame.terminal.Wait;
import cn.egame.terminal.download.DownloadConfig;
import cn.egame.terminal.download.model.DownItem;
import cn.egame.terminal.download.server.service.DownloadService;
import gamestub.GameCentreStub;
import sdkstub.FileServer;
import stubs.StubHttp;

/** The download manager: its tasks (a download the program started, paused and resumed from its row), installed, updates and favourites pages, each with its count. */
@RunWith(RobolectricTestRunner.class)
public class EgameManageActivityTest extends ScreenTest {

    /**
     * Built from the first command only and reused after that, so every later command (pause,
     * resume) reaches the same service instance.
     */
    private ServiceController<DownloadService> service;
    /**
     * Pre-incremented for each command, so start ids run 1, 2, 3 across the start, pause and
     * resume commands.
     */
    private int startId;

    /**
     * Scrolls to the page without animation before looking up its list, so that page is the
     * current screen while the test waits on it.
     */
    private static ListView page(EgameManageActivity manage, int index) {
        manage.viewGroup.scrollToScreen(index, false);
        return (ListView) manage.viewGroup.getChildAt(index).findViewById(R.id.listview);
    }

    /** The tasks page's first row as it is bound now. */
    private static View row(ListView tasks) {
        // A null convertView makes the adapter inflate and bind a new row each time, so every poll
        // sees the item's current state rather than a view captured earlier.
        return tasks.getAdapter().getView(0, null, tasks);
    }

    /** Runs the SDK's download service for the next command that the app's broadcast started. */
    private void runService(Application app) throws Exception {
        // A one-element array, because the lambda below can only capture an effectively final
        // local but must hand the polled intent back out.
        Intent[] command = new Intent[1];
        Wait.until("the download command", () -> (command[0] = StartedServices.next(app, DownloadService.class)) != null);
        // Only the first command builds and creates the service; later calls skip this and just
        // deliver their intent.
        if (service == null) {
            service = Robolectric.buildService(DownloadService.class, command[0]).create();
        }
        service.withIntent(command[0]).startCommand(0, ++startId);
    }

    @Test
    public void aStartedDownloadIsPausedAndResumedFromItsRowAndEachPageCountsItsGames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiUrls.setBaseUrl(GameCentreStub.start(0));
        FileServer files = FileServer.register();
        // Each piece of the file is delayed 250 ms, so the download is still running when the test
        // pauses it.
        files.pieceDelayMs = 250;
        String url = "http://files.example:" + StubHttp.start(0) + "/sample-game.apk";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Gives the file system holding the download directory nonzero block counts before any
        // download starts.
        ShadowStatFs.registerStats(DownloadConfig.downloadDir, 100000, 100000, 100000);
        // Its package name is reused by the update record below, so the installed page and the
        // updates page both count this package.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "example.game.starbreak";
        installed.versionName = "1.0.0";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        installed.applicationInfo.sourceDir = "/data/app/starbreak.apk";
        shadowOf(app.getPackageManager()).installPackage(installed);
        // The SDK's download store outlives a test; start with no task left by another one.
        app.getContentResolver().delete(GameDownloadUtil.taskUri, null, null);
        DatabaseManager db = new DatabaseManager(app);
        db.openDatabase();
        // The update and the favourite are saved straight to the app's database and closed before
        // the activity is built, so the activity reads them when it starts.
        GameListBean update = new GameListBean(app, "星际突围");
        update.packageName = installed.packageName;
        update.gameId = 107;
        db.saveUpgradeGame(update, "");
        GameInfo2 favourite = new GameInfo2(113, "欢乐斗地主", "", "", "棋牌");
        favourite.packageName = "example.game.happylandlord";
        db.saveCollectGame(favourite);
        db.close();

        StandIns.pageGroups();
        EgameManageActivity manage = Robolectric.buildActivity(EgameManageActivity.class).setup().get();
        ListView tasks = page(manage, 0);
        // A download that the program starts on a slow link shows on the tasks page; its row pauses and resumes it.
        GameDownloadUtil.startDownload(app, 7, "com.example.game", url, "sig", "1.0", 0, "com.example.game", "", "701", "711", false);
        // Delivers the start command; the row then reaches its running state text with exactly one
        // task listed.
        runService(app);
        Wait.until("the running task", () -> tasks.getAdapter().getCount() == 1
                && "暂停".equals(((TextView) row(tasks).findViewById(R.id.state_content)).getText().toString()));
        // Clicking the row's button while it runs sends a pause command, which runService delivers
        // on the next line.
        row(tasks).findViewById(R.id.downloadBtn).performClick();
        runService(app);
        Wait.until("the paused task", () -> "继续".equals(((TextView) row(tasks).findViewById(R.id.state_content)).getText().toString()));
        DownItem paused = (DownItem) tasks.getAdapter().getItem(0);
        // Fewer bytes than the whole file shows that the pause took effect before the download
        // could finish.
        assertTrue(paused.downloadedSize < Files.size(FileServer.file("sample-game.apk")));
        // The delay is dropped so the resumed download completes without waiting on slow pieces.
        files.pieceDelayMs = 0;
        row(tasks).findViewById(R.id.downloadBtn).performClick();
        runService(app);
        Wait.until("the finished task", () -> "安装".equals(((TextView) row(tasks).findViewById(R.id.state_content)).getText().toString()));
        // The stored file must match the served file byte for byte, which shows the resumed
        // transfer continued correctly after the pause.
        assertArrayEquals(Files.readAllBytes(FileServer.file("sample-game.apk")),
                Files.readAllBytes(Paths.get(((DownItem) tasks.getAdapter().getItem(0)).storePath)));
        ListView installedList = page(manage, 1);
        Wait.until("installed", () -> installedList.getAdapter().getCount() == 1);
        ListView updates = page(manage, 2);
        Wait.until("updates", () -> updates.getAdapter() != null && updates.getAdapter().getCount() == 1);
        ListView favourites = page(manage, 3);
        Wait.until("favourites", () -> favourites.getAdapter() != null && favourites.getAdapter().getCount() == 1);
        // All four tab captions carry a count of one: one task, one installed package, one update
        // and one favourite.
        assertEquals("下载任务(1) 已安装(1) 可更新(1) 已收藏(1)", manage.firstTab.getText() + " " + manage.secondTab.getText()
                + " " + manage.thirdTab.getText() + " " + manage.fourthTab.getText());
    }
}
