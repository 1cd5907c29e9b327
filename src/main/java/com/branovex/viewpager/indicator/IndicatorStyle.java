/*
 * Enumerates tab indicator drawing styles, each with a fixed integer code.
 */
package com.branovex.viewpager.indicator;

public enum IndicatorStyle
{
	None(0), Triangle(1), Underline(2);
	public final int value;
	private IndicatorStyle(int value)
	{
		this.value = value;
	}
}
