/*
 * Click handler for one label in a ClassificationTableLayout that moves the layout's selection to
 * its item and notifies both listeners. It does nothing when no item listener is set or when the
 * item's tagName is already the selected label.
 */
package com.branovex.app.widgets;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.branovex.beans.ClassificationItem;

class ClassificationItemClickListener implements OnClickListener {
	final ClassificationTableLayout layout;
	private final ClassificationItem item;
	private final int position;

	ClassificationItemClickListener(ClassificationTableLayout layout,
			ClassificationItem item, int position) {
		this.layout = layout;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (layout.itemListener != null) {
			if (!layout.selectedLabel.equals(this.item.tagName)) {
				layout.itemListener.onItemSelected(this.item);
				// labelListener is called without a null check, so it must be set whenever
				// itemListener is.
				layout.labelListener.onLabelChanged(this.item);
				layout.selectedLabel = this.item.tagName;
				((TextView) layout.labelViews.get(layout.currentSelected)).setSelected(false);
				v.setSelected(true);
				layout.currentSelected = this.position;
			}
		}
	}
}
