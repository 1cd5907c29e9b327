/*
 * Background job that reads the upgrade list from the local database, builds one GameInfo per row
 * and hands the list to the application object. The database is opened here and closed in the
 * finally block together with the cursor.
 */
package com.branovex.app.activity;

import android.database.Cursor;

import com.branovex.app.EgameApplication;
import com.branovex.app.service.DatabaseManager;
import com.branovex.beans.GameInfo;
import com.branovex.utils.common.L;

import java.util.ArrayList;
import java.util.List;

class UpgradableGamesLoader implements Runnable {
    final EgameHomeNewActivity activity;
    UpgradableGamesLoader(EgameHomeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DatabaseManager dbManager = null;
        Cursor cursor = null;
        try {
            List games = new ArrayList();
            dbManager = new DatabaseManager(activity.getApplicationContext());
            dbManager.openDatabase();
            cursor = dbManager.queryUpgradeList();
            // When there is no cursor or no rows, the application's stored list is left as it was.
            if ((cursor != null) && (cursor.getCount() > 0)) {
                L.d("升级游戏数目", cursor.getCount() + "");
                cursor.moveToFirst();
                // Reads from the first row until moveToNext fails, so every row is added once.
                while (true) {
                    GameInfo gameInfo = new GameInfo(cursor);
                    games.add(gameInfo);
                    if (!cursor.moveToNext())
                        break;
                }
                EgameApplication.getInstance().setBeans(games);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Each close is guarded separately, so a failure while closing the database still lets
            // the cursor close.
            try {
                if (dbManager != null)
                    dbManager.close();
            } catch (Exception closeException) {
                closeException.printStackTrace();
            }
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception cursorException) {
                    cursorException.printStackTrace();
                }

        }

    }
}
