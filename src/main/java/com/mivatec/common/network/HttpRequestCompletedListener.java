/*
 * Callbacks for a finished request: completion with a session flag, or an exception.
 */
package com.mivatec.common.network;

public abstract interface HttpRequestCompletedListener
{
	public abstract void httprequestCompleted(HttpResponseResultModel pHttpResponseResult, boolean pIsSession);

	public abstract void httprequestException(HttpResponseResultModel pHttpResponseResult);
}
