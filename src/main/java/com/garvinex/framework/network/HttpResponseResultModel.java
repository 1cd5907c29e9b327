/*
 * Carries the outcome of an interface call: a success flag, an exception message, a string result
 * and a raw input stream, all set and read through plain accessors.
 */
package com.garvinex.framework.network;

import java.io.InputStream;
import java.io.Serializable;

/**
 * 接口返回结果类
 */
public class HttpResponseResultModel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * False until setIsSucess is called.
	 */
	private boolean IsSucess;
	private String exception;
	private String result;
	private InputStream inputStream;

	public String getException() {
		return exception;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public String getResult() {
		return result;
	}

	public boolean isIsSucess() {
		return IsSucess;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public void setIsSucess(boolean isSucess) {
		IsSucess = isSucess;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
