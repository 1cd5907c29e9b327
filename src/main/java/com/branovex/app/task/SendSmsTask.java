/*
 * Sends one text to each contact in a list and reports the outcome in a toast. The constructor
 * shows a progress dialog at once. doInBackground runs sendSms, which checks the carrier and SIM
 * state before sending and returns the message to show. onPostExecute passes that message to
 * showResult, which closes the dialog. Failures during sending are tracked in a shared flag rather
 * than in the returned string.
 */
package com.branovex.app.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.branovex.beans.ContactInfo;
import com.branovex.utils.common.L;

import cn.egame.terminal.device.ToastUtils;

import java.util.List;

public class SendSmsTask extends AsyncTask {

	private List recipients;
	private TelephonyManager telephonyManager;
	private String content;

	private Context context;

	private ProgressDialog progressDialog;
	private boolean hasError = false;

	public SendSmsTask(Context context, List<ContactInfo> recipients, String title, String subTitle, String content) {
		this.recipients = recipients;
		this.context = context;
		this.recipients = recipients;
		this.content = content;

		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("分享发送中，请稍后. . . . . ");
		progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... contactPhones) {
		return sendSms((String[]) contactPhones);
	}

	@Override
	protected void onPostExecute(Object contactPhones) {
		showResult((String) contactPhones);

	}

	@SuppressWarnings("deprecation")
	protected String sendSms(String... contactPhones) {

		L.e("!!!!!!!!!!!!!!!!", recipients.size() + "");
		L.i("SenSMSAsyncTask", getCarrierName());

		// A SIM operator code outside the listed ones stops the task here, and this message is
		// what the toast shows.
		if ("unknown".equals(getCarrierName())) {
			return "无法读取运营商的信息，请确保手机已正常入网，然后重试。";
		}

		String simState = checkSimState();

		L.i("SenSMSAsyncTask", simState);

		// Any state other than ready stops sending, and the returned text becomes the toast.
		if (!"Fine".equals(simState)) {
			return simState;
		}

		SmsManager smsManager = SmsManager.getDefault();

		for (int i = 0; i < recipients.size(); i++) {
			try {
				
				// The contact's subtitle field is used as the phone number.
				String destinationAddress = ((ContactInfo) recipients.get(i)).subtitle;
				
				String smsContent = this.content;

				// Texts longer than 70 characters are split by divideMessage, and each part is
				// sent as its own message.
				if (smsContent.length() > 70) {
					List<String> divideContents = smsManager.divideMessage(smsContent);
					for (String text : divideContents) {
						smsManager.sendTextMessage(destinationAddress, null, text, null, null);
					}

				} else {
					smsManager.sendTextMessage(destinationAddress, null, smsContent, null, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				hasError = true;
			}
		}
		// Returned even when some sends failed; showResult checks hasError instead.
		return "分享消息发送成功!";
	}

	/**
	 * 显示Toast
	 */
	protected void showResult(String onReslutStr) {
		super.onPostExecute(onReslutStr);

		L.e("短信发送结果", onReslutStr);

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (hasError) {
			ToastUtils.showToast(context, "分享消息发送失败！");
		} else {
			ToastUtils.showToast(context, onReslutStr);
		}

	}

	/**
	 * Returns a carrier name for a fixed set of SIM operator codes, or "unknown" for any other
	 * code.
	 */
	public String getCarrierName() {
		String fetchIMSI = telephonyManager.getSimOperator();
		L.i("SenSMSAsyncTask", fetchIMSI);
		String carrierName = "unknown";
		if ("46000".equals(fetchIMSI) || "46002".equals(fetchIMSI) || "46007".equals(fetchIMSI)) {
			carrierName = "中国移动";
		} else if ("46001".equals(fetchIMSI)) {
			carrierName = "中国联通";
		} else if ("46003".equals(fetchIMSI) || "46011".equals(fetchIMSI)) {
			carrierName = "中国电信";
		}

		return carrierName;
	}

	/**
	 * States not listed leave a message other than "Fine", so sendSms stops for them as well.
	 */
	public String checkSimState() {
		int simState = telephonyManager.getSimState();
		String errorMsg = "";
		switch (simState) {
		case TelephonyManager.SIM_STATE_UNKNOWN:
			errorMsg = "未能正确读取SIM卡的信息，请确认SIM卡是否正确放入卡槽内。";
			break;
		case TelephonyManager.SIM_STATE_ABSENT:
			errorMsg = "未找到SIM卡，请确认插入了SIM卡，然后重试。";
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			errorMsg = "需要PIN解锁";
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			errorMsg = "需要PUN解锁";
			break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			errorMsg = "需要NetworkPIN解锁";
			break;
		case TelephonyManager.SIM_STATE_READY:
			errorMsg = "Fine";
			break;
		}
		return errorMsg;
	}

}
