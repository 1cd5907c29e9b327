/*
 * Request callback: onError receives a message, onSuccess the result.
 */
package com.garvinex.lib.hfb;

public interface HttpRequestListener
{
	public abstract void onError(String string);

	public abstract void onSuccess(Object object);
}
