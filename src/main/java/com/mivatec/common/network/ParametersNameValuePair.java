/*
 * Holds one request parameter as an immutable name and value that can be serialized.
 */
package com.mivatec.common.network;

import java.io.Serializable;

/**
 * One request parameter as HttpRequestParameters keeps it.
 */
public class ParametersNameValuePair implements Serializable
{
	/**
	 * Fixed, so serialized pairs stay readable after the class changes.
	 */
	private static final long serialVersionUID = 1L;
	private final String name;
	private final String value;

	public ParametersNameValuePair(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return this.name;
	}

	public String getValue()
	{
		return this.value;
	}
}
