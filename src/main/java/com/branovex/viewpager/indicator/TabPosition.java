/*
 * Enumerates where the tabs sit, bottom or top, each with an integer code.
 */
package com.branovex.viewpager.indicator;

public enum TabPosition
{
	Bottom(0), Top(1);
	public final int value;
	private TabPosition(int value)
	{
		this.value = value;
	}
}
