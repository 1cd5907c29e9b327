/*
 * Dialog button handler for the province picker. While the button text reads the back label, it
 * returns from the city grid to the province grid and resets the text to cancel; otherwise it
 * dismisses the dialog.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.branovex.R;

class GridBackClickListener implements DialogInterface.OnClickListener {
	final EgameMyInfoActivity activity;
	private final GridView mainGrid;
	private final GridView subGrid;
	private final TextView title;

	GridBackClickListener(EgameMyInfoActivity activity, TextView view,
			GridView mainGrid, GridView subGrid) {
		this.activity = activity;
		this.title = view;
		this.mainGrid = mainGrid;
		this.subGrid = subGrid;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The button text alone decides the state, so GridItemClickListener must set it to the
		// back label whenever it opens the city grid.
		if (activity.getString(R.string.egame_menu_back).equals(
				this.title.getText().toString())) {
			this.mainGrid.setVisibility(View.VISIBLE);
			this.subGrid.setVisibility(View.GONE);
			this.title.setText(R.string.egame_cancel);
		} else {
			dialog.dismiss();
		}
	}
}
