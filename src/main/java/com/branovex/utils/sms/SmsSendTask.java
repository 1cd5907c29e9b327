/*
 * Sends one text message on a background thread and reports the outcome to a callback on the main
 * thread. onPreExecute registers a receiver for the "cn.egame.sent" broadcast. sendSms tags the
 * sent PendingIntent with a fresh random token, then polls the static sendSuccess flag once a
 * second for up to 30 seconds. onPostExecute unregisters the receiver and calls onSuccess or
 * onFailure. The flag and the token are static, so all instances share them, and each new task's
 * constructor clears the flag.
 */
package com.branovex.utils.sms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import cn.egame.terminal.net.util.Logger;

import java.math.BigInteger;
import java.security.SecureRandom;

public class SmsSendTask extends AsyncTask<String, Long, Boolean> {

	private String message, phoneNumber;
	private SmsResultCallback callback;
	private Context context;
	/** 短信发送结果广播 */
	private SmsBroadcastReceiver resultReceiver;
	private static boolean sendSuccess = false;

	static final String EXTRA_SENT_TOKEN = "cn.egame.sent.token";
	private static final SecureRandom RANDOM = new SecureRandom();
	/**
	 * Volatile because the background thread writes it and the receiver reads it on the main
	 * thread.
	 */
	static volatile String sentToken;

	protected static Handler handler = new MainHandler(Looper.getMainLooper());

	public SmsSendTask(Context context, String message,
			SmsResultCallback callback, String phoneNumber) {
		super();
		this.context = context;
		this.message = message;
		this.callback = callback;
		this.phoneNumber = phoneNumber;
		setSendSuccess(false);
	}

	public static void setSendSuccess(boolean aSendSuccess) {
		sendSuccess = aSendSuccess;
	}

	protected Boolean sendSms(String... params) {
		try {
			String scAddress = null;
			SmsManager smsManager = SmsManager.getDefault();
			Intent sentIntent = new Intent("cn.egame.sent");
			// 128 random bits printed as hex, unique per send, so the receiver can tell this
			// send's broadcast from an earlier one.
			String token = new BigInteger(128, RANDOM).toString(16);
			sentToken = token;
			sentIntent.putExtra(EXTRA_SENT_TOKEN, token);
			// Request code 0 reuses one PendingIntent, and FLAG_UPDATE_CURRENT replaces its
			// extras, so the newest token is the one delivered.
			PendingIntent sentPI = PendingIntent.getBroadcast(this.context, 0,
					sentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			smsManager.sendTextMessage(phoneNumber, scAddress, message,
					sentPI, null);
			Logger.infoWithDefaultTag("phone:"+phoneNumber+",code="+message);
			// Returns as soon as the flag turns true; after 30 one-second sleeps it returns the
			// flag as it stands, normally false. An interrupted sleep just moves on to the next
			// second.
			for (int sec = 0; sec < 30; sec++) {//最多等待30秒
				if (sendSuccess) {
					return sendSuccess;
				}

				try {
					Thread.sleep(1000);
				} catch (Exception ee) {
					continue;
				}
			}
			return sendSuccess;
		} catch (Exception e) {
		}
		return sendSuccess;
	}

	protected void notifyResult(Boolean result) {
		super.onPostExecute(result);
		try {
			// Unregistering a receiver that is not registered throws, so the catch keeps the
			// callback below reachable.
			context.unregisterReceiver(resultReceiver);
		} catch (Exception e) {
		}
		if (result) {
			callback.onSuccess();
		} else {
			callback.onFailure();
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return sendSms(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		notifyResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		resultReceiver = new SmsBroadcastReceiver();
		context.registerReceiver(resultReceiver, new IntentFilter("cn.egame.sent"));
	}

}
