/*
 * Checks a date picked in the birthday dialog and, unless a birthday is already set, shows it and
 * stores it on the user info.
 */
package com.branovex.app.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.branovex.R;

import java.util.Calendar;

class BirthdayDateListener implements DatePickerDialog.OnDateSetListener {

	final EgameMyInfoActivity activity;

	BirthdayDateListener(EgameMyInfoActivity activity) {
		this.activity = activity;
	}

	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, monthOfYear);
		c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		// The calendar keeps the current time of day from getInstance, so picking today is not
		// treated as a future date; only later days show the toast.
		if (System.currentTimeMillis() < c.getTimeInMillis()) {
			Toast.makeText(activity, R.string.egame_real_name_please,
					Toast.LENGTH_SHORT).show();
		} else {
			if (!activity.birthdaySet) {
				// The picker's month is zero-based and no field is padded, so year 1990, month 0
				// and day 5 give "1990-1-5".
				activity.birthdayView.setText(new StringBuilder()
						.append(year)
						.append("-")
						.append(monthOfYear + 1)
						.append("-")
						.append(dayOfMonth).toString());

				activity.userInfo.birthday = activity.birthdayView.getText()
						.toString().trim();
			}
		}
	}
}
