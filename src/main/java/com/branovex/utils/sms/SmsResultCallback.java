/*
 * Callback for an SmsSendTask; one of its two methods runs when the task finishes.
 */
package com.branovex.utils.sms;

public interface SmsResultCallback {
	void onSuccess();
	void onFailure();
}
