/*
 * AlertDialog that shows download progress as a bold whole-number percentage and a current/total
 * size line. onCreate inflates the layout and looks up the progress bar and text views, so
 * setMaxProgress and setProgressValue work only once the dialog has been created, for example
 * after show(). setMaxProgress caches the formatted total in totalText, and each call to
 * setProgressValue redraws both texts through updateProgressText.
 */
package com.branovex.app.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branovex.R;

import java.text.NumberFormat;

import cn.egame.terminal.device.FormatUtils;

/**
 * 下载进度条，使用时调用 setMaxProgress(max)、setProgressValue(current)
 */
public class DownloadProgressDialog extends AlertDialog {

	private Context context;
	private ProgressBar progressBar; // 进度条
	private NumberFormat percentFormat;
	private TextView percentText;  // 占百分比
	private TextView detailText;     // 占大小百分比
	String totalText;  

	public DownloadProgressDialog(Context context) {
		super(context);
		this.context = context;
		percentFormat = NumberFormat.getPercentInstance();
		percentFormat.setMaximumFractionDigits(0);
	}

	/**
	 * With max 2048 and progress 512 the fraction is 0.25, which formats as 25% in locales such as
	 * English because the format keeps no fraction digits. A max of 0 divides by zero in double
	 * arithmetic and gives NaN or infinity rather than throwing.
	 */
	public void updateProgressText() {
		int max = this.progressBar.getMax();
		int current = this.progressBar.getProgress();
		double fraction = current / (double) max;
		String progress = percentFormat.format(fraction);
		SpannableString progressSS = new SpannableString(progress);
		progressSS.setSpan(new StyleSpan(Typeface.BOLD), 0,
				progressSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.percentText.setText(progressSS);
		String detailsStr = FormatUtils.formatFileSize(this.context, current);
		// totalText is null until setMaxProgress runs, and String.format then prints it as null.
		// The 1 and 2 are minimum widths, not argument indexes, so both strings are printed in
		// order.
		this.detailText.setText(String.format("%1s/%2s", detailsStr, totalText));	
		

	}

	public void setMaxProgress(int max) {
		this.progressBar.setMax(max);
		totalText = FormatUtils.formatFileSize(this.context,max);
		

	}
	public int getProgressValue() {
		return this.progressBar.getProgress();
	}

	public void setProgressValue(int value) {
		this.progressBar.setProgress(value);
		this.updateProgressText();

	}

	/**
	 * setView runs before super.onCreate because AlertDialog builds its content during onCreate
	 * from the view it was given.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		View dialogView = LayoutInflater.from(context).inflate(R.layout.egame_client_update_progress_dialog, null);
		this.progressBar = ((ProgressBar) dialogView.findViewById(R.id.progressBar));
		this.percentText = ((TextView) dialogView.findViewById(R.id.tv_percent));
		this.detailText = ((TextView) dialogView.findViewById(R.id.tv_percent_detail)); 
		setView(dialogView);
		super.onCreate(savedInstanceState);
	}


	@Override
	public void setMessage(CharSequence message) {
		
		super.setMessage(message);
	}
}
