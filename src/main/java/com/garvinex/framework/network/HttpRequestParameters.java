/*
 * Builds request parameters twice in step: as a list of ParametersNameValuePair objects and as a
 * URL-encoded query string, both in the order addParameters is called.
 */
package com.garvinex.framework.network;

import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HttpRequestParameters implements Serializable
{

	private static final long serialVersionUID = 1L;
	
	private List parameters = new ArrayList();
	private String methodName;
	private StringBuilder requsetString = new StringBuilder();
	
	public void addParameters(String paramName,String paramValue){
		ParametersNameValuePair pair =new ParametersNameValuePair(paramName,paramValue);
		parameters.add(pair);
		// Every pair is prefixed with an ampersand, so a non-empty builder always starts with one
		// extra separator.
		requsetString.append("&").append(Uri.encode(paramName)).append("=").append(Uri.encode(paramValue));
	}
	
	public String getMethodName() {
		return methodName;
	}

	public List getParameters() {
		return parameters;
	}
	
	public String getRequsetString(){
		if(requsetString == null || requsetString.length() == 0){
			return "";
		}
		// Drops that leading ampersand: after adding a=1 and b=2 the builder holds &a=1&b=2 and
		// this returns a=1&b=2.
		return requsetString.toString().substring(1);
	}

}
