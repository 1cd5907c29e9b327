/*
 * ListView subclass that adds only a public scrollEnabled flag, initially true, plus the
 * constructor used for XML inflation.
 */
package com.branovex.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {
	public boolean scrollEnabled = true;
	 public MyListView(final Context context, final AttributeSet attrs) {
	       super(context, attrs);
	   }
}
