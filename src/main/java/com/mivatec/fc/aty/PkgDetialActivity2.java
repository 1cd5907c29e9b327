/*
 * Screen for ordering a mobile data package. It opens either from a product category, where it
 * loads the category's product list, or from a single product, which it shows directly. Server
 * replies reach it through a FlowEvents listener that is registered in onCreate and removed in
 * onDestroy. Picking a variant (checkboxes) or an offer (radio buttons) leads to showCurPkgInfo,
 * which sets curProductId and tagType, fills the description and looks up the product's order
 * mode. The order mode decides whether ordering needs an SMS code or only a confirmation dialog. A
 * background countdown thread and a main-thread Handler share the time and iscancle fields to lock
 * the code button between requests.
 */
package com.mivatec.fc.aty;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivatec.common.FSetSpref;
import com.mivatec.common.FunctionUtil;
import com.mivatec.common.PhoneUtil;
import com.mivatec.common.imageloader.ImageloadMgr;
import com.mivatec.fc.AccountInfo;
import com.mivatec.fc.FcTaskHelper;
import com.mivatec.fc.FlowCenterMgr;
import com.mivatec.fc.api.MainApiMgr;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.event.FlowEvents;
import com.mivatec.fc.api.rsp.BaseResponse;
import com.mivatec.fc.api.rsp.CheckOrderModeResponse;
import com.mivatec.fc.api.rsp.ProductChildBean;
import com.mivatec.fc.api.rsp.ProductClassInfoListResponse;
import com.mivatec.fc.api.rsp.ProductClassInfoResponse;
import com.mivatec.fc.api.rsp.ProductItemBean;
import com.mivatec.fc.api.rsp.ProductListResponse;
import com.mivatec.fc.api.rsp.ProductPolicyBean;
import com.mivatec.fc.api.rsp.SmsCodeResponse;
import com.mivatec.fc.base.BaseFragmentActivity;
import com.mivatec.fc.dlg.ReCheckDialog;
import com.mivatec.resource.DimenResources;
import com.mivatec.resource.DrawableResources;
import com.mivatec.resource.LayoutIds;
import com.mivatec.resource.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PkgDetialActivity2 extends BaseFragmentActivity implements
		OnCheckedChangeListener {
	private TextView tvname, tvname1, tvdesc, tvPhoneNum, tvyh,
			tvtip, tvrule;
	/**
	 * Name of the currently shown product, used in the confirmation prompt when no verification
	 * code is needed.
	 */
	private String displayName = "";
	SeverEventListerner mEvent;
	private ProductChildBean pchildBean = null;
	ProductListResponse productList = null;
	ProductItemBean productItem = null;
	AccountInfo accountInfo;
	/**
	 * Caches the CheckOrderModeResponse for each product, keyed by the product ID string, so
	 * reselecting a product needs no new request; it is cleared and nulled in onDestroy.
	 */
	HashMap product_freeorder_map = new HashMap();
	/** 验证码输入框 */
	private EditText eText;
	/** 验证码按钮 */
	Button btnCode;
	/** 产品展示图片 */
	private ImageView ivico;
	/** 计时时间 */
	int time = 30 * 1000;
	/** 是否有次月产品 */
	boolean hasNextMonth = false;
	/** 是否有夜间产品 */
	boolean hasNight = false;
	/** 当前选中的产品ID */
	int curProductId = 0;
	/** 当前产品的类型标记 */
	private int tagType = -1;
	/** 验证码等控件的界面 */
	View rlayout;

	/** 优惠的界面 */
	private RadioGroup layFlowAdd;
	/**
	 * Row holding the next-month and night checkboxes; handleView hides it when fewer than two
	 * product variants exist.
	 */
	private LinearLayout cbsNextNight;
	ImageView ivRight;
	private RelativeLayout relayNums;
	private LinearLayout layNumbers;
	private TextView tvPkgNum;
	/**
	 * Together these pick the tag type: neither checked gives 0, next-month only gives 2, both
	 * give 1; night alone is never kept, because checking night also checks next-month.
	 */
	private CheckBox cbMnext,cbMnight;

	/**
	 * Scans the loaded product list and returns the first bean with the given tag type, or null
	 * when no list has arrived yet or nothing matches.
	 */
	private ProductItemBean checkHasTagtype(int tagType) {
		ArrayList<ProductItemBean> temp = null;
		if (productList != null) {
			temp = productList.getBeans();
		}
		if (temp != null) {
			for (ProductItemBean pb : temp) {
				if (tagType == pb.getTagType()) {
					return pb;
				}
			}
		}
		return null;
	}

	/**
	 * Runs both when a product is shown and when class info arrives, so the description appears
	 * whichever of the two comes first; without matching class info for tagType, all three text
	 * views are hidden.
	 */
	final void handleDesc(ProductClassInfoListResponse classInfoRsp) {
		if (classInfoRsp != null) {

			ProductClassInfoResponse pci = FcTaskHelper
					.handleProductClassInfo(classInfoRsp, tagType);
			if (pci != null) {
				tvdesc.setVisibility(View.VISIBLE);
				tvtip.setVisibility(View.VISIBLE);
				tvrule.setVisibility(View.VISIBLE);
				// Each full-width semicolon in the rule text becomes a line break, so "A；B" shows
				// as two lines.
				String rule = pci.getClassRule().replace("；", "\n");
				tvdesc.setText("   " + pci.getClassTitle() + "\n"
						+ pci.getClassDescription());
				tvtip.setText("提示：\n" + pci.getClassMemo());
				tvrule.setText("注意：\n" + rule);
				return;
			}
		}
		tvdesc.setVisibility(View.GONE);
		tvtip.setVisibility(View.GONE);
		tvrule.setVisibility(View.GONE);

	}

	/**
	 * Countdown on a worker thread: it sleeps 2 s, posts the remaining time, then subtracts 2000.
	 * Starting at 30000 it posts 30000, 28000, … 2000 and then a final 0, so the button reads 稍等30
	 * down to 稍等2.
	 */
	private class updateThread extends Thread {

		@Override
		public void run() {
			while (time > 0 && !iscancle) {
				try {
					Thread.sleep(2 * 1000);
				} catch (InterruptedException e) {
				}
				if (time > 0) {
					Message msg = updateHandler.obtainMessage();
					msg.obj = time;
					updateHandler.sendMessage(msg);
				}
				time -= 2 * 1000;
			}
			// A thread cancelled with time still left skips the final 0 message and leaves
			// "lastcode" untouched.
			if (time <= 0) {
				Message msg = updateHandler.obtainMessage();
				msg.obj = 0;
				FSetSpref.getInstance().getSettings().edit()
						.putLong("lastcode", 0).commit();
				updateHandler.sendMessage(msg);
			}

		}

	}

	/**
	 * Stops the countdown thread; startCount resets it to false, and it is set true when the count
	 * reaches zero or the activity is destroyed.
	 */
	boolean iscancle = false;

	/**
	 * Created on the thread that builds the activity, so button updates run on the UI thread;
	 * msg.obj is the remaining time in milliseconds, and 28000 shows as "稍等28".
	 */
	Handler updateHandler = new Handler() {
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

		};
	};

	/**
	 * Ordering path for the no-code mode: only product IDs of 1 or more are sent, with no
	 * verification code, using the chosen package count.
	 */
	final void handleFreeOrderTask() {

		if (curProductId >= 1) {
			showWaitDialog();
			MainApiMgr.getInstance().requestFreeCheckOrder(
					accountInfo.getAccessToken(), accountInfo.getCasId(),
					curProductId + "", 0, orderPkgCount);
		}

	}

	/**
	 * Kept as a field so the dialog's own click listener can dismiss it.
	 */
	ReCheckDialog reDlg;

	/** 产品包的数量选择 */
	int orderPkgCount = 1;

	/**
	 * 处理产品包的数量选择
	 */
	final void handleOrderPkgNumber(int NumbCount) {

		// With more than one unit available, one checkbox is built per unit. The first checkbox is
		// checked and made unclickable so at least one unit is always ordered. Each further
		// checked box adds one through onCheckedChanged. For example, a count of 3 with both extra
		// boxes checked orders 3.
		if (NumbCount > 1) {
			relayNums.setVisibility(View.VISIBLE);
			layNumbers.removeAllViews();
			for (int i = 0; i < NumbCount; i++) {

				CheckBox cb = (CheckBox) View.inflate(this,
						LayoutIds.fc_layout_detailitemno, null);
				cb.setOnCheckedChangeListener(this);
				cb.setTag("CheckBox");
				int size = (int) getResources().getDimension(
						DimenResources.size_icon_app);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						size, size);
				lp.leftMargin = 10;
				lp.rightMargin = 10;
				layNumbers.addView(cb, lp);
			}
			((CheckBox) layNumbers.getChildAt(0)).setChecked(true);
			((CheckBox) layNumbers.getChildAt(0)).setClickable(false);
			// Checking the first box above already fired onCheckedChanged and incremented the
			// count, so the count is reset to 1 here.
			orderPkgCount = 1;
			tvPkgNum.setText(orderPkgCount + "");
		} else {
			relayNums.setVisibility(View.GONE);
			orderPkgCount = 1;
		}

	}
	/**
	 * 确认订购回调
	 */
	private void handleOrderTask() {
		// Does nothing while no product is selected. The code must contain four consecutive digits
		// and be 4 to 6 characters long: "12345" passes, while "12ab34" and "1234567" are
		// rejected.
		if (curProductId >= 1) {
			String verifyCode = eText.getText().toString();
			if (TextUtils.isEmpty(verifyCode)) {
				showToast("请输入验证码！");
			} else {

				Pattern pattern = Pattern.compile("[0-9]{4}");
				Matcher matcher = pattern.matcher(verifyCode);

				if (!matcher.find() || verifyCode.length() > 6
						|| verifyCode.length() < 4) {
					showToast("验证码不正确！");
					return;
				}

				// The verify ID was saved per product by OnGetProductSms; without it the server
				// cannot match the code, so the user is asked to request one first.
				String id = FSetSpref.getInstance().getSaveString(
						"SMSID" + curProductId);
				if (FunctionUtil.isEmpty(id)) {
					showToast("请先获取验证码！");
				} else {
					showWaitDialog();
					MainApiMgr.getInstance().requestConfirmOrder(
							accountInfo.getAccessToken(),
							accountInfo.getCasId(), curProductId + "",
							verifyCode, id, orderPkgCount);
				}
			}
		}
	}

	/**
	 * 处理界面显示
	 */
	final void handleView() {
		// Runs after the product list loads. With no normal product (tag 0), checking a box fires
		// onCheckedChanged, which shows next-month or night instead.
		hasNextMonth = checkHasTagtype(2) != null;

		hasNight = checkHasTagtype(1) != null;

		cbMnext.setVisibility(hasNextMonth ? View.VISIBLE : View.GONE);
		cbMnight.setVisibility(hasNight ? View.VISIBLE : View.GONE);
		ProductItemBean tempNormalBean = checkHasTagtype(0);
		if (tempNormalBean == null) {
			if (hasNextMonth) {
				cbMnext.setChecked(true);
			} else if (hasNight) {
				cbMnight.setChecked(true);
			}
		} else {
			showFlowPkgsInfo(tempNormalBean);
		}

		// Number of variants present; next-month plus normal gives 2 and keeps the switch row,
		// while a single variant hides it.
		int count = (hasNextMonth ? 1 : 0) + (hasNight ? 1 : 0)
				+ (tempNormalBean == null ? 0 : 1);
 
		if (count < 2) {

			cbsNextNight.setVisibility(View.GONE);
		}
	}

	/**
	 * 初使化界面参数
	 */
	private void initViewData() {
		// Intent extras decide the mode: a category triggers a list request, a single item is
		// shown at once with the switching controls hidden, and with neither the row just stays
		// visible.
		pchildBean = (ProductChildBean) getIntent().getSerializableExtra(
				"PRODUCTCHILD");
		productItem = (ProductItemBean) getIntent().getSerializableExtra(
				"ProductItemBean");

		/**
		 * 增加计时控制
		 */
		long lastTime = FSetSpref.getInstance().getSettings()
				.getLong("lastcode", 0);
		int interval = (int) (System.currentTimeMillis() - lastTime);
		// Under 30 s since the stored "lastcode", a countdown is started; otherwise time is
		// zeroed, the stored value is cleared and the code button is enabled.
		if (interval < 30 * 1000) {
			startCount(interval);
		} else {
			time = 0;
			FSetSpref.getInstance().getSettings().edit().putLong("lastcode", 0)
					.commit();
			btnCode.setEnabled(true);
		}

		/**
		 * 有产品分类时请求该分类的产品列表
		 */
		if (pchildBean != null) {
			showWaitDialog();
			cbsNextNight.setVisibility(View.VISIBLE);
			MainApiMgr.getInstance().requestFlowProductList(
					accountInfo.getBelong() + "", pchildBean.getClassId()+ "", 0.2f);

		}else if (productItem != null) {
			cbsNextNight.setVisibility(View.GONE);
			ivRight.setVisibility(View.GONE);
			/** 直接显示包的信息 */
			showFlowPkgsInfo(productItem);
		} else {
			cbsNextNight.setVisibility(View.VISIBLE);
		}
		// Class info is requested on every path; its reply feeds handleDesc through
		// OnGetProductClassInfoList.
		MainApiMgr.getInstance().requestFlowProductClassInfo(
		 		accountInfo.getBelong() + "", accountInfo.getOperators()+"",24f);
	}

	/**
	 * 初使化界面控件
	 */
	private void setupView() {
		((TextView) findViewById(ViewIds.tvtitle)).setText("流量包订购");
		tvname = (TextView) findViewById(ViewIds.tvname);
		tvname1 = (TextView) findViewById(ViewIds.tvname1);
		tvdesc = (TextView) findViewById(ViewIds.tvdesc);
		tvPhoneNum = (TextView) findViewById(ViewIds.tvnum);
		tvyh = (TextView) findViewById(ViewIds.tvyh);
		eText = (EditText) findViewById(ViewIds.etcode);
		tvtip = (TextView) findViewById(ViewIds.tvtip);
		tvrule = (TextView) findViewById(ViewIds.tvRule);
		btnCode = (Button) findViewById(ViewIds.btncode);
		ivico = (ImageView) findViewById(ViewIds.ivico);
		rlayout = (RelativeLayout) findViewById(ViewIds.rlayout);
		layFlowAdd = (RadioGroup) findViewById(ViewIds.lay_youhui);
		cbsNextNight = (LinearLayout) findViewById(ViewIds.cbsNextNight);
		relayNums = (RelativeLayout) findViewById(ViewIds.layNums);
		// Hidden until an order mode reports more than one available unit.
		relayNums.setVisibility(View.GONE);
		tvPkgNum = (TextView) findViewById(ViewIds.tvNums);
		layNumbers = (LinearLayout) findViewById(ViewIds.layNumbers);
		cbMnext = (CheckBox) findViewById(ViewIds.cbMnext);
		cbMnight = (CheckBox) findViewById(ViewIds.cbMnight);
		ivRight = (ImageView) findViewById(ViewIds.btnright);
		ivRight.setImageResource(DrawableResources.egame_icon_titlebar_push);
		cbMnext.setOnCheckedChangeListener(this);
		cbMnight.setOnCheckedChangeListener(this);
		// The phone label shows the account nickname, which is why accountInfo must be loaded
		// before setupView.
		tvPhoneNum.setText("手机号：" + accountInfo.getNickName());

		// The button disables itself before the request so repeated taps send no extra requests.
		// OnGetProductSms re-enables it, and on success locks it again for the countdown.
		btnCode.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				btnCode.setEnabled(false);
				showWaitDialog();
				MainApiMgr.getInstance().requestFlowOrderSms(
						accountInfo.getAccessToken(), accountInfo.getCasId(),
						curProductId + "", 0, orderPkgCount);

			}

		});
	}

	/**
	 * 显示某个产品的相关信息
	 * 
	 * @param Name
	 *            名称全程
	 * @param subName
	 *            子名称
	 * @param img
	 *            展示图片
	 * @param desc
	 *            描述信息数
	 * @param type
	 *            产品类型标记
	 */
	private void showCurPkgInfo(int productId, String Name, String subName,
			String img, String desc, int type) {
		// The shared current product and tag type are updated first, since handleDesc, the mode
		// lookup and the order paths all read them.
		curProductId = productId;
		tagType = type;
		tvname.setText(Name);
		displayName = Name;
		tvname1.setText(subName);
		ivico.setVisibility(TextUtils.isEmpty(img) ? View.GONE : View.VISIBLE);
		{
			// The image takes two fifths of the screen width with a 285:183 ratio; a width of 1080
			// gives 432 × 277 after integer division.
			int wdith = FlowCenterMgr.SCREEN_WEIDTH * 2 / 5;
			int height = wdith * 183 / 285;
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivico
					.getLayoutParams();
			lp.width = wdith;
			lp.height = height;
			lp.gravity = Gravity.CENTER_VERTICAL;
			ivico.setLayoutParams(lp);
			ivico.setScaleType(ScaleType.FIT_XY);
		}

		ImageloadMgr.from(this).displayImage(ivico, img,
				DrawableResources.egame_screenshot_default);

		/**
		 * 处理描述信息
		 */
		handleDesc(classInfoRsp);

		// A cached mode is applied at once: FREE_VERIFY_ORDER hides the code area, and the unit
		// count drives the quantity checkboxes. Otherwise checkOrderMode is requested, and
		// OnCheckOrderMode applies the reply.
		CheckOrderModeResponse coRsp = (CheckOrderModeResponse) product_freeorder_map
				.get(curProductId + "");
		boolean isHide = false;
		if (coRsp != null) {
			isHide = "FREE_VERIFY_ORDER".equals(coRsp.getMode());
			
			/**
			 * 当用户选中的产品支持订购产品2个或者以上，则展开复选框供用户选择，否则隐藏
			 */
			handleOrderPkgNumber(coRsp.getRealInventoryCount());
		}
		if (coRsp == null) {
			showWaitDialog();
			MainApiMgr.getInstance().checkOrderMode(
					accountInfo.getAccessToken(), accountInfo.getCasId(),
					curProductId + "", PhoneUtil.getImsi(this));
		} else {
			rlayout.setVisibility(isHide ? View.GONE : View.VISIBLE);
		}

	}

	/**
	 * 显示产品信息；有优惠选项时列出产品及其优惠供选择
	 */
	private void showFlowPkgsInfo(ProductItemBean Item) {
		// With offers, a radio list is built. The first button stands for the base item (tag
		// ProductItemBean), and one button follows per offer (tag ProductPolicyBean). Checking any
		// button calls showCurPkgInfo. Without offers, the item is shown directly, and a null item
		// is ignored.
		if (Item != null) {
			layFlowAdd.removeAllViews();
			RadioButton radioButton = null;
			this.productItem = Item;
			ArrayList<ProductPolicyBean> tepList = Item.getPolicyList();
			if (tepList != null && tepList.size() > 0) {
				tvyh.setVisibility(View.VISIBLE);
				radioButton = (RadioButton) View.inflate(this,
						LayoutIds.fc_layout_detailitem, null);
				radioButton.setText(Item.getDisplayName());
				radioButton.setTag(Item);
				// The base button gets a fixed ID so the group can check it by ID.
				radioButton.setId(ViewIds.radiogroup_radiobutton);
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.topMargin = 5;
				layFlowAdd.addView(radioButton, params);
				radioButton.setOnCheckedChangeListener(this);

				for (int j = 1; j < (tepList.size() + 1); j++) {
					radioButton = (RadioButton) View.inflate(this,
							LayoutIds.fc_layout_detailitem, null);
					ProductPolicyBean pb = tepList.get(j - 1);
					radioButton.setText(pb.getDisplayName());
					radioButton.setTag(pb);
					radioButton.setOnCheckedChangeListener(this);

					params = new RadioGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					params.topMargin = 5;
					layFlowAdd.addView(radioButton, params);
				}
				// After clearing, the first offer button is checked, which fires onCheckedChanged
				// and shows that offer.
				layFlowAdd.clearCheck();
				if (layFlowAdd.getChildCount() > 1) {
					((RadioButton) layFlowAdd.getChildAt(1)).setChecked(true);
				} else {
					layFlowAdd.check(ViewIds.radiogroup_radiobutton);
				}

			} else {
				tvyh.setVisibility(View.GONE);
				showCurPkgInfo(Item.getProductId(), Item.getDisplayName(),
						Item.getName(), Item.getImg(), Item.getDescribe(), Item.getTagType());
			}
		}
	}
	/**
	 * 订购监听事件，通知订购信息，手机UI显示
	 */
	class SeverEventListerner extends FlowEvents {

		/**
		 * On code "0000", the verify ID is stored for the current product and a 30 s countdown
		 * starts. The server message is shown, or a default text when it is empty.
		 */
		@Override
		public void OnGetProductSms(SmsCodeResponse rsp) {

			btnCode.setEnabled(true);
			dismissDlg();
			if (rsp != null) {
				if ("0000".equals(rsp.getCode())) {
					FSetSpref.getInstance().setSaveString(
							"SMSID" + curProductId, rsp.getVerifyId());
					startCount(30 * 1000);
					btnCode.setEnabled(false);
				}
				String msg = rsp.getMsg();
				if (FunctionUtil.isEmpty(msg)) {
					msg = "0000".equals(rsp.getCode()) ? "请求已受理，请稍等。"
							: "请求失败，请稍后重新尝试。";
				}
				showInfoDlg(msg);
			} else {
				showToast("网络请求失败，请先检查网络");
			}

		}

		@Override
		public void OnGetFlowProductList(ProductListResponse rsp) {
			// A successful list replaces productList and rebuilds the view. A failure with
			// mustShow 1, or a missing reply, shows a tip that closes the screen when dismissed.
			dismissDlg();
			if (rsp != null) {
				if ("0000".equals(rsp.getCode())) {
					 
					ivRight.setVisibility(View.GONE);
					productList = rsp;
					handleView();
				} else {
					if (1 == rsp.getMustShow()) {

						FcTaskHelper.showTipDlg(PkgDetialActivity2.this,
								rsp.getMsg(),
								new DialogInterface.OnDismissListener() {

									@Override
									public void onDismiss(
											DialogInterface dialog) {
										finish();
									}
								});
					} else {
						showToast(rsp.getMsg());
					}
				}
			} else {
				FcTaskHelper.showTipDlg(PkgDetialActivity2.this, "网络请求失败，请先检查网络",
						new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
								finish();
							}
						});
			}
		}

		@Override
		public void OnConfirmOrder(BaseResponse rsp) {
			// After a successful order, the stored verify ID is cleared so the code is not reused,
			// and the screen closes once the tip is dismissed; after a failure, the tip stays
			// open.
			dismissDlg();
			if (rsp != null) {
				if ("0000".equals(rsp.getCode())) {
					showToast("订购成功，请注意刷新数据");
					// 如果订购成功清除缓存
					FSetSpref.getInstance().setSaveString(
							"SMSID" + curProductId, "");
					FcTaskHelper.showTipDlg(PkgDetialActivity2.this,
							rsp.getMsg(), new OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface dialog) {
									finish();
								}
							});
				} else {
					FcTaskHelper.showTipDlg(PkgDetialActivity2.this,
							rsp.getMsg(), null);
				}
			} else {
				showToast("网络请求失败，请先检查网络");
			}
		}

		@Override
		public void OnGetProductClassInfoList(
				ProductClassInfoListResponse rsp) {

			// Kept in classInfoRsp so later product selections can show the description without a
			// new request.
			if (rsp != null && "0000".equals(rsp.getCode())) {
				classInfoRsp = rsp;
				handleDesc(rsp);
			}
		}

		@Override
		public void OnCheckOrderMode(String productId,
				CheckOrderModeResponse rsp) {
			// Every reply is cached under its product ID, but the count and mode are applied only
			// when it matches the current product. A reply for another product, or a null reply,
			// leaves the code area visible.
			dismissDlg();
			boolean isHide = false;
			if (rsp != null) {
				product_freeorder_map.put(productId, rsp);
				if ((curProductId + "").equals(productId)) {
					int count = rsp.getRealInventoryCount();
					handleOrderPkgNumber(count);
					isHide = "FREE_VERIFY_ORDER".equals(rsp.getMode());
				}

			}

			rlayout.setVisibility(isHide ? View.GONE : View.VISIBLE);
		}

	}

	/**
	 * 处理计时时间
	 */
	final void startCount(int start) {
		// A positive start locks the button and launches a fresh countdown thread; zero or less
		// just enables the button.
		time = start;
		if (time > 0) {
			btnCode.setEnabled(false);
			iscancle = false;
			updateThread mThread = new updateThread();
			mThread.start();
		} else {
			btnCode.setEnabled(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The listener is registered before initViewData sends its requests, so their replies
		// reach this screen.
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.fc_aty_pkgdetail);
		accountInfo = FcTaskHelper.getAccountInfo();
		mEvent = new SeverEventListerner();
		FlowEventMgr.getInstance().addListener(mEvent);
		setupView();
		initViewData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any running countdown thread, unregisters the event listener and drops the mode
		// cache.
		iscancle = true;
		if (mEvent != null) {
			FlowEventMgr.getInstance().removeListener(mEvent);
		}
		if (product_freeorder_map != null) {
			product_freeorder_map.clear();
		}
		product_freeorder_map = null;
	}

	/**
	 * 立即订购回调
	 * 
	 * @param view
	 */
	public void OnOrderClick(View view) {
		// A visible code area means the SMS-verified order. Otherwise (FREE_VERIFY_ORDER), the
		// user confirms a dialog naming the product before the no-code order is sent.
		if (rlayout.getVisibility() == View.VISIBLE) {
			handleOrderTask();
		} else {

			String msg = "您确定要订购【" + displayName + "】吗？";
			reDlg = new ReCheckDialog(PkgDetialActivity2.this, msg,
					new OnClickListener() {

						/**
						 * 确定的事件
						 */
						@Override
						public void onClick(View v) {
							handleFreeOrderTask();
							reDlg.dismiss();
						}

					});
			reDlg.show();
		}

	}

	public void onBtnBackClick(View view) {
		finish();
	}
	public void onBtnRightClick(View view) {
		// Reloads the list only in category mode; a successful load hides this button again.
		if (pchildBean != null) {
			showWaitDialog();
			MainApiMgr.getInstance().requestFlowProductList(
					accountInfo.getBelong() + "", pchildBean.getClassId()+ "", 0.2f);
		}
	}
	/**
	 * Latest successful class info, read by showCurPkgInfo; it stays null until the reply arrives.
	 */
	ProductClassInfoListResponse classInfoRsp;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// One listener serves offer radio buttons, the two variant checkboxes and the quantity
		// checkboxes; only newly checked radio buttons change the shown product.
		if (buttonView instanceof RadioButton) {

			Object tag = buttonView.getTag();
			if (isChecked) {
				if (tag != null) {
					if (tag instanceof ProductPolicyBean) {
						ProductPolicyBean pb = (ProductPolicyBean) tag;
						showCurPkgInfo(pb.getProductId(), pb.getDisplayName(),
								pb.getName(), pb.getImg(), pb.getDescribe(), pb
										.getTagType());
					} else if (tag instanceof ProductItemBean) {
						ProductItemBean pb = (ProductItemBean) tag;
						showCurPkgInfo(pb.getProductId(), pb.getDisplayName(),
								pb.getName(), pb.getImg(), pb.getDescribe(), pb
										.getTagType());
					}
				}

			}
		}else if (buttonView instanceof CheckBox) {
			// Night requires next-month: checking night checks next-month, and unchecking
			// next-month unchecks night. These nested setChecked calls re-enter this method, so
			// the final pass shows the product for the settled pair.
			if(cbMnext == buttonView || cbMnight == buttonView){
				if (isChecked && cbMnight == buttonView) {
					cbMnext.setChecked(true);
				}
				if(! isChecked && cbMnext == buttonView){
					cbMnight.setChecked(false);
				}
				ProductItemBean pb = null;
				if (cbMnext.isChecked() && !cbMnight.isChecked()) {
					pb = checkHasTagtype(2);
				} else if (cbMnext.isChecked() && cbMnight.isChecked()) {
					pb = checkHasTagtype(1);
				} else if (!cbMnext.isChecked() && !cbMnight.isChecked()) {
					pb = checkHasTagtype(0);
				}
				showFlowPkgsInfo(pb);
			}else{
				// Quantity boxes tagged "CheckBox" raise or lower orderPkgCount by one and show
				// the new count.
				Object tag = buttonView.getTag();
				if (tag != null) {
					if ("CheckBox".equals((String) tag)) {
						/**非第一个 */
						if (isChecked) {
							orderPkgCount++;
						} else {
							orderPkgCount--;
						}
						tvPkgNum.setText(orderPkgCount + "");
					}
				}
			}
		}

	}
}
