package com.branovex.app.widgets;

import com.branovex.beans.ClassificationItem;

/**
 * ClassificationButton OnClickListener
 */
public interface ClassificationSelectListener {
	/** One of classification button is checked
	 * 
	 * @param item The selected classification item
	 */
	public void onItemSelected(ClassificationItem item);
}
