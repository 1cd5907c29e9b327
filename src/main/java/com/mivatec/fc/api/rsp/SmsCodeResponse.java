/*
 * Adds verifyId to the common header; ProductSmsListener hands the parsed reply to FlowEventMgr
 * unchanged.
 */
package com.mivatec.fc.api.rsp;

/**
 * Reply to an SMS code request; verifyId names the code sent and goes back with it.
 */
public class SmsCodeResponse extends BaseResponse {
	private String verifyId;

	public String getVerifyId() {
		return verifyId;
	}

	public void setVerifyId(String verifyId) {
		this.verifyId = verifyId;
	}
}
