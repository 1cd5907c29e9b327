package com.mivatec.fc.aty;

import android.view.View;

import com.mivatec.fc.api.MaintainMgr;
import com.mivatec.fc.api.event.FlowEvents;
import com.mivatec.fc.api.rsp.CurrAcuResponse;

/**
 * Applies queryFlowDetail results to the activity's views; a null response is treated as failure.
 */
class MyPackagesActivity$ServerResponseListerner extends
		FlowEvents {
	final MyPackagesActivity activity;

	MyPackagesActivity$ServerResponseListerner(MyPackagesActivity _activity) {
		super();
		activity = _activity;
	}
	@Override
	public void OnGetFlowDetial(CurrAcuResponse rsp) {
		activity.dismissDlg();
		if (rsp != null) {
			// The check log is uploaded only when the activity had no data yet, so refreshes after
			// a first load are not logged.
			if (activity.mCurrAcu == null) {
				MaintainMgr.getInstance().uploadCheckFlowLog(
						rsp.getTotalAll() + "", rsp.getLeftAll() + "",
						"userget");
			}
			activity.ivRight.setVisibility(View.GONE);
			activity.rlayout.setVisibility(View.GONE);
			activity.mCurrAcu = rsp;

			activity.flAdapter.setData(activity.mCurrAcu.getCumulItems());
			activity.listlayout.startLayoutAnimation();
		} else {
			// On failure the tip is shown and the list is cleared.
			activity.rlayout.setVisibility(View.VISIBLE);
			activity.flAdapter.setData(null);
		}
	}
}
