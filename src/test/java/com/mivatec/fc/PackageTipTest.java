/*
 * Tests the flow centre's package screens under Robolectric against the FcStub server. One test
 * binds a number whose usage is over its plan and follows the panel notice to the recommended
 * product and its saving. It then follows the detail row to a one-row package list. Last it orders
 * the product: it asks for an SMS code, sends the server's SMS back to the phone as a built PDU
 * broadcast, and checks that the code fills in and the order succeeds. The other test opens the
 * package list with nothing bound and checks that it stays empty after a refresh.
 */
package com.mivatec.fc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivatec.common.FSetSpref;
import com.mivatec.fc.aty.MyPackagesActivity;
import com.mivatec.fc.aty.PackageTipActivity;
import com.mivatec.resource.ViewIds;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import fcstub.FcStub;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackageTipTest {

    /** An SMS-DELIVER PDU as the phone receives it from a short number, its text in UCS-2. */
    private static byte[] smsPdu(String from, String text) throws Exception {
        // Writes the bytes in order: a fixed header, the sender's digit count, its digits as
        // swapped pairs, fixed fields, then the text's byte length and its UTF-16BE bytes.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[] {0x00, 0x04, (byte) from.length(), (byte) 0x81});
        // An odd-length number is padded with F so the digits pair up, and each pair is written
        // second digit first. For example "10001" becomes "10001F", giving the bytes 0x01, 0x00,
        // 0xF1.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(new byte[] {0x00, 0x08, 0x41, 0x21, 0x51, 0x20, 0x00, 0x00, 0x00});
        byte[] body = text.getBytes("UTF-16BE");
        // The length is written as one byte, since write(int) keeps only the low 8 bits. The text
        // must therefore encode to at most 255 bytes, which is 127 UTF-16 characters.
        pdu.write(body.length);
        pdu.write(body);
        return pdu.toByteArray();
    }

    /** Over the plan: the flow panel's tip opens the recommended product, its detail row the package list. */
    @Test
    public void recommendedProductAndPackageList() throws Exception {
        FcStub stub = FcTestSupport.enter();
        // The flag is set on the server before any screen talks to it; the order at the end of the
        // test relies on it.
        stub.chargesAccepted = true;
        FcTestSupport.bind("13911112222");
        ActivityController<FlowTaskActivity> controller = Robolectric.buildActivity(FlowTaskActivity.class).setup();
        FlowTaskActivity main = controller.get();
        final TextView notice = (TextView) main.findViewById(ViewIds.show_text);
        // The notice fills once usage is loaded, and waiting for the over-plan prefix ensures that
        // the tap follows that notice.
        FcTestSupport.waitFor("usage", () -> notice.getText().toString().startsWith("已超出套餐流量"));
        FcTestSupport.tap(notice);

        // Taps only record activity starts on the flow screen, and each next screen is built from
        // the intent taken off that record.
        Intent next = shadowOf(main).getNextStartedActivity();
        PackageTipActivity tip = Robolectric.buildActivity(PackageTipActivity.class, next).setup().get();
        final TextView name = (TextView) tip.findViewById(ViewIds.tvname);
        FcTestSupport.waitFor("recommendation", () -> name.getText().length() > 0);
        assertEquals("100M流量 10元", name.getText().toString());
        assertEquals("预计节省：6.47元", ((TextView) tip.findViewById(ViewIds.tvtip3)).getText().toString());

        // The tip screen stays open while the detail row is tapped on the main screen, so the
        // order steps later still run on it.
        FcTestSupport.tap(main.findViewById(ViewIds.rlt_finfo));
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyPackagesActivity.class.getName(), next.getComponent().getClassName());
        MyPackagesActivity mine = Robolectric.buildActivity(MyPackagesActivity.class, next).setup().get();
        ListView list = (ListView) mine.findViewById(ViewIds.list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("基础套餐", ((TextView) row.findViewById(ViewIds.netflow_tvtaocan_rela)).getText().toString());

        // The recommended product is ordered with the code from the SMS, which has spaces around the code.
        FcTestSupport.tap(tip.findViewById(ViewIds.btncode));
        // A saved SMSID1001 marks the code request as done; only then is the server's last SMS to
        // the number read.
        FcTestSupport.waitFor("code", () -> FSetSpref.getInstance().getSaveString("SMSID1001").length() > 0);
        String sms = stub.lastSms("13911112222");
        // The first run of six digits is taken as the code, and the SMS is sent back with spaces
        // around it to check that the screen fills in the bare code.
        Matcher m = Pattern.compile("\\d{6}").matcher(sms);
        m.find();
        String code = m.group();
        tip.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {smsPdu("10001", sms.replace(code, " " + code + " "))}));
        // The broadcast waits on the main looper, and idling it delivers the broadcast before the
        // code box is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code, ((EditText) tip.findViewById(ViewIds.etcode)).getText().toString());
        FcTestSupport.tap(tip.findViewById(ViewIds.btnOrder));
        FcTestSupport.waitFor("order", () -> "订购成功，请注意刷新数据".equals(ShadowToast.getTextOfLatestToast()));
        controller.destroy();
    }

    /** Opened with no usable data while no account is bound, the package list stays empty, also after a refresh tap. */
    @Test
    public void packageListWithoutDataOrAccountStaysEmpty() throws Exception {
        FcTestSupport.enter();
        // The screen is built with no intent and no bound account, so neither the open nor the
        // refresh tap has data to fill the list.
        MyPackagesActivity mine = Robolectric.buildActivity(MyPackagesActivity.class).setup().get();
        FcTestSupport.tap(mine.findViewById(ViewIds.btnright));
        assertEquals(0, ((ListView) mine.findViewById(ViewIds.list)).getAdapter().getCount());
    }
}
