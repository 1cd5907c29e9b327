/*
 * Opens the feedback detail screen for a tapped reply. It passes the content id, app version,
 * device and user ids and the reply's mdn, then records that this content was opened.
 */
package com.branovex.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.branovex.beans.ReplyBean;
import com.branovex.utils.common.PreferenceUtil;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
	
	final EgameReplyListActivity activity;

	ReplyItemClickListener(EgameReplyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// position indexes activity.replies directly, with no offset, so the list must have no
		// header rows.
		String contentId = ((ReplyBean) activity.replies.get(position)).contentId;
		Intent intent = new Intent(activity,
				EgameFeedBackDetailActivity.class);
		intent.putExtra("contentId", contentId);		
		intent.putExtra("app_version",activity.versionCode);
		intent.putExtra("client_imei", activity.imei);
		intent.putExtra("client_uid", activity.uid);
		intent.putExtra("client_mdn",((ReplyBean) activity.replies.get(position)).mdn);

		activity.startActivity(intent);
		PreferenceUtil.setReplyContentClickState(activity, contentId);
	}
}
