/*
 * Runs one request on a shared pool of four threads and delivers its result on the main looper.
 * The request always bypasses caches. The listener is read only when the result arrives, so
 * setting it at any time before then still works.
 */
package com.mivatec.common.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a request off the UI thread and hands the result to the listener on the UI thread:
 * httprequestCompleted when the answer came (IsSucess set), httprequestException otherwise.
 */
public class HttpRequestHelper
{
	/**
	 * Static, so all helpers share these four threads; more requests than that wait in the pool's
	 * queue.
	 */
	private static final ExecutorService POOL = Executors.newFixedThreadPool(4);
	private final AbstractHttpRequest request;
	private HttpRequestCompletedListener listener;

	public HttpRequestHelper(AbstractHttpRequest request)
	{
		this.request = request;
	}

	public void setHttpRequestCompletedListener(HttpRequestCompletedListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Sends the request. The helper never shows anything itself, so a silent request (isSilent)
	 * and a visible one run alike; showing progress is the caller's part.
	 */
	public void startHttpRequest(boolean isSilent)
	{
		final Handler ui = new Handler(Looper.getMainLooper());
		POOL.execute(new Runnable()
		{
			@Override
			public void run()
			{
				// A blocking network call, so it has to stay on the pool thread.
				final HttpResponseResultModel model = request.getResponse(true);
				ui.post(new Runnable()
				{
					@Override
					public void run()
					{
						// Without a listener, the result is dropped.
						if (listener == null)
						{
							return;
						}
						if (model.isIsSucess())
						{
							listener.httprequestCompleted(model, true);
						} else
						{
							listener.httprequestException(model);
						}
					}
				});
			}
		});
	}
}
