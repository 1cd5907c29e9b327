/*
 * Caps an EditText's text at a fixed length after every edit, cuts the excess from the end, and
 * shows a string resource as a toast.
 */
package com.branovex.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.egame.terminal.device.ToastUtils;

/**
 * Keeps an input field at most maxLength characters long; longer input is cut back and the
 * message is shown.
 */
public class MaxLengthWatcher implements TextWatcher {

	private final Context context;
	private final int maxLength;
	private final EditText editText;
	private final int messageRes;

	public MaxLengthWatcher(Context context, int maxLength, EditText editText, int messageRes) {
		this.context = context;
		this.maxLength = maxLength;
		this.editText = editText;
		this.messageRes = messageRes;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > maxLength) {
			// The delete fires afterTextChanged again, but the length then equals maxLength, so it
			// stops there; pasting up to 14 characters with maxLength 10 removes characters 10 to
			// 13, wherever the typing happened.
			s.delete(maxLength, s.length());
			editText.setSelection(s.length());
			ToastUtils.showToast(context, messageRes);
		}
	}
}
