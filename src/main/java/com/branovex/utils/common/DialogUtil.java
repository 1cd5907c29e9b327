/*
 * Builds and shows the app's dialogs: confirmation AlertDialogs made with AlertDialog.Builder,
 * custom Dialogs inflated from layouts, and helpers that show, update or dismiss a ProgressDialog
 * and hide the soft keyboard. The custom dialogs share one sizing pattern: width is the screen
 * width less DensityUtil.dip2px(context, 16f) and height is MATCH_PARENT. All of them except the
 * login dialog ignore touches outside. Button actions are handed to separate listener objects,
 * which receive the dialog, context or views they act on. Every method is static and the class
 * holds no fields.
 */
package com.branovex.utils.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.beans.GameInfo2;
import com.branovex.utils.DensityUtil;
import cn.egame.terminal.device.CheckBoxViewUtils;
import cn.egame.terminal.storage.SessionManager;

public class DialogUtil {

	/**
	 * Hides the keyboard only for the view that currently has focus; with no focused view it does
	 * nothing.
	 */
	public static void closeSoft(Activity activity) {

		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					0);
		}
	}

	/**
	 * Safe to call with null or with a dialog already hidden; any exception thrown while
	 * dismissing is printed and swallowed, not rethrown.
	 */
	public static void dismissDialog(Dialog dialog) {

		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Uses the egame_menu_qsh string resource as the default message.
	 */
	public static ProgressDialog getProgressDialog(Context context) {
		return getProgressDialog(context,
				context.getResources().getString(R.string.egame_menu_qsh));
	}

	/**
	 * The dialog is created cancelable and is not shown; callers show it via showDialog or
	 * showProgressDialog.
	 */
	public static ProgressDialog getProgressDialog(Context context, String msg) {

		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(msg);
		return progressDialog;
	}

	/**
	 * The gm passed in reaches only the OpenGameActionListener on the yes button; the no button
	 * gets a DismissViewClickListener for the same dialog.
	 */
	public static void show3gWarningDialog(final Activity context,
			GameInfo2 gm) {

		LayoutInflater inflater = LayoutInflater.from(context);

		final View layout = inflater.inflate(
				R.layout.egame_3g_warning_dialog, null);
		TextView yes = (TextView) layout.findViewById(R.id.yes);
		TextView no = (TextView) layout.findViewById(R.id.no);

		final Dialog dialog = new Dialog(context, R.style.dialog);
		int screenwidth = DensityUtil.getScreenWidth(context);
		int width = screenwidth - DensityUtil.dip2px(context, 16f);
		dialog.setContentView(layout, new ViewGroup.LayoutParams(width,
				ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// Listeners are attached after show(), which is fine because no click can arrive before
		// this method returns on the UI thread.
		yes.setOnClickListener(new OpenGameActionListener(context, gm, dialog));
		no.setOnClickListener(new DismissViewClickListener(dialog));

	}

	/**
	 * 是否切换帐号
	 */
	public static void showChangeuserDialog(final Activity context) {
		new AlertDialog.Builder(context)
				.setTitle("系统提示")
				.setMessage(
						context.getResources().getString(
								R.string.egame_menu_changeuser))
				.setPositiveButton(
						context.getResources().getString(
								R.string.egame_menu_yes),
						new CloseDialogListener())
				.setNegativeButton(
						context.getResources().getString(
								R.string.egame_menu_no),
						new ConfirmDialogListener()).create().show();

	}

	/**
	 * message must hold at least five entries, in this order: title, content, optional tip,
	 * confirm label and cancel label; fewer throws ArrayIndexOutOfBoundsException. The dialog is
	 * returned so the caller can dismiss it later.
	 */
	public static Dialog showCustomDialog(final Activity context,
			View.OnClickListener cancelListener, View.OnClickListener confirmListener,
			String isChecked, DialogInterface.OnKeyListener listener, String... message) {
		final Dialog dialog = new Dialog(context, R.style.Dialog);
		int screenwidth = DensityUtil.getScreenWidth(context);
		int width = screenwidth - DensityUtil.dip2px(context, 16f);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View layout = inflater.inflate(
				R.layout.egame_willplay_install_dialog, null);
		TextView titlelabel = (TextView) layout.findViewById(R.id.title);
		titlelabel.setText(message[0]);
		TextView gawdylabel = (TextView) layout.findViewById(R.id.content);
		gawdylabel.setText(message[1]);
		// An empty tip leaves the tip view with the visibility the layout gives it. When a tip is
		// present it is shown and becomes a checkbox-like toggle tied to isChecked.
		if (!TextUtils.isEmpty(message[2])) {
			((TextView) layout.findViewById(R.id.tip))
					.setVisibility(View.VISIBLE);
			((TextView) layout.findViewById(R.id.tip)).setText(message[2]);
			layout.findViewById(R.id.tip).setOnClickListener(
					new CheckboxToggleListener(isChecked, context, layout));

		}
		TextView yes = (TextView) layout.findViewById(R.id.yes);
		yes.setText(message[3]);
		TextView no = (TextView) layout.findViewById(R.id.no);
		no.setText(message[4]);
		yes.setOnClickListener(confirmListener);
		// With no cancel listener, a DialogConfirmListener built from isChecked and this dialog is
		// used for the cancel button.
		if (cancelListener != null) {
			no.setOnClickListener(cancelListener);
		} else {
			no.setOnClickListener(new DialogConfirmListener(context,
					isChecked, dialog));
		}
		dialog.setContentView(layout, new ViewGroup.LayoutParams(width,
				ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.setCanceledOnTouchOutside(false);
		// The key listener lets the caller intercept keys such as Back; passing null leaves
		// default key handling.
		dialog.setOnKeyListener(listener);
		dialog.show();
		return dialog;
	}

	/**
	 * Shows a hidden dialog, or only updates the text of one already showing; an empty message
	 * keeps the current text. A null dialog does nothing, and exceptions are swallowed.
	 */
	public static void showDialog(ProgressDialog dialog, String message) {

		try {
			if (dialog != null && !dialog.isShowing()) {
				if (!TextUtils.isEmpty(message)) {
					dialog.setMessage(message);
				}
				dialog.show();
			} else if (dialog != null && dialog.isShowing()) {
				if (!TextUtils.isEmpty(message)) {
					dialog.setMessage(message);
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * A null button listener still closes the dialog on click, since AlertDialog dismisses itself
	 * after a button press.
	 */
	public static void showDialog(Context context, int sm) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.egame_menu_tip)
				.setMessage(sm)
				.setNegativeButton(R.string.egame_menu_qd,
						(DialogInterface.OnClickListener) null).show();

	}

	public static void showDialog(Context context, String message) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.egame_menu_tip)
				.setMessage(message)
				.setNegativeButton(R.string.egame_menu_qd,
						(DialogInterface.OnClickListener) null).show();
	}

	/**
	 * Not cancelable, so Back does nothing and the only way out is the single button, which runs
	 * listener.
	 */
	public static void showDialog(final Context context, String sm,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setCancelable(false)
				.setTitle(R.string.egame_menu_tip).setMessage(sm)
				.setNegativeButton(R.string.egame_menu_qd, listener).show();
	}

	/**
	 * Also not cancelable; the user must pick one of the two buttons.
	 */
	public static void showDialog(final Context context, String message,
			DialogInterface.OnClickListener listenerpos,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setCancelable(false)
				.setTitle(R.string.egame_menu_tip).setMessage(message)
				.setPositiveButton("离线模式", listenerpos)
				.setNegativeButton("退出", listener).show();
	}

	/**
	 * Shows a quit prompt with count passed into the egame_dialog_download_tip format string. The
	 * tip row acts as a checkbox for whether downloads continue after quitting.
	 */
	public static void showDownloadTipDialog(final Activity context, int count) {

		final Dialog dialog = new Dialog(context, R.style.Dialog);
		int screenwidth = DensityUtil.getScreenWidth(context);
		int width = screenwidth - DensityUtil.dip2px(context, 16f);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View layout = inflater.inflate(R.layout.egame_willplay_install_dialog, null);
		TextView titlelabel = (TextView) layout.findViewById(R.id.title);
		titlelabel.setText("温馨提示");
		TextView gawdylabel = (TextView) layout.findViewById(R.id.content);
		gawdylabel.setText(context.getResources().getString(
				R.string.egame_dialog_download_tip, count));

		((TextView) layout.findViewById(R.id.tip)).setVisibility(View.VISIBLE);
		((TextView) layout.findViewById(R.id.tip)).setText("退出后继续下载");
		// The initial checkbox drawable mirrors the saved preference, so reopening the dialog
		// shows the last choice.
		if (PreferenceUtil.getDownStateWhenQuit(context)) {
			CheckBoxViewUtils.setCheckDrawable(context,
					(TextView)layout.findViewById(R.id.tip),
					R.drawable.egame_checkbox_selected);
		} else {
			CheckBoxViewUtils.setCheckDrawable(context,
					(TextView)layout.findViewById(R.id.tip),
					R.drawable.egame_checkbox_selected_noavailable);
		}

		// The toggle gets the whole layout so it can find and redraw the tip view.
		layout.findViewById(R.id.tip).setOnClickListener(
				new ToggleQuitDownloadListener(context, layout));
		layout.findViewById(R.id.yes).setOnClickListener(
				new ExitAppClickListener(context, dialog));
		layout.findViewById(R.id.no).setOnClickListener(
				new DismissDialogClickListener(dialog));
		dialog.setContentView(layout, new ViewGroup.LayoutParams(width,
				ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Yes runs DismissAndFinishListener with the activity; no runs DismissDialogListener.
	 */
	public static void showExitDialog(final Activity context) {

		new AlertDialog.Builder(context)
				.setTitle(
						context.getResources()
								.getString(R.string.egame_menu_exit))
				.setMessage(
						context.getResources().getString(
								R.string.egame_menu_confrim_exit))
				.setPositiveButton(
						context.getResources().getString(
								R.string.egame_menu_yes),
						new DismissAndFinishListener(context))
				.setNegativeButton(
						context.getResources().getString(
								R.string.egame_menu_no),
						new DismissDialogListener()).create().show();

	}

	/**
	 * giftCode is both displayed and passed to the copy button's listener. When giftRandom is true
	 * the egame_gift_get_success and egame_gift_get_dialog_tip strings are used, otherwise the
	 * _random_ variants.
	 */
	public static void showGiftGetDialog(Activity context, boolean giftRandom,
			String giftCode) {
		LayoutInflater inflater = LayoutInflater.from(context);
		final View layout = inflater.inflate(R.layout.egame_gift_get_dialog, null);
		TextView copy_btn = (TextView)layout.findViewById(R.id.copy_active_code);
		TextView cancel_btn = (TextView) layout.findViewById(R.id.cancel);
		TextView title = (TextView) layout.findViewById(R.id.title);
		title.setText(giftRandom ? R.string.egame_gift_get_success
						: R.string.egame_gift_random_get_success);
		TextView content = (TextView) layout.findViewById(R.id.content);
		content.setText(giftRandom ? R.string.egame_gift_get_dialog_tip
						: R.string.egame_gift_random_get_dialog_tip);

		TextView activeCode_view = (TextView) layout
				.findViewById(R.id.gift_get_dialog_active_code_textView);
		activeCode_view.setText(giftCode);
		final Dialog dialog = new Dialog(context, R.style.dialog);
		int screenwidth = DensityUtil.getScreenWidth(context);
		int width = screenwidth - DensityUtil.dip2px(context, 16f);
		dialog.setContentView(layout, new ViewGroup.LayoutParams(width,
				ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		copy_btn.setOnClickListener(new CopyTextClickListener(giftCode,
				context, dialog));
		cancel_btn.setOnClickListener(new DismissPopupClickListener(dialog));

	}

	/**
	 * The positive button reuses the egame_menu_logout string as its label and runs
	 * LogoutConfirmListener with the activity.
	 */
	public static void showLogoutDialog(final Activity context) {
		new AlertDialog.Builder(context)
				.setTitle(
						context.getResources().getString(
								R.string.egame_menu_logout))
				.setMessage(
						context.getResources().getString(
								R.string.egame_menu_confrim_logout))
				.setPositiveButton(
						context.getResources().getString(
								R.string.egame_menu_logout),
						new LogoutConfirmListener(context))
				.setNegativeButton(
						context.getResources().getString(
								R.string.egame_menu_qx),
						new HideDialogListener()).create().show();

	}

	/**
	 * ms is a string resource id resolved here. The dialog cannot be cancelled, so one of the two
	 * buttons must be pressed.
	 */
	public static void showManageDialog(final Context context, int ms,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context)
				.setCancelable(false)
				.setTitle(R.string.egame_menu_tip)
				.setMessage(context.getResources().getString(ms))
				.setPositiveButton("确定", listener)
				.setNegativeButton("取消", new DismissAlertListener()).show();

	}

	/**
	 * 不适配当前手机
	 */
	public static void showNoAdapterDialog(Context context,
			DialogInterface.OnClickListener listener) {
		// The try catches any exception from building or showing the dialog and only prints it.
		try {
			new AlertDialog.Builder(context)
					.setCancelable(false)
					.setTitle(R.string.egame_menu_tip)
					.setMessage(R.string.egame_not_match)
					.setNegativeButton("确定", new CancelDialogListener())
					.setPositiveButton(R.string.egame_keep_down, listener)
					.show();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * 没有游戏可备份确认框
	 */
	public static void showNoGameToBackUpDialog(final Activity context,
			String message) {

		// The single button closes the dialog through DismissPopupListener; the Back key can still
		// cancel it.
		new AlertDialog.Builder(context).setTitle("系统提示").setMessage(message)
				.setPositiveButton("确定", new DismissPopupListener()).create()
				.show();

	}

	/**
	 * The keep-download button runs the caller's listener; the other button gets a
	 * ClosePopupListener.
	 */
	public static void showNotWifiDialog(Context context,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setCancelable(false)
				.setTitle(R.string.app_name)
				.setMessage(R.string.egame_dialog_over_size)
				.setNegativeButton("确定", new ClosePopupListener())
				.setPositiveButton(R.string.egame_keep_down, listener).show();

	}

	/**
	 * Unlike showDialog(ProgressDialog, String), it leaves the message unchanged and does nothing
	 * if the dialog is already visible.
	 */
	public static void showProgressDialog(ProgressDialog dialog) {

		if (dialog != null && !dialog.isShowing()) {
			try {
				dialog.show();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * The ProgressDialog is created here, not shown, and handed to the submit listener together
	 * with both input fields and the login dialog.
	 */
	public static void userLoginDialog(final Activity context) {

		final Dialog dialog = new Dialog(context, R.style.Dialog);
		final ProgressDialog progressDialog = getProgressDialog(context);
		int screenwidth = DensityUtil.getScreenWidth(context);
		int width = screenwidth - DensityUtil.dip2px(context, 16f);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View layout = inflater.inflate(R.layout.egame_user_center_login_dialog, null);
		EditText edtAccount = (EditText) layout.findViewById(R.id.account);
		String loginName = SessionManager.getAccountName(context);
		L.d("user", "缓存中的登录帐号：" + loginName);
		// The saved account is filled in only when it is non-empty and the remember flag is set;
		// setSelection puts the cursor after the last character.
		if (!TextUtils.isEmpty(loginName)
				&& SessionManager.isRememberAccount(context)) {
			edtAccount.setText(loginName);
			edtAccount.setSelection(loginName.length());
		}

		EditText edtPwd = (EditText) layout.findViewById(R.id.password);
		CheckBox show = (CheckBox) layout.findViewById(R.id.show);
		show.setText("    ");
		// The checkbox listener receives the password field so it can change how its text is
		// displayed.
		show.setOnCheckedChangeListener(new PasswordVisibilityListener(edtPwd,
				context));
		layout.findViewById(R.id.submit).setOnClickListener(
				new LoginClickListener(edtAccount, context, edtPwd,
						progressDialog, dialog));
		layout.findViewById(R.id.register).setOnClickListener(
				new RegisterDialogClickListener(context, dialog));
		layout.findViewById(R.id.forget).setOnClickListener(
				new FindPasswordClickListener(dialog, context));
		dialog.setContentView(layout, new ViewGroup.LayoutParams(width,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// This is the only custom dialog here that closes when the user touches outside it.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

}
