/*
 * Robolectric test that the puzzle tile of the classification tab opens the label list titled with
 * the category's name once its games load.
 */
package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.branovex.R;

import cn.egame.terminal.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Category lists: a tile of the classification tab opens its games under the category's name. */
@RunWith(RobolectricTestRunner.class)
public class EgameClassificationLabelActivityTest extends ScreenTest {

    @Test
    public void categoryTileOpensItsGamesUnderItsName() throws Exception {
        StandIns.start();
        EgameClassificationLabelActivity puzzle = StandIns.category(R.id.puzzle, EgameClassificationLabelActivity.class);
        // The list fills asynchronously, so the title is checked only after it shows rows.
        Wait.until("puzzle games", () -> StandIns.rows(puzzle.listView) > 0);
        assertEquals("休闲益智", ((TextView) puzzle.titleBar.findViewById(R.id.title)).getText().toString());
    }
}
