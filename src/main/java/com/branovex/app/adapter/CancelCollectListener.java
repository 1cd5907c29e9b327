/*
 * Handles the row button in collected mode by asking for confirmation in a dialog; the removal
 * itself happens only in CancelCollectConfirmListener, which gets this listener to reach the
 * adapter.
 */
package com.branovex.app.adapter;

import android.view.View;

import com.branovex.R;
import com.branovex.beans.GameInfo;
import com.branovex.utils.common.DialogUtil;

class CancelCollectListener implements View.OnClickListener {

	private final GameInfo gameInfo;

	final GameManageAdapter adapter;

	private final int position;

	CancelCollectListener(GameManageAdapter adapter, GameInfo gameInfo,
			int position) {
		this.adapter = adapter;
		this.gameInfo = gameInfo;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		DialogUtil.showManageDialog(adapter.activity,
				R.string.egame_cancal_collect_confirm,
				new CancelCollectConfirmListener(this, gameInfo, position));
	}

}
