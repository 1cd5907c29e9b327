/*
 * Adds nothing to BirthdayDialog. Every argument goes to the DatePickerDialog constructor
 * unchanged, so month 0 is January.
 */
package com.branovex.app.widgets;

import android.content.Context;

/**
 * The birthday dialog as the profile screen opens it (month 0-based, as DatePicker counts).
 */
public class BirthdayPickerDialog extends BirthdayDialog {

    public BirthdayPickerDialog(Context context, OnDateSetListener listener, int year, int month, int day) {
        super(context, listener, year, month, day);
    }
}
