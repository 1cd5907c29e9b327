/*
 * Common header that every reply class here extends; the listeners check getCode against "0000".
 */
package com.mivatec.fc.api.rsp;

import java.io.Serializable;

/**
 * The header every flow-centre server reply carries: code ("0000" is success), msg, and mustShow
 * (1 when msg must be shown in a dialog).
 */
public class BaseResponse implements Serializable {
	/**
	 * Kept fixed so that a serialized reply still reads back after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	private String code;
	private String msg;
	/**
	 * Stays -1 when a reply never sets it, a value that is neither 1 nor 0.
	 */
	private int mustShow = -1;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public int getMustShow() {
		return mustShow;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setMustShow(int mustShow) {
		this.mustShow = mustShow;
	}
}
