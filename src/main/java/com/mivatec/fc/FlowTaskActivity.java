/*
 * Screen that shows the phone's data usage and runs the binding flow before it. onCreate either
 * uploads device info or goes straight to CheckRegisterInfo. Server replies come back through
 * ServerResponseListerner, which is registered with FlowEventMgr, and each reply starts the next
 * step: device upload, then auto or check binding, then requestFlowInfo, then OnGetFlowInfo, which
 * fills FlowInfoFragment. The listener is removed in onPause and added again in onResume.
 * AccountBindFragment starts hidden and is shown whenever no valid account exists, so the user can
 * bind by hand.
 */
package com.mivatec.fc;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivatec.resource.DrawableResources;
import com.mivatec.resource.LayoutIds;
import com.mivatec.resource.ViewIds;
import com.mivatec.common.FSetSpref;
import com.mivatec.common.FunctionUtil;
import com.mivatec.common.PhoneUtil;
import com.mivatec.common.imageloader.ImageloadMgr;
import com.mivatec.fc.api.MainApiMgr;
import com.mivatec.fc.api.MaintainMgr;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.event.FlowEvents;
import com.mivatec.fc.api.rsp.BaseResponse;
import com.mivatec.fc.api.rsp.CurrAcuResponse;
import com.mivatec.fc.api.rsp.ExerciseListResponse;
import com.mivatec.fc.api.rsp.ExerciseResponse;
import com.mivatec.fc.api.rsp.MobileNumberResponse;
import com.mivatec.fc.api.rsp.ProductCatesResponse;
import com.mivatec.fc.api.rsp.RegisterInfoResponse;
import com.mivatec.fc.api.rsp.SmsCodeResponse;
import com.mivatec.fc.base.BaseFragmentActivity;
import com.mivatec.fc.dlg.TipInfoDialog;
import com.mivatec.fc.fragment.AccountBindFragment;
import com.mivatec.fc.fragment.FlowInfoFragment;
import com.dorrirel.view.PullToRefreshBase;
import com.dorrirel.view.PullToRefreshScrollView;

import java.util.ArrayList;

public class FlowTaskActivity extends BaseFragmentActivity {
	Handler mHandler = new Handler();
	/**
	 * Set once the first successful flow result arrives.
	 */
	boolean hasDoSth = false;// 是否做过请求什么的
	/**
	 * Becomes true after the first pause, so the account check in onResume only runs when the user
	 * returns to the screen.
	 */
	boolean isBackResume = false;
	ServerResponseListerner slistener;
	/**
	 * The first exercise of type 4 with no local record, stored while its red-packet check is
	 * requested.
	 */
	ExerciseResponse eRedRsp = null;
	ExerciseListResponse exerciseRsp = null;
	ProductCatesResponse cateBeans = null;
	TipInfoDialog tipDlg;
	FlowInfoFragment finfoFragment = null;
	AccountBindFragment bindFragment = null;

	private void setupViews() {
		findViewById(ViewIds.btnright).setVisibility(View.VISIBLE);
		((ImageView) findViewById(ViewIds.btnright))
				.setImageResource(DrawableResources.fc_widget_set);

		tvtitle = (TextView) findViewById(ViewIds.tvtitle);
		tvtitle.setText("手机流量查询");

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(ViewIds.pull_refresh_scrollview);
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					// If FcTaskHelper.isFastDoubleClick(2) flags a repeat, the spinner is simply
					// closed. Otherwise a bound account gets a quiet refresh, and a missing
					// account reveals the bind screen instead.
					@Override
					public void onRefresh(PullToRefreshBase refreshView) {
						AccountInfo info = FcTaskHelper.getAccountInfo();
						if (FcTaskHelper.isFastDoubleClick(2)) {
							mPullRefreshScrollView.onRefreshComplete();
						} else {
							if (info != null) {
								requestFlowInfo(true);
							} else {
								getSupportFragmentManager().beginTransaction()
										.show(bindFragment).commit();
								Log.e("ZZZ", "------222");
							}
						}
					}

				});
	}

	/**
	 * 设备IMSI变化时提示并重新自动绑定；否则未绑定时自动绑定，已绑定时校验绑定信息。
	 */
	void CheckRegisterInfo() {
		// A device change counts only when both the saved and the current IMSI are non-empty and
		// they differ. The saved IMSI is written after each successful auto binding.
		String imsiStr = PhoneUtil.getImsi(FlowTaskActivity.this);
		String imsiSaved = FSetSpref.getInstance().getSaveString("imsi");
		final String ip = PhoneUtil.getLocalIpAddress();

		if (!TextUtils.isEmpty(imsiSaved) && !TextUtils.isEmpty(imsiStr)
				&& !imsiSaved.equals(imsiStr)) {
			tipDlg = new TipInfoDialog(FlowTaskActivity.this,
					"您的设备信息发生变化，为保证信息安全，需要重新绑定手机号!");
			tipDlg.show();
			// The rebind runs only after the user closes the tip. It clears the stored account
			// before binding again with the current IMSI.
			tipDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					FcTaskHelper.clearAccountInfo();
					showWaitDialog();
					MainApiMgr.getInstance().autoBinding(imsiStr, ip, "");
					FcTaskHelper.checkNoticeDlgInfo(FlowTaskActivity.this);
				}
			});
		} else {
			final AccountInfo info = FcTaskHelper.getAccountInfo();
			if (info == null) {
				showWaitDialog();
				String mobileNumber = PhoneUtil
						.getPhoneNum(getApplicationContext());
				// With no account, binding uses the device's own phone number if it reads as a
				// valid mobile number, and the IMSI otherwise. An existing account is verified
				// instead of being bound again.
				if (FunctionUtil.isEmpty(mobileNumber)
						|| !FunctionUtil.isMobileNumber(mobileNumber)) {
					MainApiMgr.getInstance()
							.autoBinding(imsiStr, ip, "");
				} else {
					MainApiMgr.getInstance().autoBindingByMobile(mobileNumber,
							"", "");
				}
			} else {
				showWaitDialog();
				MainApiMgr.getInstance().checkBinding(info.getAccessToken(),
						info.getCasId());
			}
		}
	}

	public void onBtnBackClick(final View v) {
		this.finish();
	}

	public void onBtnRightClick(View v) {
		// Does nothing until some other code has stored a settings intent in FlowCenterMgr.
		Intent intent = FlowCenterMgr.instance().getWidgetSetIntent();
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Fragments the framework would restore are dropped, so only the two created below are in
		// use.
		if (savedInstanceState != null) {
			savedInstanceState.remove("android:support:fragments");
		}
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.fc_activity_main);
		// Stores the no-dismiss flag as true; because the value is true, no cancel action is sent
		// to the service.
		FlowCenterMgr.instance().setFloatNoticeNoDismiss(true);
		slistener = new ServerResponseListerner(this);
		FlowEventMgr.getInstance().addListener(slistener);
		setupViews();

		bindFragment = new AccountBindFragment();
		finfoFragment = new FlowInfoFragment();
		getSupportFragmentManager()
				.beginTransaction()
				.add(ViewIds.lay_container_flowinfo, finfoFragment)
				.add(ViewIds.flt_container, bindFragment).commit();
		// Hidden in a separate transaction right after being added, so the bind screen starts out
		// invisible.
		getSupportFragmentManager().beginTransaction().hide(bindFragment)
				.commit();

		// Any result other than 1 first uploads device info, and OnUploadDeviceInfo then calls
		// CheckRegisterInfo when it succeeds.
		if (1 != FcTaskHelper.checkUploadDeviceInfo(this)) {
			showWaitDialog();
			MainApiMgr.getInstance().uploadDeviceInfo();
		} else {
			CheckRegisterInfo();
		}
	}

	@Override
	protected void onDestroy() {
		ImageloadMgr.from(this).destoryLoader();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs the notice check on the home key and returns false, so the event is reported as not
		// handled.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			FcTaskHelper.checkNoticeDlgInfo(FlowTaskActivity.this);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	};

	@Override
	protected void onPause() {
		if (slistener != null) {
			FlowEventMgr.getInstance().removeListener(slistener);
		}
		super.onPause();
		// Set after super.onPause, so the first onResume after onCreate leaves the bind screen
		// alone.
		isBackResume = true;
	}

	@Override
	protected void onResume() {
		if (slistener != null) {
			FlowEventMgr.getInstance().addListener(slistener);
		}
		// 返回时账号已不存在，显示绑定界面并清空流量信息
		if (FcTaskHelper.getAccountInfo() == null && isBackResume) {
			getSupportFragmentManager().beginTransaction().show(bindFragment)
					.commit();
			// Clearing mCurrAcu also makes the next successful flow result count as a first
			// result, which logs it again.
			mCurrAcu = null;
			finfoFragment.handViewsValue(mCurrAcu);
			Log.e("ZZZ", "------1111");
		}
		super.onResume();
	}

	PullToRefreshScrollView mPullRefreshScrollView;
	CurrAcuResponse mCurrAcu;
	private TextView tvtitle;

	final void doSomeCheckOnbackground() {
		hasDoSth = true;
	}

	/**
	 * isBack is true for a pull refresh: no wait dialog is shown, and the last query argument is 0
	 * instead of 1/60. Product categories are requested on every non-refresh call, and on a
	 * refresh only when cateBeans holds no beans. Nothing happens when no account is stored.
	 */
	public void requestFlowInfo(boolean isBack) {
		AccountInfo info = FcTaskHelper.getAccountInfo();
		if (info != null) {
			if (!isBack) {
				showWaitDialog();
			}
			MainApiMgr.getInstance().queryFlowInfo(info.getCasId(),
					info.getAccessToken(), 1, (isBack ? 0.f : 1 / 60.f));
			if (!isBack || cateBeans == null || cateBeans.getBeans() == null
					|| cateBeans.getBeans().size() < 1) {
				int cCode = info.getOperators();
				MainApiMgr.getInstance().requestFlowProductTagClass(
						(info.getBelong() + ""), (cCode + ""), 3f);
			}
		}
	}

	/**
	 * Static class holding an explicit activity reference; each callback works on that activity's
	 * fields and fragments.
	 */
	static class ServerResponseListerner extends FlowEvents {
		final FlowTaskActivity activity;

		ServerResponseListerner(FlowTaskActivity activity) {
			this.activity = activity;
		}

		@Override
		public void OnAutoBinding(RegisterInfoResponse result) {
			activity.dismissDlg();
			// "0000" is the success code in every handler here. On success the current IMSI is
			// saved for later change checks, flow info is requested, and the mobile number is
			// fetched with the new token. On failure the account is cleared and the bind screen is
			// shown.
			if (result != null && result.getCode().equals("0000")) {
				String imsiStr = PhoneUtil.getImsi(activity);
				FSetSpref.getInstance().setSaveString("imsi",
						imsiStr);
				activity.requestFlowInfo(false);
				MainApiMgr.getInstance().getMobileNumber(result.getAccessToken(), result.getCasId());
			} else {
				activity.showToast("自动注册失败,请手动绑定号码");
				FcTaskHelper.clearAccountInfo();
				activity.getSupportFragmentManager().beginTransaction()
						.show(activity.bindFragment).commit();
				Log.e("ZZZ", "------333");
			}
		}

		@Override
		public void OnCheckBinding(RegisterInfoResponse result) {
			activity.dismissDlg();
			if (result != null) {
				if ("0000".equals(result.getCode())) {
					activity.requestFlowInfo(false);
				} else {
					activity.showToast("绑定信息过期，请重新绑定");
					FcTaskHelper.clearAccountInfo();
					activity.getSupportFragmentManager().beginTransaction()
							.show(activity.bindFragment).commit();
					Log.e("ZZZ", "------555");
				}
			} else {
				activity.showToast("网络请求失败，请先检查网络");
			}
		}

		@Override
		public void OnGetExerciseList(ExerciseListResponse response) {
			if (response != null && response.getBeans() != null
					&& response.getBeans().size() > 0) {
				activity.exerciseRsp = response;
				for (ExerciseResponse eRsp : (ArrayList<ExerciseResponse>) response.getBeans()) {
					// Only the first type-4 exercise that has no local record triggers a
					// red-packet check; the break stops after one request per list.
					if (eRsp != null && 4 == eRsp.getType()
							&& !FcTaskHelper.checkHasLocalRecod(eRsp
									.getExerciseId())) {
						AccountInfo info = FcTaskHelper.getAccountInfo();
						activity.eRedRsp = eRsp;
						MainApiMgr.getInstance().checkRedPkg(
								info.getCasId(), info.getAccessToken(),
								eRsp.getExerciseId());
						break;
					}
				}
			}
		}

		@Override
		public void OnGetFlowInfo(CurrAcuResponse result) {
			activity.dismissDlg();
			// The dialog and the refresh spinner are closed for every outcome, including failures.
			activity.mPullRefreshScrollView.onRefreshComplete();
			if (result != null) {
				if ("0000".equals(result.getCode())) {
					// Only the first successful result after mCurrAcu was empty uploads the total
					// and remaining amounts under "userget". Later results only replace the stored
					// value before the fragment is refreshed.
					if (activity.mCurrAcu == null) {
						activity.mCurrAcu = result;
						if (!activity.hasDoSth) {
							activity.doSomeCheckOnbackground();
						}
						MaintainMgr
								.getInstance()
								.uploadCheckFlowLog(
										activity.mCurrAcu.getTotalAll() + "",
										activity.mCurrAcu.getLeftAll() + "",
										"userget");
					} else {
						activity.mCurrAcu = result;
					}
					activity.finfoFragment.handViewsValue(activity.mCurrAcu);
					FcTaskHelper.checkNoticeDlgInfo(activity);
				} else {
					FcTaskHelper.showTipDlg(activity, result.getMsg(), null);
				}
			}
			else {
				activity.showInfoDlg("网络异常或服务器升级中，请稍候尝试。");
			}
		}

		@Override
		public void OnGetMobile(MobileNumberResponse response) {
			if (response != null && response.getCode().equals("0000")) {
				if (!FunctionUtil.isEmpty(response.getMobileNumber())) {
					FSetSpref.getInstance().saveMobileNumber(
							response.getMobileNumber());
				}
			}
			// Logged under "auto" whether or not the number was found and saved.
			MaintainMgr.getInstance().uploadMobileLog("auto");
		}

		@Override
		public void OnGetProductCates(ProductCatesResponse result) {
			activity.finfoFragment.handleProductCateView(result);
		}

		@Override
		public void OnUploadDeviceInfo(BaseResponse result) {
			activity.dismissDlg();
			if (result != null) {
				if ("0000".equals(result.getCode())) {
					// Saves the current version under "is_first_time_launch" before the binding
					// check continues.
					String curVersion = MainApiMgr.getCurrentVersion();
					FSetSpref.getInstance().setSaveString(
							"is_first_time_launch", curVersion);
					activity.CheckRegisterInfo();
				}
				else if (1 == result.getMustShow()) {
					activity.showInfoDlg(result.getMsg() + "");
				} else {
					activity.showToast(result.getMsg() + "，请稍后重新尝试。");
				}
			} else {
				activity.showInfoDlg("请求异常，请检查网络后重新尝试。");
			}
		}

		@Override
		public void OnVerifyCode(RegisterInfoResponse response) {
			if (activity.bindFragment != null) {
				int res = activity.bindFragment.OnVerifyCode(response);
				// Only a result of 1 from the fragment counts as a successful SMS binding, which
				// hides the bind screen and logs "sms".
				if (1 == res) {
					activity.getSupportFragmentManager().beginTransaction()
							.hide(activity.bindFragment).commit();
					MaintainMgr.getInstance().uploadMobileLog("sms");
				}
			}
		}

		@Override
		public void OnVerifyMobile(SmsCodeResponse result) {
			if (activity.bindFragment != null) {
				activity.bindFragment.OnVerifyMobile(result);
			}
		}

		@Override
		public void autoBindingByMobile(RegisterInfoResponse result) {
			activity.dismissDlg();
			// Works like OnAutoBinding, but it also hides the bind screen and skips fetching the
			// number, because the binding already used one.
			if (result != null && result.getCode().equals("0000")) {
				String imsiStr = PhoneUtil.getImsi(activity);
				FSetSpref.getInstance().setSaveString("imsi",
						imsiStr);
				activity.getSupportFragmentManager().beginTransaction()
						.hide(activity.bindFragment).commit();
				activity.requestFlowInfo(false);
				MaintainMgr.getInstance().uploadMobileLog("autoByMobile");
			} else {
				activity.showToast("自动注册失败,请手动绑定号码");
				FcTaskHelper.clearAccountInfo();
				activity.getSupportFragmentManager().beginTransaction()
						.show(activity.bindFragment).commit();
				Log.e("ZZZ", "------4444");
			}
		}

	}

}
