/*
 * Shows one recommended flow package for the current account and lets the user order it. onCreate
 * parses cached flow data into curRsp, registers a listener and an SMS receiver, and requests a
 * recommendation plus product class info. The recommendation reply fills the views through
 * showMealsInfo, which also asks for the product's order mode; that reply shows rlayout, the code
 * entry, unless the mode is free-verify. Ordering then goes either through a confirmation dialog
 * and handleFreeOrderTask, or through handleOrderTask with an SMS code fetched by btnCode. A
 * worker thread counts the button down, and incoming SMS can fill the code field.
 */
package com.mivatec.fc.aty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivatec.resource.DrawableResources;
import com.mivatec.resource.LayoutIds;
import com.mivatec.resource.ViewIds;
import com.mivatec.common.FSetSpref;
import com.mivatec.common.FunctionUtil;
import com.mivatec.common.PhoneUtil;
import com.mivatec.common.imageloader.ImageloadMgr;
import com.mivatec.fc.AccountInfo;
import com.mivatec.fc.FcTaskHelper;
import com.mivatec.fc.FlowCenterMgr;
import com.mivatec.fc.api.DataParaseHelper;
import com.mivatec.fc.api.MainApiMgr;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.event.FlowEvents;
import com.mivatec.fc.api.rsp.BaseResponse;
import com.mivatec.fc.api.rsp.CheckOrderModeResponse;
import com.mivatec.fc.api.rsp.CurrAcuResponse;
import com.mivatec.fc.api.rsp.ProductClassInfoListResponse;
import com.mivatec.fc.api.rsp.ProductClassInfoResponse;
import com.mivatec.fc.api.rsp.RecommendMealResponse;
import com.mivatec.fc.api.rsp.SmsCodeResponse;
import com.mivatec.fc.base.BaseFragmentActivity;
import com.mivatec.fc.dlg.ReCheckDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PackageTipActivity extends BaseFragmentActivity {
	RelativeLayout rlayout;
	ServerResponseListerner slistener;
	/**
	 * Latest successful recommendation; null until OnGetRecommendProduct stores one.
	 */
	RecommendMealResponse currentBean;
	CurrAcuResponse curRsp;
	EditText eText;
	/**
	 * Kept so showMealsInfo can run handleDesc again once tagType is known, whichever of the two
	 * replies arrives first.
	 */
	ProductClassInfoListResponse classInfoRsp;
	Button btnCode;
	ReCheckDialog reDlg;

	private TextView tvname;
	private TextView tvname1;
	private TextView tvtip0;
	private TextView tvtip1;
	private TextView tvtip2;
	private TextView tvtip3;
	private TextView tvdesc;
	private TextView tvtip;
	private ImageView ivico;

	private TextView tvnum;

	AccountInfo accountInfo = null;

	/**
	 * Countdown remainder in milliseconds, written by startCount and decremented by updateThread
	 * on its own thread.
	 */
	int time = 30000;

	/**
	 * Stays -1 until a recommendation arrives, so a class-info reply that lands first is matched
	 * with -1 and handled again from showMealsInfo.
	 */
	private int tagType = -1;
	/**
	 * Stays 0 until a recommendation arrives, and both order methods return early while it is
	 * below 1. It also suffixes the "SMSID" preference key and is compared with the product id of
	 * order-mode replies.
	 */
	int curProductId = 0;
	Handler mHandler = new Handler();
	/**
	 * Set true when the handler receives 0; updateThread stops its loop once it is true.
	 */
	boolean iscancle = false;
	/**
	 * Created on the thread building the activity, so it handles messages there. msg.obj is the
	 * remaining milliseconds shown in whole seconds: 28000 becomes "稍等28", and 0 re-enables the
	 * button.
	 */
	Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int time = (Integer) msg.obj;
			if (time > 0) {
				btnCode.setText("稍等" + time / 1000);
				btnCode.setEnabled(false);
			} else {
				btnCode.setText("获取验证码");
				btnCode.setEnabled(true);
				iscancle = true;
			}

		}

	};

	/**
	 * Shows the class title, description and memo for the entry FcTaskHelper picks by tagType;
	 * with no response or no match, both views are hidden.
	 */
	final void handleDesc(ProductClassInfoListResponse classInfoRsp) {
		if (classInfoRsp != null) {
			ProductClassInfoResponse pc = FcTaskHelper
					.handleProductClassInfo(classInfoRsp, tagType);
			if (pc != null) {
				tvdesc.setVisibility(View.VISIBLE);
				tvtip.setVisibility(View.VISIBLE);
				tvdesc.setText("   " + pc.getClassTitle() + "\n"
						+ pc.getClassDescription());
				tvtip.setText("提示：\n" + pc.getClassMemo());
				return;
			}
		}
		tvdesc.setVisibility(View.GONE);
		tvtip.setVisibility(View.GONE);
	}

	
	/**
	 * The free path sends no verification code.
	 */
	final void handleFreeOrderTask() {

		if (curProductId < 1)
			return;
		showWaitDialog();
		MainApiMgr.getInstance().requestFreeCheckOrder(
				accountInfo.getAccessToken(), accountInfo.getCasId(),
				curProductId + "", 0, 1);
	}
	
	final void handleOrderTask() {

		if (curProductId < 1)
			return;

		String code = eText.getText().toString();
		if (TextUtils.isEmpty(code)) {
			showToast("验证码有误！");
			return;
		}
		// find() only needs four consecutive digits somewhere, and the length check then allows 4
		// to 6 characters, so "1234ab" passes and "12ab34" fails.
		Matcher match = Pattern.compile("[0-9]{4}").matcher(code);
		if (!match.find() || code.length() > 6 || code.length() < 4) {
			showToast("验证码不正确！");
			return;
		}
		showWaitDialog();
		// The verify id stored by OnGetProductSms for this product is sent along with the code.
		String smsid = FSetSpref.getInstance().getSaveString(
				"SMSID" + curProductId);

		MainApiMgr.getInstance().requestConfirmOrder(
				accountInfo.getAccessToken(), accountInfo.getCasId(),
				curProductId + "", code, smsid, 1);
	}

	private SpannableString relativeSizeSpannableString(String text,
			int startIndex, int endIndex, float sizeProprotion) {
		// Only the characters from startIndex up to endIndex are scaled by sizeProprotion.
		SpannableString spanText = new SpannableString(text);
		RelativeSizeSpan span = new RelativeSizeSpan(sizeProprotion);
		int flag = Spannable.SPAN_INCLUSIVE_INCLUSIVE;
		spanText.setSpan(span, startIndex, endIndex, flag);
		return spanText;
	}

	final void showMealsInfo() {
		if (null == currentBean || null == accountInfo)
			return;
		tagType = currentBean.getTagType();
		curProductId = currentBean.getProductId();
		tvname.setText(currentBean.getDisplayName());
		tvname1.setText("[" + currentBean.getName() + "]");
		tvdesc.setText(currentBean.getDescribe());
		tvnum.setText("手机号：" + accountInfo.getNickName());
		double todayExcess = curRsp.getDailyUsed();
		if (todayExcess > 0) {
			String ex = FunctionUtil.formatDouble2f(todayExcess);
			// For ex "1.50" the text is " 1.50M" and the span covers index 5 to 6, so only the
			// unit letter is drawn at half size.
			tvtip0.setText(relativeSizeSpannableString(" " + ex + "M",
					(" " + ex).length(), (" " + ex).length() + 1, 0.5f));
		} else
			tvtip0.setVisibility(View.GONE);
		double yesterdayExcess = curRsp.getOverFlow();
		if (yesterdayExcess > 0) {
			String eyx = FunctionUtil.formatDouble2f(yesterdayExcess);
			tvtip1.setText(relativeSizeSpannableString(" " + eyx + "M",
					(" " + eyx).length(), (" " + eyx).length() + 1, 0.5f));
		} else
			tvtip1.setVisibility(View.GONE);
		double fee = curRsp.getOverCost();

		String feestr = FunctionUtil.formatDouble2f(fee);
		// Unlike the two figures above, a fee of exactly zero is still shown.
		if (fee >= 0) {
			tvtip2.setText(relativeSizeSpannableString(" " + feestr + "元",
					(" " + feestr).length(), (" " + feestr).length() + 1, 0.5f));
		} else {
			tvtip2.setVisibility(View.GONE);
		}

		// Savings are the current over cost minus the package fee: an over cost of 20 against a
		// fee of 15 shows a saving of 5, while any fee at or above the over cost hides the line.
		double reduceFee = curRsp.getOverCost() - currentBean.getFee();
		if (reduceFee > 0)
			tvtip3.setText("预计节省：" + FunctionUtil.formatDouble2f(reduceFee) + "元");
		else
			tvtip3.setVisibility(View.GONE);
		String imagename = "" + currentBean.getDisplayName();
		String icoUrl = currentBean.getImg();
		ivico.setVisibility((TextUtils.isEmpty(icoUrl)) ? View.GONE : View.VISIBLE);
		// The icon takes half the screen width less 15 and keeps a 285 by 183 ratio; with
		// FlowCenterMgr.SCREEN_WEIDTH at 720, integer division gives 345 by 221.
		int width = FlowCenterMgr.SCREEN_WEIDTH / 2 - 15;
		int height = width * 183 / 285 ;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		ivico.setLayoutParams(params);
		ivico.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageloadMgr.from(this).displayImage(ivico, icoUrl,
				DrawableResources.egame_screenshot_default);
		
		// 获取订购方式
		tvdesc.setVisibility(View.GONE);
		// tvdesc was just hidden, and handleDesc below shows it again if class info for tagType is
		// already present; tvtip holds the display name until handleDesc overwrites it.
		tvtip.setText(imagename);
		// The reply reaches OnCheckOrderMode, which decides whether the code entry layout is
		// shown.
		MainApiMgr.getInstance().checkOrderMode(accountInfo.getAccessToken(),
				accountInfo.getCasId(), curProductId + "",
				PhoneUtil.getImsi(this));

		handleDesc(classInfoRsp);

	}

	/**
	 * Resetting iscancle lets the new thread's loop run; a time of zero or less only re-enables
	 * the button.
	 */
	final void startCount(int time) {
		this.time = time;
		if (this.time > 0) {
			btnCode.setEnabled(false);
			iscancle = false;
			new updateThread(this).start();
		} else {
			btnCode.setEnabled(true);
		}
	}

	public void getRecommendMeals() {
		if (accountInfo == null)
			return;
		showWaitDialog();
		// The recommendation request carries the used and total flow from curRsp plus a float of
		// 1/12.
		MainApiMgr.getInstance().requestRecommendProduct(
				accountInfo.getAccessToken(), accountInfo.getCasId(),
				curRsp.getAlreadyAll(), curRsp.getTotalAll(),
				(float) (1.0 / 12.0));
		// Sent alongside the recommendation without waiting for it; 24 * 3 is 72.
		MainApiMgr.getInstance().requestFlowProductClassInfo(
				accountInfo.getBelong() + "",
				accountInfo.getOperators() + "", 24 * 3);

	}

	public void onBtnBackClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.fc_aty_pkgtip);

		accountInfo = FcTaskHelper.getAccountInfo();
		slistener = new ServerResponseListerner(this);
		FlowEventMgr.getInstance().addListener(slistener);
		String flow_info = MainApiMgr.GetCacheData("flow_info_json");
		DataParaseHelper mdataHelper = new DataParaseHelper();
		curRsp = mdataHelper.paraseFlowData(flow_info);
		tvname = (TextView) findViewById(ViewIds.tvname);
		tvname1 = (TextView) findViewById(ViewIds.tvname1);
		tvdesc = (TextView) findViewById(ViewIds.tvdesc);
		tvnum = (TextView) findViewById(ViewIds.tvnum);

		tvtip0 = (TextView) findViewById(ViewIds.tvtip0);
		tvtip1 = (TextView) findViewById(ViewIds.tvtip1);
		tvtip2 = (TextView) findViewById(ViewIds.tvtip2);
		tvtip3 = (TextView) findViewById(ViewIds.tvtip3);
		tvtip = (TextView) findViewById(ViewIds.tvtip);

		eText = (EditText) findViewById(ViewIds.etcode);
		btnCode = (Button) findViewById(ViewIds.btncode);
		ivico = (ImageView) findViewById(ViewIds.ivico);
		rlayout = (RelativeLayout) findViewById(ViewIds.rlayout);
		findViewById(ViewIds.btnOrder).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// rlayout is visible when OnCheckOrderMode found a mode that needs an SMS
						// code; otherwise the user confirms in a dialog and a free order is sent.
						if (rlayout.getVisibility() == View.VISIBLE) {
							handleOrderTask();
						} else {
							String msg = "您确定要订购【" + currentBean.getDisplayName()
									+ "】吗？";
							reDlg = new ReCheckDialog(PackageTipActivity.this,
									msg, new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											handleFreeOrderTask();
											reDlg.dismiss();

										}
									});
							reDlg.show();

						}
					}
				});

		btnCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showWaitDialog();
				// Stays disabled until OnGetProductSms answers, so repeated taps send no further
				// requests.
				btnCode.setEnabled(false);
				MainApiMgr.getInstance().requestFlowOrderSms(
						accountInfo.getAccessToken(), accountInfo.getCasId(),
						curProductId + "", 0, 1);
			}
		});
		getRecommendMeals();

		// The field initializer already builds a receiver, so this only covers a null field.
		if (myReceiver == null)
			myReceiver = new SMSReceiver(this);
		myReceiver.registerAction("android.provider.Telephony.SMS_RECEIVED");
		// "lastcode" is read as a timestamp, and the milliseconds elapsed since it are cast to
		// int. Under 30000 that value goes to startCount; otherwise the stored value is reset to 0
		// and the button is enabled.
		long time = FSetSpref.getInstance().getSettings()
				.getLong("lastcode", 0l);
		int use = (int) (System.currentTimeMillis() - time);
		if (use < 30000)
			startCount(use);
		else {
			this.time = 0;
			FSetSpref.getInstance().getSettings().edit()
					.putLong("lastcode", 0l).commit();
			btnCode.setEnabled(true);
		}

	}

	@Override
	protected void onDestroy() {
		// The receiver and listener registered in onCreate are released here.
		super.onDestroy();
		iscancle = false;
		if (myReceiver != null)
			myReceiver.unRegisterAction();
		if (slistener != null)
			FlowEventMgr.getInstance().removeListener(slistener);
	}

	/**
	 * Built during field initialisation, before onCreate, with this activity as its owner.
	 */
	private SMSReceiver myReceiver = new SMSReceiver(this);

	static class SMSReceiver extends BroadcastReceiver {
		final PackageTipActivity activity;

		SMSReceiver(PackageTipActivity _activity) {
			super();
			activity = _activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (intent.getAction().equals(
						"android.provider.Telephony.SMS_RECEIVED")) {
					Bundle bundle = intent.getExtras();
					// Each element of "pdus" is one raw PDU, turned into an SmsMessage below.
					Object[] pdus = (Object[]) bundle.get("pdus");
					for (Object p : pdus) {
						SmsMessage sm = SmsMessage.createFromPdu((byte[]) p);
						String smsSource = sm.getDisplayOriginatingAddress();
						String Smscontent = sm.getMessageBody();
						// Only messages from these two sender addresses are searched for a code.
						if ("10001".equals(smsSource)
								|| "10000".equals(smsSource)) {
							if (activity.eText != null) {
								// The first run of six digits, with surrounding whitespace
								// trimmed, goes into the code field, so "code 123456 valid" fills
								// "123456".
								Matcher match = Pattern.compile(
										"\\s*[0-9]{6}\\s*").matcher(Smscontent);
								if (match.find()) {
									activity.eText.setText(match.group(0).trim());
								}
							}

						}
					}
				}
			} catch (Exception e) {

			}
		}

		/**
		 * Registers with the owning activity as context; unRegisterAction releases the same
		 * registration.
		 */
		public void registerAction(String action) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(action);
			activity.registerReceiver(this, filter);
		}

		public void unRegisterAction() {
			activity.unregisterReceiver(this);
		}
	}

	static class ServerResponseListerner extends
			FlowEvents {
		final PackageTipActivity activity;

		ServerResponseListerner(
				PackageTipActivity _activity) {
			super();
			activity = _activity;
		}

		@Override
		public void OnGetRecommendProduct(RecommendMealResponse recommend) {
			activity.dismissDlg();
			// "0000" is treated as success here and in the other replies.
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
			// A null reply or one for another product id leaves isFreeOrder false, so the code
			// entry is shown; only "FREE_VERIFY_ORDER" for the current product hides it.
			if (rsp!=null&& String.valueOf(activity.curProductId).equals(productid)) {
				isFreeOrder = "FREE_VERIFY_ORDER".equals(rsp.getMode()); 
			}
			activity.rlayout.setVisibility(isFreeOrder? View.GONE:View.VISIBLE);
		}

		@Override
		public void OnGetProductSms(SmsCodeResponse rsp) {
			activity.dismissDlg();
			// Re-enabled on every reply, then disabled again below on success while the 30-second
			// countdown runs.
			activity.btnCode.setEnabled(true);
			if (rsp != null) {

				if ("0000".equals(rsp.getCode())) {
					// The verify id saved here is read back by handleOrderTask under the same key.
					FSetSpref.getInstance().setSaveString(
							"SMSID" + activity.curProductId, rsp.getVerifyId());

					activity.btnCode.setEnabled(false);
					activity.startCount(30000);
				} 
				// The server message is shown for success and failure codes alike.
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
					// The stored verify id is cleared once the order succeeds.
					FSetSpref.getInstance().setSaveString(
							"SMSID" + activity.curProductId, "");
					FcTaskHelper.showTipDlg(activity, rsp.getMsg(),
							new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface dialog) {
									// Finishing waits until the tip dialog closes.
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
				// Stored so that showMealsInfo can use it later.
				activity.classInfoRsp = rsp;
				activity.handleDesc(rsp);

			}

		}
	}

	/**
	 * Counts down in 2000 ms steps. From 30000 it posts 30000, then 28000 and so on down to 2000,
	 * each after a 2-second sleep, then posts 0 and resets "lastcode". The button therefore reads
	 * "稍等30" through "稍等2" and is then re-enabled.
	 */
	static class updateThread extends Thread {
		final PackageTipActivity activity;

		updateThread(PackageTipActivity _activity) {
			super();
			activity = _activity;
		}

		@Override
		public void run() {
			// If iscancle becomes true the loop ends early, and with time still above zero no
			// final message is sent.
			while (activity.time > 0 && !activity.iscancle) {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {

				}
				if (activity.time > 0) {
					Message msg = activity.updateHandler.obtainMessage();
					msg.obj = activity.time;
					activity.updateHandler.sendMessage(msg);
				}
				// The decrement runs after every sleep, including an interrupted one.
				activity.time -= 2000;
			}
			if (activity.time <= 0) {
				Message msg = activity.updateHandler.obtainMessage();
				msg.obj = 0;
				FSetSpref.getInstance().getSettings().edit()
						.putLong("lastcode", 0l).commit();
				activity.updateHandler.sendMessage(msg);
			}

		}
	}
}
