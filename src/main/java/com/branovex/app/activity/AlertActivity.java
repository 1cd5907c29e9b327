/*
 * Reads the type, message, game bean, source and extra from the start intent and shows the one
 * dialog for that type. The fields hold these values so that the listener classes in this package
 * can act on them after the user chooses. buildExtras writes the same keys, so callers should
 * build the intent with it. An unknown type finishes the activity at once without showing
 * anything.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.beans.GameListBean;

/**
 * Download questions asked outside any screen (started with NEW_TASK from the download helper):
 * a large download on mobile data, a game that may not be downloaded to this phone, and the
 * offer to install a game whose package is already downloaded.
 */
public class AlertActivity extends Activity {

	/**
	 * Values of the type extra. Any other value, including an absent one that getInt reads as 0,
	 * finishes the activity.
	 */
	public static final int TYPE_NO_WIFI = 1;
	public static final int TYPE_RESTRICTED = 2;
	public static final int TYPE_CONFIRM = 3;

	private static final String EXTRA_TYPE = "type";
	private static final String EXTRA_MESSAGE = "message";
	private static final String EXTRA_BEAN = "bean";
	private static final String EXTRA_SOURCE = "source";
	private static final String EXTRA_EXTRA = "extra";

	GameListBean downloadBean;
	String downloadSource;
	String downloadExtra;
	String pendingGames;
	Dialog dialog;

	public static Bundle buildExtras(int type, String message, GameListBean bean, String source, String extra) {
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_TYPE, type);
		bundle.putString(EXTRA_MESSAGE, message);
		// The bean travels as a Parcelable, so GameListBean must stay Parcelable for this call to
		// compile.
		bundle.putParcelable(EXTRA_BEAN, bean);
		bundle.putString(EXTRA_SOURCE, source);
		bundle.putString(EXTRA_EXTRA, extra);
		return bundle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		downloadBean = extras.getParcelable(EXTRA_BEAN);
		downloadSource = extras.getString(EXTRA_SOURCE);
		downloadExtra = extras.getString(EXTRA_EXTRA);
		String message = extras.getString(EXTRA_MESSAGE);

		switch (extras.getInt(EXTRA_TYPE)) {
		case TYPE_NO_WIFI:
			View layout = LayoutInflater.from(this).inflate(R.layout.egame_3g_warning_dialog, null);
			dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(layout);
			// Touches outside leave it open, so only the buttons or the key listener close it.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new WifiDialogKeyListener(this));
			((TextView) layout.findViewById(R.id.yes)).setOnClickListener(new AlertWifiClickListener(this));
			((TextView) layout.findViewById(R.id.no)).setOnClickListener(new AlertCloseClickListener(this));
			dialog.show();
			break;
		case TYPE_RESTRICTED:
			// Not cancelable, so back cannot close it; the single button dismisses it through
			// AlertDismissListener.
			dialog = new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.egame_menu_tip)
					.setMessage(R.string.egame_not_match)
					.setPositiveButton(R.string.egame_menu_qd, new AlertDismissListener(this)).show();
			break;
		case TYPE_CONFIRM:
			// Kept in a field for the listeners, because the dialog outlives this method.
			pendingGames = downloadBean.keyName;
			// A non-empty message replaces the default text, which is the game's name.
			dialog = new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.egame_menu_tip)
					.setMessage(TextUtils.isEmpty(message) ? downloadBean.gameName : message)
					.setPositiveButton(R.string.egame_manage_install, new InstallClickListener(this))
					.setNegativeButton(R.string.egame_menu_qx, new AlertDismissListener(this)).show();
			break;
		default:
			finish();
			break;
		}
	}
}
