package com.mivatec.fc.aty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the code field with a six-digit code from SMS sent by 10001 or 10000 while the activity is
 * registered.
 */
class PackageTipActivity$SMSReceiver extends BroadcastReceiver {
	final PackageTipActivity activity;

	PackageTipActivity$SMSReceiver(PackageTipActivity _activity) {
		super();
		activity = _activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any failure while parsing the broadcast, such as missing pdus, is silently ignored.
		try {
			if (intent.getAction().equals(
					"android.provider.Telephony.SMS_RECEIVED")) {
				Bundle bundle = intent.getExtras();
				Object[] pdus = (Object[]) bundle.get("pdus");
				for (Object p : pdus) {
					SmsMessage sm = SmsMessage.createFromPdu((byte[]) p);
					String smsSource = sm.getDisplayOriginatingAddress();
					String Smscontent = sm.getMessageBody();
					if ("10001".equals(smsSource)
							|| "10000".equals(smsSource)) {
						if (activity.eText != null) {
							Matcher match = Pattern.compile(
									"\\s*[0-9]{6}\\s*").matcher(Smscontent);
							if (match.find()) {
								activity.eText.setText(match.group(0));
							}
						}

					}
				}
			}
		} catch (Exception e) {

		}
	}

	public void registerAction(String action) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		activity.registerReceiver(this, filter);
	}

	/**
	 * Must be called only after registerAction, since unregistering an unregistered receiver
	 * throws.
	 */
	public void unRegisterAction() {
		activity.unregisterReceiver(this);
	}
}
