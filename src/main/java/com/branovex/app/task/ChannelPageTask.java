/*
 * Downloads a URL on a background thread, reads the reply according to its page type, and hands a
 * list plus a result code to a ResultCallback on the UI thread. fetchResult sets resultCode as a
 * side effect, and deliverResult reads it afterwards, so the code and the list arrive together.
 */
package com.branovex.app.task;

import android.os.AsyncTask;

import com.branovex.callback.ResultCallback;
import com.branovex.beans.ContentQueryResult;
import com.branovex.beans.PhoneQueryResult;
import com.branovex.beans.SatisfactionResult;
import com.branovex.beans.SimpleResult;
import com.branovex.utils.common.HttpConnect;
import com.branovex.utils.common.JSONParse;
import com.branovex.utils.common.L;

import java.util.ArrayList;

public class ChannelPageTask extends AsyncTask {
	private String tag = "http";
	private int pageType;
	private ResultCallback listener = null;
	private String url = "";
	private boolean useCache;
	private boolean keepAlive;
	private int resultCode = 0;
	private Object[] extras = new Object[] {};

	public ChannelPageTask(ResultCallback listener, String url, int page_type, boolean useCache, boolean keepAlive) {
		this.listener = listener;
		this.url = url;
		pageType = page_type;
		this.useCache = useCache;
		this.keepAlive = keepAlive;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Exceptions thrown by the listener are printed and swallowed, so they do not escape
	 * onPostExecute.
	 */
	protected void deliverResult(ArrayList result) {
		if (listener != null) {
			try {
				listener.onResult(result, resultCode, extras);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Page type 34 needs two parameters, read as param[0] and param[1]. Types 34 and 36 return the
	 * parsed list only when the reply's title is "1". Any path that leaves the switch by break,
	 * and any exception, returns result, which is never assigned, so the listener then gets null.
	 * An exception also sets resultCode to -1.
	 */
	protected ArrayList fetchResult(String... param) {
		ArrayList resultList = new ArrayList();
		ArrayList result = null;
		try {
			String resultStr = HttpConnect.getHttpString(url, 2000);
			L.d("TAG", resultStr + "");
			L.d(tag, "channel_page_type=" + pageType);
			switch (pageType) {
			case 34:
				PhoneQueryResult queryByPhoneRes = JSONParse.getQueryByPhoneResult(resultStr, param[0], param[1]);
				if (queryByPhoneRes == null || !String.valueOf(1).equals(queryByPhoneRes.title))
					break;
				resultList.addAll(queryByPhoneRes.games);
				return resultList;
			case 36:
				ContentQueryResult queryByContentIdRes = JSONParse.getQueryByContentIdResult(resultStr);
				if (queryByContentIdRes == null || !"1".equals(queryByContentIdRes.title))
					break;
				resultList.addAll(queryByContentIdRes.channels);
				return resultList;
			case 35:
				SimpleResult ar = new SimpleResult(resultStr);
				if (String.valueOf(1).equals(ar.result)) {
					resultCode = 0;
					break;
				}
				resultCode = -1;
				return resultList;
			case 37:
				SatisfactionResult satisfactionResult = JSONParse.getSatisfactionResult(resultStr);
				if (String.valueOf(1).equals(satisfactionResult.title)) {
					resultCode = 0;
					break;
				}
				resultCode = -1;
				break;
			// Unknown page types return an empty list and leave the code unchanged.
			default:
				return resultList;
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = -1;
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... param) {
		return fetchResult((String[]) param);
	}

	@Override
	protected void onPostExecute(Object reslut) {
		deliverResult((ArrayList) reslut);
	}

}
