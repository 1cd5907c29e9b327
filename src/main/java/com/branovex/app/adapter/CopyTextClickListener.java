/*
 * Click handler that copies a gift's activateCode to the clipboard and then shows a copy-success
 * toast, using the context held by the outer GiftAdapter2; each instance is bound to one GiftInfo
 * at construction.
 */
package com.branovex.app.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import cn.egame.terminal.device.ToastUtils;

import com.branovex.R;
import com.branovex.beans.GiftInfo;
import com.branovex.utils.common.CommonUtil;

class CopyTextClickListener implements OnClickListener {

	private final GiftInfo bean;
	final GiftAdapter2 outer;

	CopyTextClickListener(GiftAdapter2 giftAdapter2, GiftInfo bean) {
		this.outer = giftAdapter2;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		String code = bean.activateCode;
		CommonUtil.copyToClipboard(code, outer.context);

		ToastUtils.showToast(outer.context, R.string.egame_copy_success);
	}

}
