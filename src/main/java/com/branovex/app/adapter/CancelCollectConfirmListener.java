/*
 * Runs when the user confirms cancelling a collected game: it dismisses the dialog, removes the
 * record from the database, keeps the adapter's expanded-row index in line with the removal, shows
 * a success toast and forwards message 12 with the package name through the handler registry.
 */
package com.branovex.app.adapter;

import android.content.DialogInterface;
import android.os.Message;

import com.branovex.R;
import com.branovex.beans.GameInfo;
import com.branovex.utils.HandlerRegistry;

import cn.egame.terminal.device.ToastUtils;

class CancelCollectConfirmListener implements DialogInterface.OnClickListener {

	private final GameInfo gameInfo;

	final CancelCollectListener parent;

	private final int position;

	CancelCollectConfirmListener(CancelCollectListener parent,
			GameInfo gameInfo, int position) {
		this.parent = parent;
		this.gameInfo = gameInfo;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface collectdialog, int which) {
		collectdialog.dismiss();
		parent.adapter.downloadService.removeCollect(gameInfo.packageName, gameInfo.gameId);
		// If the removed row was the expanded one, the index is cleared; if it was above the
		// expanded row, that row moves up by one, e.g. expanded 5 and removed 2 gives 4.
		if (position == parent.adapter.expandedPosition)
			parent.adapter.clearExpanded();
		if (position < parent.adapter.expandedPosition)
			parent.adapter.expandedPosition = parent.adapter.expandedPosition - 1;
		ToastUtils.showToast(parent.adapter.activity, parent.adapter.activity
				.getResources().getString(R.string.egame_manage_collect_cancel_su));

		Message message = new Message();
		message.what = 12;
		message.obj = gameInfo.packageName;
		HandlerRegistry.forward(12, message);
	}
}
