/*
 * Orders a product that needs an SMS code, from a class whose detail offers choices. Tapping the
 * first of the panel's two classes opens PkgDetialActivity2 directly. That screen must pick the
 * first offer, show two count boxes and two offer buttons, and keep the code row visible. The
 * order then goes through once the code from FcStub's SMS is typed in.
 */
package com.mivatec.fc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivatec.common.FSetSpref;
import com.mivatec.fc.aty.PkgDetialActivity2;
import com.mivatec.resource.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fcstub.FcStub;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PkgDetailSmsOrderTest {

    /** A class with offers: the first offer is chosen, its count boxes shown, and it is ordered with the SMS code. */
    @Test
    public void orderOfferWithSmsCode() throws Exception {
        FcStub stub = FcTestSupport.enter();
        stub.chargesAccepted = true;
        FcTestSupport.bind("13812345678");
        ActivityController<FlowTaskActivity> main = Robolectric.buildActivity(FlowTaskActivity.class).setup();
        final LinearLayout classes = (LinearLayout) main.get().findViewById(ViewIds.ll_product_holder);
        // Two class rows mean this account's classes answer has been laid out.
        FcTestSupport.waitFor("product classes", () -> classes.getChildCount() == 2);
        FcTestSupport.tap(classes.getChildAt(0));

        PkgDetialActivity2 detail = Robolectric.buildActivity(PkgDetialActivity2.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        final TextView name = (TextView) detail.findViewById(ViewIds.tvname);
        final View codeRow = detail.findViewById(ViewIds.rlayout);
        final LinearLayout counts = (LinearLayout) detail.findViewById(ViewIds.layNumbers);
        // The name and the two count boxes both depend on the detail answer; the first offer's
        // name shows it was chosen without any tap.
        FcTestSupport.waitFor("offer", () -> "200M流量 18元".equals(name.getText().toString()) && counts.getChildCount() == 2);
        assertEquals(2, ((RadioGroup) detail.findViewById(ViewIds.lay_youhui)).getChildCount());
        assertEquals(View.VISIBLE, codeRow.getVisibility());

        FcTestSupport.tap(detail.findViewById(ViewIds.btncode));
        // SMSID1004 fills once the code request is answered, so the SMS to read already exists.
        FcTestSupport.waitFor("code", () -> FSetSpref.getInstance().getSaveString("SMSID1004").length() > 0);
        Matcher m = Pattern.compile("\\d{6}").matcher(stub.lastSms("13812345678"));
        m.find();
        ((EditText) detail.findViewById(ViewIds.etcode)).setText(m.group());
        // Called directly with null; no confirm dialog is tapped here before the success toast is
        // awaited.
        detail.OnOrderClick(null);
        FcTestSupport.waitFor("order", () -> "订购成功，请注意刷新数据".equals(ShadowToast.getTextOfLatestToast()));
        main.destroy();
    }
}
