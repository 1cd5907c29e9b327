/*
 * Shows the detail page for one app named by the intent extras "acode" and "appid", and finishes
 * at once if either is missing. onCreate binds the views, registers a download listener keyed by
 * both values and calls getData, whose success callback stores the detail bean, fills the texts,
 * rating and screenshots, and derives the install button state. The button label and progress stay
 * in sync through setStatus, reached from setAppStatus after loading and from the onchange
 * download callback, and it also writes status and percent into the bean. That bean is the install
 * button's tag, so onClick picks its action from the same status. Two tabs switch a ViewFlipper
 * between description and comments, a login broadcast reloads the data, and onDestroy removes the
 * listener.
 */
package com.dorrirel.profit;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.dorrirel.appstore.AdjustImageView;
import com.dorrirel.base.BaseActivity;
import com.dorrirel.base.CustomProgressbar;
import com.dorrirel.download.AppDownloadHelper;
import com.dorrirel.download.AppDownloadHelper.OnDownloadStateChangeListener;
import com.dorrirel.download.DBAppinfoDao;
import com.dorrirel.download.DownloadResult;
import com.dorrirel.download.OnDownloadFlag.DOWN_STATE;
import com.mivatec.common.imageloader.ImageloadMgr;
import com.dorrirel.util.HfbUtils;
import com.dorrirel.view.PullToRefreshBase.Mode;
import com.dorrirel.view.PullToRefreshScrollView;
import com.garvinex.lib.hfb.HfbAccountManager;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.MainActivity;
import com.garvinex.lib.hfb.R;
import com.garvinex.lib.hfb.business.api.AppInfoHelper;
import com.garvinex.lib.hfb.business.api.OnGetAppInfoListener;
import com.garvinex.lib.hfb.business.api2.account.login.bean.LoginResponseBean;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppDetailInfoBean;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;
import com.garvinex.lib.hfb.util.ApkUtility;

import java.io.File;

/**
 * 应用详情
 */
public class AppDetailActivity extends BaseActivity implements OnClickListener, OnDownloadStateChangeListener {

	private HorizontalScrollView mHorizontalScrollView;
	private LinearLayout mLinearLayout;

	TextView tv_name, tv_worth, tv_info, tv_des, tv_installInfo, tv_install, tvProversionName, tvProTime;
	RatingBar mRatingBar;
	View btn_install;
	ImageView img_icon;

	/**
	 * Both come from the intent in doNewIntent and together form the download listener key.
	 */
	String aCode;
	int appId;
	CustomProgressbar progressBar;
	AppDetailInfoBean appDetailInfoBean;
	AppInfoHelper helper = new AppInfoHelper();
	int status = 0;
	File file;
	/**
	 * True only when the loaded bean reports isactivation == 1.
	 */
	boolean isActiva = false;

	/**
	 * Colors characters [start, end) gray; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
	 * uncolored. The activated description uses 0..7 to gray its first seven characters.
	 */
	final SpannableString ColorSpannableString(String str, int start, int end) {
		SpannableString spannableString = new SpannableString(str);
		//设置字体颜色
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hfb_textgray)), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	/**
	 * Created on the first comment click and reused afterwards.
	 */
	private CommentActionView mCommentActionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hfb_activity_appdetail);
		mScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
		// Pull-to-refresh is off; the view serves as the scroll container handed to
		// CommentListView.
		mScrollView.setMode(Mode.DISABLED);
		mViewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
		tvItem1 = ((TextView) findViewById(R.id.tvItem1));
		tvItem2 = ((TextView) findViewById(R.id.tvItem2));
		mOutView = (RelativeLayout) findViewById(R.id.taboutview);
		tabView = (ImageView) findViewById(R.id.tabview);
		// Each tab is half the screen wide, e.g. 1080 px gives 540; the indicator gets this width
		// and is moved by padding mOutView left by the same amount.
		itemwidth = getResources().getDisplayMetrics().widthPixels / 2;
		tabView.getLayoutParams().width = itemwidth;
		// 评论
		mListView = new CommentListView(mScrollView, (ListView) findViewById(R.id.clistview),
				(TextView) findViewById(R.id.tvNoComm));
		btnComment = findViewById(R.id.app_comment);
		// Hidden until the comment tab is selected, where it replaces the install button.
		btnComment.setVisibility(View.GONE);
		btnComment.setOnClickListener(this);

		// 简介
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.appdetailscrollview);
		mLinearLayout = (LinearLayout) findViewById(R.id.appdetailContent);
		tvProTime = (TextView) findViewById(R.id.tvProTime);
		tvProversionName = (TextView) findViewById(R.id.tvProVersionName);
		mRatingBar = (RatingBar) findViewById(R.id.rateBarPro);
		mRatingBar.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming every touch makes the rating bar display-only.
				return true;
			}
		});
		mRatingBar.setClickable(false);
		mRatingBar.setFocusable(false);
		tv_name = (TextView) findViewById(R.id.app_name);
		tv_installInfo = (TextView) findViewById(R.id.app_installInfo);
		tv_worth = (TextView) findViewById(R.id.app_worth);
		tv_des = (TextView) findViewById(R.id.app_des);
		tv_info = (TextView) findViewById(R.id.app_info);
		img_icon = (ImageView) findViewById(R.id.app_icon);

		btn_install = findViewById(R.id.app_install);
		tv_install = (TextView) findViewById(R.id.tv_install);
		progressBar = (CustomProgressbar) findViewById(R.id.progressbar);

		findViewById(R.id.btn_back).setOnClickListener(this);
		btn_install.setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);

		// Subscribes the shared receiver to the "login" action; loginReceive below reloads the
		// page.
		commonReceiver.registerAction(new String[] { "login" });

		tvItem1.setOnClickListener(this);
		tvItem2.setOnClickListener(this);

		doNewIntent();
		// doNewIntent must run first; appId 0 (the extra's default) or an empty acode means there
		// is nothing to show.
		if (appId != 0 && !TextUtils.isEmpty(aCode)) {
			// Registered before loading so download changes that arrive meanwhile still reach
			// onchange; onDestroy removes it with the same key.
			AppDownloadHelper.getInstance().addDownloadListener(AppDownloadHelper.generalKey(appId, aCode), this);
			getData();
		} else {
			finish();
			Toast.makeText(this, "获取应用详情出错", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void doNewIntent() {
		aCode = getIntent().getStringExtra("acode");
		appId = getIntent().getIntExtra("appid", 0);
		
	}
	
	private PullToRefreshScrollView mScrollView;
	// 评论
	private ViewFlipper mViewFlipper;
	private CommentListView mListView;
	private TextView tvItem1;
	private TextView tvItem2;
	private ImageView tabView;
	private RelativeLayout mOutView;
	private View btnComment;
	private int itemwidth;

	private void getData() {
		// Hidden again in both onSuccess and onFailed.
		showProgressDialog("正在加载，请稍候");
		AppInfoHelper helper = new AppInfoHelper();
		helper.setOnGetAppInfoListener(new OnGetAppInfoListener() {

			@Override
			public void onSuccess(AppDetailInfoBean bean) {
				appDetailInfoBean = bean;
				// onClick reads this tag and its dstatus to choose the install button action.
				btn_install.setTag(appDetailInfoBean);
				hideProgressDialog();
				initPics(bean.getPics());
				// If anything here throws, e.g. a null update time, the catch still fills the time
				// text with the raw value, which prints "null" for null; steps after the failing
				// one are skipped.
				try {
					 setCommentNum(false);
					mRatingBar.setMax(5);
					// Star value is shown as progress out of 5, e.g. 3 fills three of five.
					mRatingBar.setProgress(bean.getStar());
					if (!TextUtils.isEmpty(bean.getVersionName())) {
					tvProversionName.setVisibility(View.VISIBLE);
					tvProversionName.setText(String.format("版本：%1$s", bean.getVersionName()));
					} else {
						tvProversionName.setVisibility(View.GONE);
					}
					// Keeps only the part before the first space of the update time, e.g. "A B"
					// shows "A".
					tvProTime.setText(String.format("时间：%1$s", bean.getUpdatetime().split(" ")[0]));
				} catch (Exception e) {
					tvProTime.setText(String.format("时间：%1$s", bean.getUpdatetime() + ""));
				}

				tv_name.setText(bean.getAppname());
				// For price 50 the text is "50豆" and the span covers index 2..3, shrinking the
				// suffix to 0.7 size; the view is hidden right after.
				tv_worth.setText(relativeSizeSpannableString(bean.getPrice() + "豆",
						(bean.getPrice() + "").length(), (bean.getPrice() + "").length() + 1, 0.7f));
				tv_worth.setVisibility(View.GONE);
				tv_info.setText(bean.getInfo());
				tv_installInfo.setText(HfbUtils.getDownNum(bean.getActivationnum()) + " | " + bean.getSize() + "M");
				ImageloadMgr.from(AppDetailActivity.this).displayImage(img_icon, bean.getAppico(), R.drawable.hfb_icon_default);
				// Both branches hide the warning; they differ only in isActiva and the grayed
				// prefix.
				if (bean.getIsactivation() == 1) {
					findViewById(R.id.tv_warning).setVisibility(View.GONE);
					isActiva = true;
					tv_des.setText(ColorSpannableString("该应用已激活,首次下载并从话费宝中打开激活应用，赚" + bean.getPrice() + "豆", 0, 7)); 
				} else {
					findViewById(R.id.tv_warning).setVisibility(View.GONE);
					isActiva = false;
					tv_des.setText("首次下载并从话费宝中打开激活应用，赚" + bean.getPrice() + "豆");
				}

				// Runs after the bean is stored so setStatus can write status and percent into it.
				setAppStatus(bean.getAppid(), bean.getApk(), bean.getVersionCode(), bean.getVersionName());
			}

			@Override
			public void onFailed(String msg) {
				hideProgressDialog();
				showToast("获取数据失败");
				finish();
			}
		});
		// When nobody is logged in an empty username is sent.
		helper.getAppInfo(aCode, appId + "", HfbApplication.getInstance().getLoginResponseBean() != null
				? HfbApplication.getInstance().getLoginResponseBean().getUsername() : "", HfbAccountManager.getDeviceId(), "1", "201414");
	}

	final void initPics(String pics) {
		// app简介 start
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Screenshots fill half the screen less 20 dp each, at a 3:5 ratio; e.g. width 1080 and
		// density 3 give f = 60, w = 510, h = 850, with 18 px margins.
		float f = 20 * metrics.density;
		int w = (int) ((metrics.widthPixels - f)) / 2;
		int h = w * 5 / 3;
		// getData runs again after login, so the screenshots shown before are cleared first.
		mLinearLayout.removeAllViews();
		// A null or empty list hides the whole scroller; otherwise each comma-separated entry is
		// loaded into its own image with a transparent placeholder.
		if (!TextUtils.isEmpty(pics)) {
			String[] strs = pics.split(",");
			if (strs != null && strs.length > 0) {
				mHorizontalScrollView.setVisibility(View.VISIBLE);
				for (String pic : strs) {
					ImageView imageView = createItemImage(pic);
					mLinearLayout.addView(imageView, createItemLayoutParams(w, h, (int) (6 * metrics.density)));
					ImageloadMgr.from(this).displayImage(imageView, pic, android.R.color.transparent);

				}
			} else {
				mHorizontalScrollView.setVisibility(View.GONE);
			}
		} else {
			mHorizontalScrollView.setVisibility(View.GONE);
		}
	}

	private ImageView createItemImage(String pic) {
		ImageView imageView = new AdjustImageView(this);
		imageView.setScaleType(ScaleType.CENTER_INSIDE);
		return imageView;
	}

	private LayoutParams createItemLayoutParams(int w, int h, int margin) {
		LayoutParams lp = new LayoutParams(w, h);
		lp.setMargins(margin, margin, margin, margin);
		return lp;
	}

	// app简介 end
	final SpannableString relativeSizeSpannableString(String str, int start, int end, float value) {
		SpannableString hfbSpannableString = new SpannableString(str);
		// 设置字体大小（相对值） 参数表示为默认字体大小的多少倍
		hfbSpannableString.setSpan(new RelativeSizeSpan(value), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return hfbSpannableString;

	}

	final void setAppStatus(int appid, String packageName, int versionCode, String versionName) {
		// A local download record for this app takes priority over the installed-package check.
		DownloadResult result = DBAppinfoDao.getInstance(this).query(appid);
		if (result != null) {
			setStatus(result.getStatus(), result.getPercent());
		} else {
			// An installed package shows "open", or "update" when ApkUtility reports a newer
			// version, both at 100%.
			if (!TextUtils.isEmpty(packageName) && ApkUtility.isPackageExists(this, packageName)) {
				int v = DOWN_STATE.inopen.ordinal();
				if (ApkUtility.isNeedUpdate(this, packageName, versionCode, versionName)) {
					v = DOWN_STATE.canupdate.ordinal();
				}
				setStatus(v, 100);
			} else {
				// Neither recorded nor installed: the bar is filled but the label and the bean's
				// status are left unchanged.
				progressBar.setProgress(100);
			}
		}
	}
	
	private void setStatus(int status, int percent) {
		// Mirrored into the bean so onClick acts on the status the label shows.
		if(appDetailInfoBean != null) {
			appDetailInfoBean.dstatus = status;
			appDetailInfoBean.percent = percent;
		}
		// init, start and wait change only the label and keep the bar's current progress.
		if (status == DOWN_STATE.init.ordinal()) {
			tv_install.setText("等待中");
		} else if (status == DOWN_STATE.start.ordinal()) {
			tv_install.setText("暂停");
		} else if (status == DOWN_STATE.download.ordinal()) {
			tv_install.setText("暂停");
			progressBar.setProgress(percent);
		} else if (status == DOWN_STATE.wait.ordinal()) {
			tv_install.setText("等待中");
		} else if (status == DOWN_STATE.error.ordinal()) {
			tv_install.setText("重试");
			// A percent of 0 leaves the bar at its previous value instead of emptying it.
			if (percent != 0) {
				progressBar.setProgress(percent);
			}
		} else if (status == DOWN_STATE.pause.ordinal()) {
			tv_install.setText("继续");
			progressBar.setProgress(percent);
		} else if (status == DOWN_STATE.complete.ordinal() || status == DOWN_STATE.installin.ordinal()) {
			tv_install.setText("安装");
			progressBar.setProgress(100);
		} else if (status == DOWN_STATE.activatein.ordinal() || status == DOWN_STATE.installout.ordinal()) {
			tv_install.setText("打开");
			progressBar.setProgress(100);
		} else if (status == DOWN_STATE.activateout.ordinal() || status == DOWN_STATE.inopen.ordinal()) {
			tv_install.setText("打开");
			progressBar.setProgress(100);
		} else if (status == DOWN_STATE.canupdate.ordinal()) {
			tv_install.setText("更新");
			progressBar.setProgress(100);
		} else if (status == DOWN_STATE.cancel.ordinal() || status == DOWN_STATE.pkgdelete.ordinal()) {
			tv_install.setText("下载");
			progressBar.setProgress(100);
		} else {
			tv_install.setText("下载");
			progressBar.setProgress(100);
		}
	}
	
	@Override
	protected void loginReceive() {
		super.loginReceive();
		// Reloads with the logged-in username; initPics clears the earlier screenshots.
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uses the same key as onCreate so this activity's listener is the one removed.
		AppDownloadHelper.getInstance().removeDownloadListener(AppDownloadHelper.generalKey(appId, aCode), this);
		commonReceiver.unRegisterAction();
		setResult(Activity.RESULT_OK);
		if(mListView != null) {
			mListView.release();
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.app_install) {
			// Every install action requires login; otherwise the login screen opens.
			if (!HfbApplication.getInstance().isLogin()) {
				MainActivity.launchLogin(AppDetailActivity.this, null);
			} else {
				if (v.getTag() != null&&v.getTag() instanceof AppInfoBean) {
					AppInfoBean bean = (AppInfoBean) v.getTag();
					// Finished downloads are installed with the bean's code, version and package.
					if (bean.dstatus == DOWN_STATE.complete.ordinal()
							|| bean.dstatus == DOWN_STATE.installin.ordinal()) {
						HfbApplication.getInstance().appInstall((Activity) v.getContext(),
								bean.getAppcode(),
								bean.getVersionCode(), bean.getVersionName(), bean.getApk());
					} else if (bean.dstatus == DOWN_STATE.download.ordinal()
							|| bean.dstatus == DOWN_STATE.pause.ordinal()
							|| bean.dstatus == DOWN_STATE.error.ordinal()
							|| bean.dstatus == DOWN_STATE.start.ordinal()
							|| bean.dstatus == DOWN_STATE.cancel.ordinal() || bean.dstatus == -1 || bean.dstatus == -3) {
						// Active, paused, failed, cancelled or the raw values -1 and -3 start a
						// download with the update flag false.
						HfbApplication.getInstance().startDownload(this, bean, false, "appinfo:0");
					} else if (bean.dstatus == -2 || bean.dstatus == DOWN_STATE.activateout.ordinal()
							|| bean.dstatus == DOWN_STATE.inopen.ordinal() || bean.dstatus == DOWN_STATE.activatein.ordinal()
							|| bean.dstatus == DOWN_STATE.installout.ordinal()) {
						try {							
							ApkUtility.launch((Activity) v.getContext(), bean.getApk());					
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (bean.dstatus == DOWN_STATE.canupdate.ordinal()) {
						// Same download call but with the update flag set.
						HfbApplication.getInstance().startDownload((Activity) v.getContext(), bean, true, "appinfo:0");
					}
				}
			}
		} else if (viewId == R.id.btn_back) {
			finish();
		} else if (viewId == R.id.btn_share) {
		} else if (viewId == R.id.tvItem1) { // 应用简介
			// Description tab: stops comment paging, moves the indicator back to the left and
			// shows the install button again.
			mListView.setLoadAble(false);
			mOutView.setPadding(0, 0, 0, 0);
			mViewFlipper.setDisplayedChild(0);
			btnComment.setVisibility(View.GONE);
			btn_install.setVisibility(View.VISIBLE);
		} else if (viewId == R.id.tvItem2) {// 评论
			// Comment tab: enables paging, shifts the indicator by one tab width and swaps the
			// install button for the comment button; init runs on every click of this tab.
			mListView.setLoadAble(true);
			mOutView.setPadding(itemwidth, 0, 0, 0);
			mViewFlipper.setDisplayedChild(1);
			btnComment.setVisibility(View.VISIBLE);
			btn_install.setVisibility(View.GONE);
			mListView.init(1, appId + "");
		} else if (viewId == R.id.app_comment) {
			LoginResponseBean loginResponseBean = HfbApplication.getInstance().getLoginResponseBean();
			// Without a login response the click does nothing.
			if (loginResponseBean != null) {
				if (mCommentActionView == null) {
					mCommentActionView = new CommentActionView(this);
				}
				// A window already showing is dismissed before being shown again, anchored at the
				// clicked view.
				if (mCommentActionView != null && mCommentActionView.isShowing()) {
					mCommentActionView.dismiss();
				}
				mCommentActionView.show(appId + "", 1, loginResponseBean.getUserid() + "", v);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void setCommentNum(boolean isHMP) {
		// Passing true adds one comment to the bean's count; onSuccess passes false.
		if(isHMP){
			appDetailInfoBean.setCommentCount(appDetailInfoBean.getCommentCount()+1);
		}
		// The tab label changes only for a positive count; zero keeps the layout's text.
		if (appDetailInfoBean != null && appDetailInfoBean.getCommentCount() > 0) {
			tvItem2.setText("评价（" + appDetailInfoBean.getCommentCount() + "）");
		}
	}

	@Override
	public void onchange(DOWN_STATE state, int appId, int percent) {
		// Called by the download helper for this activity's key; the state's ordinal and percent
		// go to the bean and then to setStatus.
		if(appDetailInfoBean != null) {
			appDetailInfoBean.dstatus = state.ordinal();
			appDetailInfoBean.percent = percent;
		}
		setStatus(state.ordinal(), percent);
	}
}
