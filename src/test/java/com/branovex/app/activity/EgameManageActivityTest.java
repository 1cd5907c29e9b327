package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import com.branovex.R;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.app.service.DatabaseManager;
import com.branovex.beans.GameInfo2;
import com.branovex.beans.GameListBean;
import com.branovex.config.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.egame.terminal.Wait;
import gamestub.GameCentreStub;

/** The download manager: its tasks, installed, updates and favourites pages, each with its count. */
@RunWith(RobolectricTestRunner.class)
public class EgameManageActivityTest extends ScreenTest {

    private static ListView page(EgameManageActivity manage, int index) {
        manage.viewGroup.scrollToScreen(index, false);
        return (ListView) manage.viewGroup.getChildAt(index).findViewById(R.id.listview);
    }

    @Test
    public void showsTasksInstalledUpdatesAndFavourites() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiUrls.setBaseUrl(GameCentreStub.start(0));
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
        assertEquals(0, tasks.getAdapter().getCount());
        assertEquals(View.VISIBLE, manage.viewGroup.getChildAt(0).findViewById(R.id.tv_noData).getVisibility());
        ListView installedList = page(manage, 1);
        Wait.until("installed", () -> installedList.getAdapter().getCount() == 1);
        ListView updates = page(manage, 2);
        Wait.until("updates", () -> updates.getAdapter() != null && updates.getAdapter().getCount() == 1);
        ListView favourites = page(manage, 3);
        Wait.until("favourites", () -> favourites.getAdapter() != null && favourites.getAdapter().getCount() == 1);
        assertEquals("下载任务 已安装(1) 可更新(1) 已收藏(1)", manage.firstTab.getText() + " " + manage.secondTab.getText()
                + " " + manage.thirdTab.getText() + " " + manage.fourthTab.getText());
    }
}
