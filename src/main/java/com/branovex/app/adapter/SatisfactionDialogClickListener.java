/*
 * Opens the rating dialog for one reply row of FeedbackDetailAdapter and maps the tapped option
 * back to a level code. onClick inflates the dialog, stores its four option views in fields and
 * gives each a SatisfactionSubmitListener holding this listener and the dialog; that listener
 * later calls getSatisfactionLevel and reads adapter and position from here.
 */
package com.branovex.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.branovex.R;

import java.util.ArrayList;
import java.util.List;

class SatisfactionDialogClickListener implements OnClickListener {

	TextView veryGoodView;
	TextView goodView;
	TextView normalView;
	TextView badView;
	final FeedbackDetailAdapter adapter;
	int position;

	SatisfactionDialogClickListener(FeedbackDetailAdapter adapter, int position_) {
		super();
		this.adapter = adapter;
		this.position = position_;
	}

	/**
	 * Compares by identity against the option views of the most recently opened dialog: very good
	 * gives "1", good "2", normal "3", bad "4"; any other view yields null.
	 */
	String getSatisfactionLevel(View v) {
		String level = null;
		if (v == veryGoodView) {// 很满意
			// 1-很满意 2-满意 3-一般 4-不满意
			level = "1";
		} else if (v == goodView) {// 满意
			level = "2";
		} else if (v == normalView) {// 一般
			level = "3";
		} else if (v == badView) {// 不满意
			level = "4";
		}
		return level;
	}

	@Override
	public void onClick(View v) {
		Dialog dialog = new Dialog(adapter.activity, R.style.Dialog);

		LayoutInflater inflater = (LayoutInflater) adapter.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.egame_feedback_comment, null);

		// set on click listener
		List clickedviews = new ArrayList();
		// The fields are overwritten on each click, so a level lookup always matches the dialog
		// opened last.
		veryGoodView = (TextView) contentView.findViewById(R.id.very_good);
		clickedviews.add(veryGoodView);
		goodView = (TextView) contentView.findViewById(R.id.good);
		clickedviews.add(goodView);
		normalView = (TextView) contentView.findViewById(R.id.normal);
		clickedviews.add(normalView);
		badView = (TextView) contentView.findViewById(R.id.bad);
		clickedviews.add(badView);
		int length = clickedviews.size();
		for (int i = 0; i < length; i++) {
			((TextView) clickedviews.get(i))
					.setOnClickListener(new SatisfactionSubmitListener(this, dialog));
		}
		// Minimum width comes from the adapter: the screen width less 16dp.
		contentView.setMinimumWidth(adapter.getItemWidth());
		dialog.setContentView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

}
