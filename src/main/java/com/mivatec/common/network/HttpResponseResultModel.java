/*
 * Carries one request's outcome: a text result or an input stream, an exception message and a
 * success flag, each set by the caller.
 */
package com.mivatec.common.network;

import java.io.InputStream;
import java.io.Serializable;

public class HttpResponseResultModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	private InputStream inputStream;
	private String result;
	private String exception;
	/**
	 * Starts false, so a model never marked successful reads as failed.
	 */
	private boolean IsSucess;

	public String getException()
	{
		return this.exception;
	}

	public InputStream getInputStream()
	{
		return this.inputStream;
	}

	public String getResult()
	{
		return this.result;
	}

	public boolean isIsSucess()
	{
		return this.IsSucess;
	}

	public void setException(String exception)
	{
		this.exception = exception;
	}

	public void setInputStream(InputStream inputStream)
	{
		this.inputStream = inputStream;
	}

	public void setIsSucess(boolean isSucess)
	{
		this.IsSucess = isSucess;
	}

	public void setResult(String result)
	{
		this.result = result;
	}
}
