/*
 * DatePickerDialog passed straight through: year, month and day set the initial date, and the
 * listener receives the date the user picks.
 */
package com.branovex.app.widgets;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 生日选择对话框：年月日选择，选定的日期交给 listener。
 */
public class BirthdayDialog extends DatePickerDialog {

    public BirthdayDialog(Context context, OnDateSetListener listener, int year, int month, int day) {
        super(context, listener, year, month, day);
    }
}
