package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.ListView;

import com.branovex.R;

import cn.egame.terminal.Wait;

import gamestub.GameCentreStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Game packages: the category tile lists them, a package opens with its games and is ordered. */
@RunWith(RobolectricTestRunner.class)
public class EgamePackageDetailActivityTest extends ScreenTest {

    @Test
    public void packageListedOpenedAndOrdered() throws Exception {
        StandIns.start();
        // Billing answers unpaid unless a test accepts charges; this one does, for its own order only.
        GameCentreStub.acceptCharges(true);
        try {
            order();
        } finally {
            GameCentreStub.acceptCharges(false);
        }
    }

    private void order() throws Exception {
        EgamePackageGameList packages = StandIns.category(R.id.game_packages, EgamePackageGameList.class);
        Wait.until("packages", () -> packages.adapter.getCount() > 0);
        ListView list = packages.listView;
        list.performItemClick(list.getChildAt(1), 1, 1);

        EgamePackageDetailActivity detail = StandIns.next(EgamePackageDetailActivity.class);
        Wait.until("games and order state", () -> detail.adapter.getCount() > 0 && detail.initFinished);
        assertEquals(detail.getString(R.string.egame_package_order, detail.price), detail.orderView.getText().toString());
        detail.orderView.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("ordered", () -> detail.getString(R.string.egame_package_order_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(detail.getString(R.string.egame_package_cancel), detail.orderView.getText().toString());
    }
}
