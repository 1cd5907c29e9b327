/*
 * Groups all views of one detail row. It holds a DetailGroupHolder and five DetailItemHolder
 * slots, all created with the holder. The remaining row layouts, arrow icon, header views and five
 * dividers stay null until assigned.
 */
package com.branovex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class DetailViewHolder
{

	DetailGroupHolder groupHolder = new DetailGroupHolder();
	DetailItemHolder holder1 = new DetailItemHolder();
	DetailItemHolder holder2 = new DetailItemHolder();
	DetailItemHolder holder3 = new DetailItemHolder();
	DetailItemHolder holder4 = new DetailItemHolder();
	DetailItemHolder holder5 = new DetailItemHolder();
	
	LinearLayout firstRow;
	LinearLayout secondRow;
	LinearLayout thirdRow;
	ImageView arrowIcon;
	RelativeLayout headerLayout;
	TextView headerTitle;
	ImageView headerIcon;
	
	View divider1;
	View divider2;
	View divider3;
	View divider4;
	View divider5;
	
}
