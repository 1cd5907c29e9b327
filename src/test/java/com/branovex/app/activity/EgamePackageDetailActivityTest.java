/*
 * Drives a game package from the category list to its detail screen, where it is ordered twice:
 * once with billing unpaid, which times out, and once with charges accepted.
 * GameCentreStub.acceptCharges switches the billing answer between the two attempts. The finally
 * block always sets charges back to refused, whether or not the flow succeeds.
 */
package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.branovex.R;
import com.branovex.utils.common.PreferenceUtil;

import cn.egame.terminal.Wait;

import gamestub.GameCentreStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Game packages: the category tile lists them, a package opens with its games; unpaid it is refused, then ordered. */
@RunWith(RobolectricTestRunner.class)
public class EgamePackageDetailActivityTest extends ScreenTest {

    @Test
    public void packageListedOpenedAndOrdered() throws Exception {
        StandIns.start();
        // The finally block resets billing to unpaid even when an assertion fails, so a later test
        // never inherits accepted charges.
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
        // Clicks the list's second child at position 1 with id 1.
        list.performItemClick(list.getChildAt(1), 1, 1);

        EgamePackageDetailActivity detail = StandIns.next(EgamePackageDetailActivity.class);
        // Waits for both the game list and the initial order state, since the order text depends
        // on the loaded price.
        Wait.until("games and order state", () -> detail.adapter.getCount() > 0 && detail.initFinished);
        String orderText = detail.getString(R.string.egame_package_order, detail.price);
        assertEquals(orderText, detail.orderView.getText().toString());

        // Billing answers unpaid: the order waits for a confirmation that never comes; once its
        // eight minutes have passed (the order time set back as the clock would) the user is told.
        GameCentreStub.acceptCharges(false);
        detail.orderView.performClick();
        // The order asks for confirmation in an alert dialog; its positive button sends the order.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.progressDialog.isShowing());
        // The order time is recorded first; a change in it shows that the screen has asked for the
        // order state at least once.
        long sent = detail.lastOrderTime;
        Wait.until("order state asked", () -> detail.lastOrderTime != sent);
        // Moving the stored order time nine minutes back puts it past the eight-minute limit,
        // which the next state check turns into the timeout toast.
        PreferenceUtil.setOrderTime(detail, System.currentTimeMillis() - 9 * 60 * 1000L);
        Wait.until("refused", () -> detail.getString(R.string.egame_package_getstate_timeout).equals(ShadowToast.getTextOfLatestToast()));
        // After the timeout, the progress dialog is closed, the button still offers ordering, and
        // the package is not marked unsubscribed.
        assertFalse(detail.progressDialog.isShowing());
        assertEquals(orderText, detail.orderView.getText().toString());
        assertFalse(detail.unsubscribed);

        // This test accepts charges for its own order only.
        GameCentreStub.acceptCharges(true);
        detail.orderView.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("ordered", () -> detail.getString(R.string.egame_package_order_success).equals(ShadowToast.getTextOfLatestToast()));
        // After a successful order, the button's text changes to the cancel string.
        assertEquals(detail.getString(R.string.egame_package_cancel), detail.orderView.getText().toString());
    }
}
