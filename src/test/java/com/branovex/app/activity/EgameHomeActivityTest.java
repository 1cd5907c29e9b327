/*
 * Robolectric test that starting the hall broadcasts a launcher shortcut for my games, named by
 * egame_my_game and pointing at EgameHomeActivity. A catalogue game is installed into the package
 * manager first. The desktop built from the shortcut's own intent must then list it on its first
 * page. The shortcut helper returns the first INSTALL_SHORTCUT broadcast, or null until one has
 * been sent.
 */
package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import com.branovex.R;
import com.branovex.beans.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.egame.terminal.Wait;

/** The hall puts the "my games" shortcut on the home screen; from it the desktop lists the installed catalogue games. */
@RunWith(RobolectricTestRunner.class)
public class EgameHomeActivityTest extends ScreenTest {

    @Test
    public void hallShortcutOpensTheDesktopOfInstalledGames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIns.start();
        // A minimal PackageInfo with a label is enough for the package manager to report this game
        // as installed.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "example.game.fruitlink";
        installed.versionName = "2.1.0";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        installed.applicationInfo.name = "水果连连看";
        installed.applicationInfo.nonLocalizedLabel = "水果连连看";
        shadowOf(app.getPackageManager()).installPackage(installed);

        // The hall is only started here; the shortcut broadcast comes from its startup and may
        // arrive later, hence the wait.
        Robolectric.buildActivity(EgameHomeNewActivity.class).setup();
        Wait.until("shortcut", () -> shortcut(app) != null);
        Intent target = shortcut(app).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(EgameHomeActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(app.getString(R.string.egame_my_game), shortcut(app).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

        // The desktop is built from the intent inside the shortcut, just as the launcher would
        // start it.
        EgameHomeActivity desk = Robolectric.buildActivity(EgameHomeActivity.class, target).setup().get();
        // The desktop's first page is a GridView that must hold two items, with the installed game
        // first.
        Wait.until("installed game on the desktop", () -> {
            GridView page = (GridView) desk.pageLayout.getChildAt(0);
            return page != null && page.getCount() == 2
                    && "example.game.fruitlink".equals(((GameInfo) page.getItemAtPosition(0)).packageName);
        });
    }

    private static Intent shortcut(Application app) {
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                return sent;
            }
        }
        return null;
    }
}
