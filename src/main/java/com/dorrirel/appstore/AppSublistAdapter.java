/*
 * Shows a list of apps, each row with an icon, rating, intro, install count and one action button
 * whose label follows the app's download or install state. getView binds a row through
 * ViewHolder.setValues, which takes the state from AppDownloadHelper's record or, failing that,
 * from whether the package is installed and needs an update, and stores it on the bean as dstatus
 * and percent. mNotifyView maps each app id to the holder now showing it, so onchange can redraw
 * just that row. Clicks on the button go to onClick, which installs, downloads, launches or
 * updates by dstatus, while sendDownload starts downloads for every default-chosen bean in a
 * resumable state.
 */
package com.dorrirel.appstore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrirel.download.AppDownloadHelper;
import com.dorrirel.download.AppDownloadHelper.OnDownloadStateChangeListener;
import com.dorrirel.download.DownloadResult;
import com.dorrirel.download.OnDownloadFlag.DOWN_STATE;
import com.mivatec.common.imageloader.ImageRef;
import com.mivatec.common.imageloader.ImageloadMgr;
import com.mivatec.common.imageloader.ImageloadMgr.OnImageLoadListener;
import com.dorrirel.util.HfbUtils;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.R;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;
import com.garvinex.lib.hfb.util.ApkUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppSublistAdapter extends BaseAdapter implements
		OnClickListener, OnDownloadStateChangeListener {
	/**
	 * Stays null until setData is called, and getCount then reports 0.
	 */
	ArrayList<AppInfoBean> list;
	/**
	 * Check mode: shows each row's checkbox, and in setStatus hides vSubview for rows that are
	 * finished or installed.
	 */
	boolean cancheck = false;
	/**
	 * Set as the click listener of every inflated row, whose R.id.tag_tag tag holds the bound
	 * bean; clicks on the action button go to this adapter instead.
	 */
	final View.OnClickListener mListener;

	public AppSublistAdapter(OnClickListener listener) {
		super();
		this.mListener = listener;
	}

	/**
	 * Kept as the row view's tag so a recycled row reuses its looked-up views rather than calling
	 * findViewById again.
	 */
	class ViewHolder {
		View view, inview, pview;
		TextView tPtxt;
		ProgressBar dBar;
		View vSubview;
		CheckBox cBox;
		TextView tvTtitle, tvInstalledCount, tvWorth;
		ImageView logo;
		RelativeLayout rightLayout;
		TextView tvIncome;
		RatingBar rBar;
		TextView tvIntro;

		public ViewHolder(AppSublistAdapter adapter, View view) {
			super();
			this.view = view;
			this.view.setOnClickListener(adapter.mListener);
			inview = view.findViewById(R.id.vinview);
			pview = view.findViewById(R.id.pview);
			tPtxt = (TextView) view.findViewById(R.id.tvPtxt);
			dBar = (ProgressBar) view.findViewById(R.id.dPBar);
			// A range of 0 to 100 lets the download percent be passed straight to setProgress.
			dBar.setMax(100);
			dBar.setProgress(0);
			vSubview = view.findViewById(R.id.vsubview);
			cBox = (CheckBox) view.findViewById(R.id.cbxSubList);
			// The checkbox is display-only; its checked state comes from the bean's
			// getIsDeafultChoose flag on each bind.
			cBox.setEnabled(false);
			cBox.setFocusable(false);
			cBox.setClickable(false);
			cBox.setVisibility(View.GONE);
			tvTtitle = (TextView) view.findViewById(R.id.app_title);
			tvInstalledCount = (TextView) view
					.findViewById(R.id.app_installedcount);
			tvWorth = (TextView) view.findViewById(R.id.app_worth);
			logo = (ImageView) view.findViewById(R.id.app_icon);
			rightLayout = (RelativeLayout) view.findViewById(R.id.layout_right);
			tvIncome = (TextView) view.findViewById(R.id.app_income);
			rBar = (RatingBar) view.findViewById(R.id.rateBarAppList);
			// Consuming every touch makes the rating bar read-only.
			rBar.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			tvIntro = (TextView) view.findViewById(R.id.tvIntro);
			// The adapter's onClick reads the bean back from this view's tag.
			tvWorth.setOnClickListener(adapter);
			tvIncome.setVisibility(View.GONE);
		}

		/**
		 * Rows are recycled, so every field is reset here before setStatus applies the
		 * state-specific look.
		 */
		void setValues(AppInfoBean bean, int index) {
			view.setTag(R.id.tag_tag, bean);
			tvTtitle.setText(bean.getAppname());
			displayImage(logo, bean.getAppico(),
					android.R.color.transparent);
			rBar.setMax(5);
			rBar.setProgress(bean.getStar());
			rBar.setClickable(false);
			rBar.setFocusable(false);
			rightLayout.setBackgroundColor(tvTtitle.getResources().getColor(
					R.color.hfb_textgray));
			tvWorth.setTextColor(tvTtitle.getResources().getColor(
					R.color.hfb_textgray));
			tvWorth.setText("下载");
			// The bean tag is read by onClick, inData and the private setData; tag_tag1 holds the
			// row position that onClick turns into "subject:<position>".
			tvWorth.setTag(bean);
			tvWorth.setTag(R.id.tag_tag1, index);
			String intro = bean.getIntro();
			if (TextUtils.isEmpty(intro)) {
				tvIntro.setText("");
				tvIntro.setVisibility(View.GONE);
			} else {
				tvIntro.setText(intro);
				tvIntro.setVisibility(View.VISIBLE);
			}
			// Starts from the default (subview shown, progress hidden) because setStatus branches
			// such as wait do not set visibility.
			vSubview.setVisibility(View.VISIBLE);
			pview.setVisibility(View.GONE);
			// An existing download record takes priority over the installed-package check below.
			DownloadResult dres = AppDownloadHelper.getInstance()
					.getDownloadResult(tvWorth.getContext(), bean.getAppid());
			if (null != dres) {
				bean.dstatus = dres.getStatus();
				bean.percent = dres.getPercent();
				// The -1 case below also goes through setStatus, whose fallback branch draws the
				// "下载" look and shows inview again.
				setStatus(bean.dstatus, bean.percent, this);
			} else {
				// An installed package is inopen at 100 percent, or canupdate when isNeedUpdate
				// reports a newer version code or name.
				if (ApkUtility.isPackageExists(tvWorth.getContext(),
						bean.getApk())) {
					bean.dstatus = DOWN_STATE.inopen.ordinal();
					bean.percent = 100;
					boolean needUpdate = ApkUtility.isNeedUpdate(
							tvWorth.getContext(), bean.getApk(),
							bean.getVersionCode(), bean.getVersionName());
					if (needUpdate) {
						bean.dstatus = DOWN_STATE.canupdate.ordinal();
						bean.percent = 100;
					}
					setStatus(bean.dstatus, bean.percent, this);
				} else {
					// -1 marks an app that is neither downloading nor installed; onClick and
					// sendDownload both treat it as ready to start a download.
					bean.dstatus = -1;
					bean.percent = 0;
					setStatus(bean.dstatus, bean.percent, this);
				}
			}
			String income = new StringBuilder().append(bean.getIncome())
					.toString();
			if (!TextUtils.isEmpty(income)) {
				tvIncome.setVisibility(View.GONE);
				tvIncome.setText(new StringBuilder()
						.append(bean.getIncome()).append("豆").toString());
			} else {
				tvIncome.setVisibility(View.GONE);
			}
			tvIncome.setVisibility(View.GONE);
			tvInstalledCount.setText(HfbUtils.getDownNum(bean.getActivationnum()));
			cBox.setVisibility(cancheck ? View.VISIBLE : View.GONE);
			// The checkbox mirrors the bean's default-choice flag, 1 meaning checked.
			cBox.setChecked(bean.getIsDeafultChoose() == 1 ? true : false);
		}
	}

	/**
	 * Loads a small icon with a transparent placeholder; on error it asks once more through the
	 * overload that takes no listener, so a repeated failure does not chain further retries.
	 */
	final void displayImage(final ImageView image, final String url,
			final int recid) {
		ImageloadMgr mgr = ImageloadMgr.from(image.getContext());
		mgr.displaySmallImage(image, url, android.R.color.transparent, recid,
				new OnImageLoadListener() {
					@Override
					public void onSuccess(Bitmap bitmap, ImageRef loadtag) {
					}

					@Override
					public void onError(ImageView view, Integer reason) {
						ImageloadMgr.from(image.getContext())
								.displaySmallImage(image, url, recid);
					}
				});
	}

	/**
	 * App id to the holder currently bound to that app; a later registration for the same id
	 * replaces the earlier one.
	 */
	private final Map mNotifyView = new HashMap();

	/**
	 * Unregistering removes the entry only if it still points at this holder: if rows A and B both
	 * show app 7 and B bound last, recycling A leaves B's registration in place.
	 */
	private void inData(boolean regist, Object args, ViewHolder holder) {
		if (null != args && args instanceof AppInfoBean) {
			AppInfoBean bean = (AppInfoBean) args;
			if (regist) {
				mNotifyView.put(bean.getAppid(), holder);
			} else if (mNotifyView.get(bean.getAppid()) == holder) {
				mNotifyView.remove(bean.getAppid());
			}
		}
	}

	/**
	 * Returns the adapter's own list, not a copy, and may be null.
	 */
	public ArrayList getAllDate() {
		return list;
	}

	/**
	 * Maps a status ordinal to the button label, the progress text, and which of pview (progress)
	 * or inview is visible; -1 and any other unmatched value fall to the final "下载" branch.
	 */
	final void setStatus(int status, int percent, ViewHolder holder) {
		if (status == DOWN_STATE.init.ordinal()) {
			holder.tvWorth.setText("等待中");
			holder.tPtxt.setText("正在下载加速");
			holder.pview.setVisibility(View.VISIBLE);
			holder.dBar.setProgress(percent);
			holder.inview.setVisibility(View.GONE);
		} else if (status == DOWN_STATE.start.ordinal()) {
			holder.tvWorth.setText("暂停");
			holder.pview.setVisibility(View.VISIBLE);
			holder.dBar.setProgress(percent);
			holder.inview.setVisibility(View.GONE);
		} else if (status == DOWN_STATE.download.ordinal()) {
			holder.tvWorth.setText("暂停");
			holder.tPtxt.setText(new StringBuilder().append(percent).append("%")
					.toString());
			holder.pview.setVisibility(View.VISIBLE);
			holder.inview.setVisibility(View.GONE);
			holder.dBar.setProgress(percent);
		} else if (status == DOWN_STATE.wait.ordinal()) {
			holder.tvWorth.setText("暂停");
			holder.tPtxt.setText("正等待任务开始");
		} else if (status == DOWN_STATE.error.ordinal()) {
			holder.tvWorth.setText("重试");
			// A failed download that got partway keeps its bar, so error at 40 percent shows the
			// bar at 40, while error at 0 shows the normal subview.
			if (percent != 0) {
				holder.pview.setVisibility(View.VISIBLE);
				holder.inview.setVisibility(View.GONE);
				holder.dBar.setProgress(percent);
			} else {
				holder.pview.setVisibility(View.GONE);
				holder.inview.setVisibility(View.VISIBLE);
			}

		} else if (status == DOWN_STATE.pause.ordinal()) {
			holder.tvWorth.setText("继续");
			holder.tPtxt.setText("已暂停");
			holder.pview.setVisibility(View.VISIBLE);
			holder.inview.setVisibility(View.GONE);
			holder.dBar.setProgress(percent);
		} else if (status == DOWN_STATE.complete.ordinal()
				|| status == DOWN_STATE.installin.ordinal()) {
			holder.tvWorth.setText("安装");
			// In check mode a finished download hides vSubview.
			if (cancheck) {
				holder.vSubview.setVisibility(View.GONE);
			}
			holder.pview.setVisibility(View.GONE);
			holder.inview.setVisibility(View.VISIBLE);
		} else if (status == DOWN_STATE.activatein.ordinal()
				|| status == DOWN_STATE.installout.ordinal()) {
			holder.tvWorth.setText("打开");
			if (cancheck) {
				holder.vSubview.setVisibility(View.GONE);
			}
			holder.pview.setVisibility(View.GONE);
			holder.inview.setVisibility(View.VISIBLE);
		} else if (status == DOWN_STATE.activateout.ordinal()
				|| status == DOWN_STATE.inopen.ordinal()) {
			holder.tvWorth.setText("打开");
			if (cancheck) {
				holder.vSubview.setVisibility(View.GONE);
			}
			holder.pview.setVisibility(View.GONE);
			holder.inview.setVisibility(View.VISIBLE);
		} else if (status == DOWN_STATE.canupdate.ordinal()) {
			holder.tvWorth.setText("更新");
			holder.pview.setVisibility(View.GONE);
			holder.inview.setVisibility(View.VISIBLE);
		} else if (status == DOWN_STATE.cancel.ordinal()) {
			holder.tvWorth.setText("下载");
			holder.pview.setVisibility(View.GONE);
			holder.inview.setVisibility(View.VISIBLE);
		} else {
			holder.tvWorth.setText("下载");
			holder.pview.setVisibility(View.GONE);
			holder.inview.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getCount() {
		return null == list ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null rather than an exception.
		return null == list || list.size() <= position ? null : list
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View retView;
		// A recycled row first drops the registration for the bean it showed before it is rebound.
		if (null != convertView) {
			retView = convertView;
			holder = (ViewHolder) retView.getTag();
			inData(false, holder.tvWorth.getTag(), holder);
		} else {
			retView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.hfb_ly_app_sublist_item, null);
			holder = new ViewHolder(this, retView);
			retView.setTag(holder);
		}
		AppInfoBean info = (AppInfoBean) getItem(position);
		holder.setValues(info, position);
		// Registers only after setValues has put the new bean into tvWorth's tag.
		inData(true, holder.tvWorth.getTag(), holder);
		return retView;
	}

	/**
	 * Reports check mode, not whether any row is checked.
	 */
	public boolean isChecked() {
		return cancheck;
	}

	/**
	 * Acts only on the action button. complete or installin installs; download, pause, error,
	 * start, wait, cancel, -1 and -3 start a non-update download; -2 and the installed states
	 * launch the app; canupdate starts an update download. For row 3 the subject string is
	 * "subject:3". The view's context must be an Activity because of the casts.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_worth) {
			if (null == v.getTag() || !(v.getTag() instanceof AppInfoBean)) {
				return;
			}
			AppInfoBean tbean = (AppInfoBean) v.getTag();
			if (tbean.dstatus == DOWN_STATE.complete.ordinal()
					|| tbean.dstatus == DOWN_STATE.installin.ordinal()) {
				// 安装
				HfbApplication.getInstance().appInstall((Activity) v.getContext(), tbean.getAppcode(),
						tbean.getVersionCode(), tbean.getVersionName(),
						tbean.getApk());
			} else if (tbean.dstatus == DOWN_STATE.download.ordinal()
					|| tbean.dstatus == DOWN_STATE.pause.ordinal()
					|| tbean.dstatus == DOWN_STATE.error.ordinal()
					|| tbean.dstatus == DOWN_STATE.start.ordinal()
					|| tbean.dstatus == DOWN_STATE.wait.ordinal()
					|| tbean.dstatus == DOWN_STATE.cancel.ordinal()
					|| tbean.dstatus == -1 || tbean.dstatus == -3) {
				// 显示下载或下载中，等待中 下载，点击事件
				String sub = new StringBuffer("subject:").append(
						v.getTag(R.id.tag_tag1).toString()).toString();
				System.out.println("---------soso"+sub);
				HfbApplication.getInstance().startDownload((Activity) v.getContext(),
						tbean, false, sub);
			} else if (tbean.dstatus == -2
					|| tbean.dstatus == DOWN_STATE.activateout.ordinal()
					|| tbean.dstatus == DOWN_STATE.inopen.ordinal()
					|| tbean.dstatus == DOWN_STATE.installout.ordinal()
					|| tbean.dstatus == DOWN_STATE.activatein.ordinal()) {
				// 打开
				try {
					// A failed launch is printed and otherwise ignored.
					ApkUtility.launch((Activity) v.getContext(),
							tbean.getApk());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (tbean.dstatus == DOWN_STATE.canupdate.ordinal()) {
				// 更新
				String sub = new StringBuffer("subject:").append(
						v.getTag(R.id.tag_tag1).toString()).toString();
				System.out.println("---------soso"+sub);
				HfbApplication.getInstance().startDownload((Activity) v.getContext(),
						tbean, true, sub);
			}
		}
	}

	/**
	 * Holders registered against the old list are dropped; notifyDataSetChanged then rebinds the
	 * visible rows, which registers them again.
	 */
	public void setData(ArrayList<AppInfoBean> data) {
		list = data;
		mNotifyView.clear();
		notifyDataSetChanged();
	}

	/**
	 * Rebinding every row shows or hides the checkboxes and reapplies the check-mode rules in
	 * setStatus.
	 */
	public void setChecked(boolean check) {
		this.cancheck = check;
		notifyDataSetChanged();
	}

	/**
	 * Updates only when a visible row is registered for the app id; the bean is written before the
	 * view, so a later click acts on the new state.
	 */
	@Override
	public void onchange(DOWN_STATE state, int appid, int percent) {
		if (mNotifyView.containsKey(appid)) {
			ViewHolder holder = (ViewHolder) mNotifyView.get(appid);
			setData(holder, state, percent);
			setStatus(state.ordinal(), percent, holder);
		}
	}

	/**
	 * Writes the new state onto the bean held in tvWorth's tag; a missing or non-bean tag throws,
	 * and the exception is printed and swallowed.
	 */
	private void setData(ViewHolder holder, DOWN_STATE state, int percent) {
		try {
			Object targs = holder.tvWorth.getTag();
			AppInfoBean target = (AppInfoBean) targs;
			target.dstatus = state.ordinal();
			target.percent = percent;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 下载
	 */
	public void sendDownload(Context context) {
		// Only beans marked as default choices in pause, error, cancel, canupdate, -1 or -3 are
		// started, with the update flag set just for canupdate and the fixed subject "appinfo:0";
		// the context must be an Activity.
		if (null != list && list.size() > 0) {
			for (AppInfoBean bean : list) {
				if (bean.getIsDeafultChoose() == 1
						&& (bean.dstatus == DOWN_STATE.pause.ordinal()
								|| bean.dstatus == DOWN_STATE.error.ordinal()
								|| bean.dstatus == DOWN_STATE.cancel.ordinal()
								|| bean.dstatus == DOWN_STATE.canupdate
										.ordinal() || bean.dstatus == -1
								|| bean.dstatus == -3)) {
					HfbApplication
							.getInstance()
							.startDownload(
									(Activity) context,
									bean,
									bean.dstatus == DOWN_STATE.canupdate
											.ordinal(), "appinfo:0");
				}
			}
		}
	}
}
