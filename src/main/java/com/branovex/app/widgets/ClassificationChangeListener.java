/*
 * Callback that is told which ClassificationItem became the selected label.
 */
package com.branovex.app.widgets;

import com.branovex.beans.ClassificationItem;

public interface ClassificationChangeListener {

	public void onLabelChanged(ClassificationItem item);
}
