/*
 * Inflates the order screen's layout by its LayoutIds constant and checks the class of each view
 * PkgDetialActivity2 looks up. A layout change that drops a view or swaps its type then fails
 * here, instead of as a ClassCastException or NullPointerException inside the screen.
 */
package com.mivatec.fc.aty;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivatec.resource.LayoutIds;
import com.mivatec.resource.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FcLayoutsTest {

    /** The order screen's layout, inflated by its pinned number, holds each view PkgDetialActivity2 casts. */
    @Test
    public void orderLayoutHoldsTheViewsItsScreenLooksUp() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(LayoutIds.fc_aty_pkgdetail, null);
        // Each pair is a view ID and the class the view must be an instance of; subclasses pass,
        // because isInstance is used.
        Object[][] views = {
                {ViewIds.tvtitle, TextView.class}, {ViewIds.tvname, TextView.class}, {ViewIds.tvname1, TextView.class},
                {ViewIds.tvdesc, TextView.class}, {ViewIds.tvnum, TextView.class}, {ViewIds.tvyh, TextView.class},
                {ViewIds.etcode, EditText.class}, {ViewIds.tvtip, TextView.class}, {ViewIds.tvRule, TextView.class},
                {ViewIds.btncode, Button.class}, {ViewIds.ivico, ImageView.class}, {ViewIds.rlayout, RelativeLayout.class},
                {ViewIds.lay_youhui, RadioGroup.class}, {ViewIds.cbsNextNight, LinearLayout.class},
                {ViewIds.layNums, RelativeLayout.class}, {ViewIds.tvNums, TextView.class},
                {ViewIds.layNumbers, LinearLayout.class}, {ViewIds.cbMnext, CheckBox.class},
                {ViewIds.cbMnight, CheckBox.class}, {ViewIds.btnright, ImageView.class}};
        for (Object[] v : views) {
            View view = root.findViewById((Integer) v[0]);
            // A missing view fails as well, since isInstance(null) is false; the message shows the
            // numeric ID.
            assertTrue("view " + v[0], ((Class<?>) v[1]).isInstance(view));
        }
        // The layout params are LinearLayout's only while ivico's parent in this layout is a
        // LinearLayout.
        assertTrue(root.findViewById(ViewIds.ivico).getLayoutParams() instanceof LinearLayout.LayoutParams);
    }
}
