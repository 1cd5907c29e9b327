package com.mivatec.fc.aty;

import android.content.DialogInterface;
import android.view.View;

import com.mivatec.common.FSetSpref;
import com.mivatec.fc.FcTaskHelper;
import com.mivatec.fc.api.event.FlowEvents;
import com.mivatec.fc.api.rsp.BaseResponse;
import com.mivatec.fc.api.rsp.CheckOrderModeResponse;
import com.mivatec.fc.api.rsp.ProductClassInfoListResponse;
import com.mivatec.fc.api.rsp.RecommendMealResponse;
import com.mivatec.fc.api.rsp.SmsCodeResponse;

class PackageTipActivity$ServerResponseListerner extends
		FlowEvents {
	final PackageTipActivity activity;

	PackageTipActivity$ServerResponseListerner(
			PackageTipActivity _activity) {
		super();
		activity = _activity;
	}

	@Override
	public void OnGetRecommendProduct(RecommendMealResponse recommend) {
		activity.dismissDlg();
		if (recommend != null && "0000".equals(recommend.getCode())) {
			activity.currentBean = recommend;
			activity.showMealsInfo();
		} else {
			activity.showToast("未加载到推荐信息，请稍候再试");
		}
	}

	@Override
	public void OnCheckOrderMode(String productid, CheckOrderModeResponse rsp) {
		boolean isFreeOrder = false; 
		// The reply is ignored unless it matches the product currently shown; anything else falls
		// back to the SMS-code path.
		if (rsp!=null&& String.valueOf(activity.curProductId).equals(productid)) {
			isFreeOrder = "FREE_VERIFY_ORDER".equals(rsp.getMode()); 
		}
		activity.rlayout.setVisibility(isFreeOrder? View.GONE:View.VISIBLE);
	}

	@Override
	public void OnGetProductSms(SmsCodeResponse rsp) {
		activity.dismissDlg();
		// The button is re-enabled first, then locked again only if the code request succeeded and
		// the 30 s countdown starts.
		activity.btnCode.setEnabled(true);
		if (rsp != null) {

			if ("0000".equals(rsp.getCode())) {
				// The verify id is kept per product for the later confirm request.
				FSetSpref.getInstance().setSaveString(
						"SMSID" + activity.curProductId, rsp.getVerifyId());
				
				activity.btnCode.setEnabled(false);
				activity.startCount(30000);
			} 
			activity.showInfoDlg(rsp.getMsg());
		} else {
			activity.showToast("网络请求失败，请先检查网络");
		}

	}

	@Override
	public void OnConfirmOrder(BaseResponse rsp) {
		activity.dismissDlg();
		if (rsp != null) {
			if ("0000".equals(rsp.getCode())) {
				activity.showToast("订购成功，请注意刷新数据");
				// The stored verify id is cleared after a successful order so it is not reused.
				FSetSpref.getInstance().setSaveString(
						"SMSID" + activity.curProductId, "");
				FcTaskHelper.showTipDlg(activity, rsp.getMsg(),
						new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
								// The activity closes only after the success dialog is dismissed.
								activity.finish();
							}
						});
			} else {
				FcTaskHelper.showTipDlg(activity, rsp.getMsg(), null);
			}
		} else {
			activity.showToast("网络请求失败，请先检查网络");
		}

	}

	@Override
	public void OnGetProductClassInfoList(ProductClassInfoListResponse rsp) {
		activity.dismissDlg();
		if (rsp != null && "0000".equals(rsp.getCode())) {
			activity.classInfoRsp = rsp;
			activity.handleDesc(rsp);

		}

	}
}
