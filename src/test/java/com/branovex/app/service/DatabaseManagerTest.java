/*
 * Runs DatabaseManager against a real SQLite database under Robolectric, taking one favourite game
 * and one upgrade record through save, query, replace and delete. The whole test shares one open
 * DatabaseManager, so each block depends on what the block before it left behind. The favourite is
 * removed before the upgrade checks start, and close is called only at the very end.
 */
package com.branovex.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import com.branovex.beans.GameInfo2;
import com.branovex.beans.GameListBean;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local database keeps favourite games and the games that have an upgrade. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @Test
    public void favouritesAndUpgradesAreSavedQueriedAndRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseManager db = new DatabaseManager(app);
        db.openDatabase();

        GameInfo2 racer = new GameInfo2(app, new JSONObject("{\"game_id\":7,\"game_name\":\"Racer\",\"package_name\":\"com.example.racer\"}"),
                null, null, null);
        assertTrue(db.saveCollectGame(racer));
        // The result of this second save of the same game is not checked. The count of 1 below
        // shows that saving a duplicate does not add a second favourite row.
        db.saveCollectGame(racer);
        assertTrue(db.isCollected("com.example.racer", 7));
        Cursor favourites = db.queryCollectList();
        assertEquals(1, favourites.getCount());
        favourites.close();
        db.removeCollect("com.example.racer", 7);
        assertFalse(db.isCollected("com.example.racer", 7));

        GameListBean chess = new GameListBean(app, new JSONObject("{\"game_id\":8,\"game_name\":\"Chess\",\"package_name\":\"com.example.chess\",\"version\":\"2.0\"}"), 1);
        db.saveUpgradeGame(chess, "1.0");
        Cursor upgrade = db.queryUpgrade("com.example.chess");
        // The test reads the cursor without calling moveToFirst, so it expects queryUpgrade to
        // return a cursor already on the row. version_name holds the bean's own version "2.0", and
        // baks holds the old version "1.0" that was passed to saveUpgradeGame.
        assertEquals("2.0", upgrade.getString(upgrade.getColumnIndex("version_name")));
        assertEquals("1.0", upgrade.getString(upgrade.getColumnIndex("baks")));
        upgrade.close();

        ContentValues newer = new ContentValues();
        newer.put("package_name", "com.example.chess");
        newer.put("version_name", "3.0");
        // The replacement gives only a package name and a version. Afterwards the list holds
        // exactly one row, at "3.0", so the existing chess row was replaced rather than a second
        // row being added.
        db.replaceUpgrades(Arrays.asList(newer));
        Cursor all = db.queryUpgradeList();
        assertEquals(1, all.getCount());
        assertEquals("3.0", all.getString(all.getColumnIndex("version_name")));
        all.close();
        db.deleteUpgradeGame("com.example.chess");
        // For a package with no row, queryUpgrade returns null rather than an empty cursor.
        assertNull(db.queryUpgrade("com.example.chess"));
        db.close();
    }
}
