/*
 * Keeps each added parameter twice: as a name-value pair in a list, and as a URL-encoded query
 * string that gains "&name=value" per call.
 */
package com.mivatec.common.network;

import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HttpRequestParameters implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String methodName;
	private List parameters = new ArrayList();
	private StringBuilder requsetString = new StringBuilder();

	public void addParameters(String name, String value)
	{
		ParametersNameValuePair nameValuePair = new ParametersNameValuePair(
				name, value);
		this.parameters.add(nameValuePair);
		requsetString.append("&" + Uri.encode(name) + "=" + Uri.encode(value));
	}

	public String getMethodName()
	{
		return this.methodName;
	}

	public List getParameters()
	{
		return this.parameters;
	}

	public String getRequsetString()
	{
		if ((this.requsetString == null) || (this.requsetString.length() == 0))
		{
			return "";
		}
		// Cuts the leading "&", so adding a=1 then b=2 gives "a=1&b=2"; with no parameters the
		// result is "".
		return this.requsetString.toString().substring(1);
	}
}
