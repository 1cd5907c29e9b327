/*
 * Walks one order end to end through the flow panel's product screens against FcStub: the
 * right-hand tag, its first class, the class's only product, the detail screen, two orders and the
 * order history. The first order goes through while FcStub refuses charges and must show the
 * refusal dialog. Setting chargesAccepted then lets the second order succeed, and the history must
 * list only that one.
 */
package com.mivatec.fc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivatec.fc.aty.FlowPackagesActivity;
import com.mivatec.fc.aty.HistoryOrderActivity;
import com.mivatec.fc.aty.PkgDetialActivity2;
import com.mivatec.fc.dlg.TipInfoDialog;
import com.mivatec.resource.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fcstub.FcStub;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowPackagesOrderTest {

    /**
     * A product class of the flow panel, its products, one ordered without a code: refused while
     * unpaid, then ordered and in the order history alone.
     */
    @Test
    public void orderFromClassShowsInHistory() throws Exception {
        FcStub stub = FcTestSupport.enter();
        FcTestSupport.bind("13812345678");
        // Built after bind, so the panel opens with an account already present.
        FlowTaskActivity main = Robolectric.buildActivity(FlowTaskActivity.class).setup().get();
        final TextView right = (TextView) main.findViewById(ViewIds.radio1);
        // The right tab's label is filled from the tags answer, so its text proves that answer has
        // landed.
        FcTestSupport.waitFor("product tags", () -> "专属流量包".equals(right.getText().toString()));
        final LinearLayout classes = (LinearLayout) main.findViewById(ViewIds.ll_product_holder);
        // Each binding check that lands asks for the tags again, and each answer shows the left tab anew.
        FcTestSupport.waitFor("the tab's classes", () -> {
            // On each poll the right tab is tapped again if a later answer has switched back to
            // the left tab; the wait ends only once the right tab's first class row shows.
            if (!((CompoundButton) right).isChecked()) {
                FcTestSupport.tap(right);
            }
            return "视频专属包".equals(((TextView) classes.getChildAt(0).findViewById(ViewIds.wap_item_name)).getText().toString());
        });
        // Tapping the class row starts FlowPackagesActivity, but Robolectric only records the
        // intent, so the test builds the activity from it.
        FcTestSupport.tap(classes.getChildAt(0));

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FlowPackagesActivity.class.getName(), next.getComponent().getClassName());
        FlowPackagesActivity packages = Robolectric.buildActivity(FlowPackagesActivity.class, next).setup().get();
        final GridView grid = (GridView) packages.findViewById(ViewIds.grid_frag);
        FcTestSupport.waitFor("products", () -> grid.getAdapter().getCount() == 1);
        // performItemClick with a cell view taken from the adapter acts as a tap on the first
        // product.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        next = shadowOf(packages).getNextStartedActivity();
        PkgDetialActivity2 detail = Robolectric.buildActivity(PkgDetialActivity2.class, next).setup().get();
        assertEquals("视频专属1G 15元", ((TextView) detail.findViewById(ViewIds.tvname)).getText().toString());
        final View codeRow = detail.findViewById(ViewIds.rlayout);
        // A hidden code row means this product orders without an SMS code; the wait also lets the
        // detail request finish before ordering.
        FcTestSupport.waitFor("order mode", () -> codeRow.getVisibility() == View.GONE);
        // Called directly with a null view; it opens the confirm dialog whose btnOdder button
        // sends the order.
        detail.OnOrderClick(null);
        FcTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.btnOdder));
        // While chargesAccepted is unset, FcStub refuses the charge, and the refusal surfaces as a
        // TipInfoDialog.
        FcTestSupport.waitFor("unpaid refusal", () -> ShadowDialog.getLatestDialog() instanceof TipInfoDialog);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("订购失败，未能扣费", ((TextView) refusal.findViewById(ViewIds.tv_value)).getText().toString());
        FcTestSupport.tap(refusal.findViewById(ViewIds.cancel));

        // From here on FcStub accepts charges, so repeating the same order succeeds.
        stub.chargesAccepted = true;
        detail.OnOrderClick(null);
        FcTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.btnOdder));
        FcTestSupport.waitFor("order", () -> "订购成功，请注意刷新数据".equals(ShadowToast.getTextOfLatestToast()));

        // Opened without an intent; it loads the bound account's orders by itself.
        HistoryOrderActivity history = Robolectric.buildActivity(HistoryOrderActivity.class).setup().get();
        final ListView orders = (ListView) history.findViewById(ViewIds.lv_orders);
        // Only the paid order is kept.
        FcTestSupport.waitFor("order list", () -> orders.getAdapter().getCount() > 0);
        // The test waits for a non-empty list and then requires exactly one row, which shows the
        // refused order was never recorded.
        assertEquals(1, orders.getAdapter().getCount());
        View row = orders.getAdapter().getView(0, null, orders);
        assertEquals("视频专属1G 15元", ((TextView) row.findViewById(ViewIds.tv_name)).getText().toString());
        assertEquals("订购成功", ((TextView) row.findViewById(ViewIds.tv_state)).getText().toString());
    }
}
