/*
 * Scans every PDU in an SMS_RECEIVED broadcast and parses each PDU's body on its own. A body must
 * contain two fixed phrases. From such a body it collects every bracketed digit run and passes the
 * first one to the ValidateCodeListener supplied at construction. Processing stops after the first
 * body that yields a code, so the listener fires at most once per broadcast. Every exception is
 * printed and swallowed inside onReceive.
 */
package com.branovex.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.branovex.utils.common.L;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the registration code out of an incoming SMS and hands it to the listener. The register
 * screen registers an instance with its code field's listener while the code dialog is open.
 */
public class AutoInputValidateCodeReceiver extends BroadcastReceiver {

    /**
     * Set once by the constructor and called from onReceive with the extracted digits.
     */
    private ValidateCodeListener codeListener;

    public AutoInputValidateCodeReceiver(ValidateCodeListener codeListener) {
        this.codeListener = codeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A null action throws here, and the outer catch absorbs it, so such a broadcast is
            // ignored.
            if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // If the "pdus" extra is absent, pdus.length throws and the catch ends
                    // processing for this broadcast.
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    // Captures only digits inside square brackets: "code [482913] here" yields
                    // "482913", while "482913" without brackets yields nothing.
                    Pattern p = Pattern.compile("\\[(\\d+)\\]");
                    for (int i = 0; i < pdus.length; i++) {
                        if (pdus[i] instanceof byte[]) {
                            byte[] pdu = (byte[]) pdus[i];
                            // PDUs that are empty or 300 bytes or longer are skipped without being
                            // parsed.
                            if (pdu != null && pdu.length < 300 && pdu.length > 0) {
                                String message = SmsMessage.createFromPdu(pdu).getMessageBody();
                                L.e("receiver", "msg.getMessageBody()是否为空：" + TextUtils.isEmpty(message));
                                // Each PDU is tested alone, so both phrases and the bracketed code
                                // must appear in the same part.
                                if ((message != null) && (message.length() > 0)
                                       && (message.contains("爱游戏"))
                                       && (message.contains("注册验证码"))) {
                                    List<String> result = new ArrayList<String>();
                                    Matcher m = p.matcher(message);
                                    // Collects every bracketed number in order: "[12] then [34]"
                                    // gives ["12", "34"], and only "12" is passed on.
                                    while (m.find()) {
                                        result.add(m.group(1));
                                    }

                                    if (result != null && result.size() >= 1) {
                                        codeListener.onValidateCode(result.get(0));
                                        // Leaves the PDU loop so later parts are not examined once
                                        // a code has been delivered.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
