/*
 * Holds one detail item's title, subtitle, size, price and action texts and its icon.
 */
package com.branovex.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class DetailItemHolder
{
	TextView title;
	TextView subtitle;
	TextView size;
	TextView price;
	TextView action;
	ImageView icon;
	
}
