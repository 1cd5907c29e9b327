/*
 * Drives the bind screen of FlowTaskActivity for a SIM with no account. The test asks FcStub to
 * send a code and reads that code back from the SMS FcStub kept. It submits a wrong code, then the
 * right one, and checks the usage the panel shows afterwards.
 */
package com.mivatec.fc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivatec.resource.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fcstub.FcStub;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowTaskActivityTest {

    /** Unknown SIM: the bind screen; a wrong SMS code is refused, the right one binds and shows the usage. */
    @Test
    public void bindBySmsCodeThenShowsUsage() throws Exception {
        FcStub stub = FcTestSupport.enter();
        final FlowTaskActivity activity = Robolectric.buildActivity(FlowTaskActivity.class).setup().get();
        // bindFragment is read directly; the screen counts as shown only once the fragment is no
        // longer hidden.
        final Fragment bind = activity.bindFragment;
        FcTestSupport.waitFor("bind screen", () -> !bind.isHidden());
        View bindView = bind.getView();

        ((EditText) bindView.findViewById(ViewIds.etNum)).setText("13812345678");
        FcTestSupport.tap(bindView.findViewById(ViewIds.btncode));
        FcTestSupport.waitFor("code sent", () -> "系统已接受您的请求，请稍等！".equals(ShadowToast.getTextOfLatestToast()));
        // The first run of six digits in the last SMS sent to this number is taken as the code.
        Matcher m = Pattern.compile("\\d{6}").matcher(stub.lastSms("13812345678"));
        assertTrue(m.find());
        String code = m.group();

        EditText etCode = (EditText) bindView.findViewById(ViewIds.etcode);
        // Any six digits other than the real code: 000000, unless the code is itself 000000, in
        // which case 111111.
        etCode.setText(code.equals("000000") ? "111111" : "000000");
        FcTestSupport.tap(bindView.findViewById(ViewIds.btnbind));
        FcTestSupport.waitFor("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal no account is stored and the bind screen is still shown.
        assertNull(FcTaskHelper.getAccountInfo());
        assertFalse(bind.isHidden());

        etCode.setText(code);
        FcTestSupport.tap(bindView.findViewById(ViewIds.btnbind));
        final TextView left = (TextView) activity.findViewById(ViewIds.tvfleft);
        // The remaining-flow text fills only after the bind succeeds and usage arrives, so it is
        // the signal to stop waiting.
        FcTestSupport.waitFor("usage", () -> left.getText().length() > 0);
        assertTrue(bind.isHidden());
        assertEquals("13812345678", FcTaskHelper.getAccountInfo().getNickName());
        // 593.50 left of 1024.00M total; the floating-circle test relies on the same figures, with
        // 430.50M used.
        assertEquals("593.50", left.getText().toString());
        assertEquals("共1024.00M", ((TextView) activity.findViewById(ViewIds.tvall)).getText().toString());
    }
}
