/*
 * Binds a list of AppInfoBean items to rows that show icon, title, star rating, install count and
 * intro, plus an action button whose label follows each app's download or install state.
 * ViewHolder.setValues fills a row and works out that state from AppDownloadHelper's stored result
 * or, when there is none, from whether the package is installed and needs an update. mNotifyView
 * maps each app id to the holder now showing it: getView unregisters a recycled holder's old app
 * and registers the new one, so onchange updates only rows on screen. Button clicks go to onClick,
 * which installs, downloads or launches according to the bean's dstatus.
 */
package com.dorrirel.appstore;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.dorrirel.util.HfbUtils;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.R;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;
import com.garvinex.lib.hfb.util.ApkUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppListAdapter extends BaseAdapter implements View.OnClickListener,
		OnDownloadStateChangeListener {
	/**
	 * Set on each whole row in ViewHolder; the action button is routed to this adapter's onClick
	 * instead.
	 */
	final View.OnClickListener mListener;
	/**
	 * Items are cast to AppInfoBean in getView without a check; a null list gives zero rows.
	 */
	ArrayList list;
	/**
	 * App id to the ViewHolder bound to that app; one holder per id, so a later put for the same
	 * id replaces the earlier one.
	 */
	private final Map mNotifyView = new HashMap();

	/**
	 * Prefix joined with the row position to build the source string for startDownload, e.g.
	 * prefix P and position 3 give "P3".
	 */
	private final String modleString;

	public AppListAdapter(View.OnClickListener listener, String modle) {
		this.mListener = listener;
		modleString = modle;
	}

	/**
	 * Loads the icon with a transparent placeholder, and on failure retries once through the
	 * overload that takes no listener.
	 */
	final void displayImage(ImageView image, String url, int recid, int position) {
		ImageloadMgr.from(image.getContext()).displaySmallImage(image, url,
				android.R.color.transparent, recid,
				new ImageloadMgr.OnImageLoadListener() {
					@Override
					public void onError(ImageView view, Integer errorCode) {
						// This retry has no listener, so a second failure is not retried again.
						ImageloadMgr.from(image.getContext()).displaySmallImage(image, url, recid);
					}

					@Override
					public void onSuccess(Bitmap bitmap, ImageRef ref) {
						
					}
				}
		);
	}

	/**
	 * Adds or removes the holder under the bean's app id. Removal only happens while the map still
	 * points at this holder, so a row that has since claimed the same id keeps its entry. A null
	 * or non-bean tag, as on a fresh holder, is ignored.
	 */
	private void inData(boolean isadd, Object o, ViewHolder holder) {
		if (o != null && (o instanceof AppInfoBean)) {
			AppInfoBean temp = (AppInfoBean) o;
			if (isadd) {
				mNotifyView.put(temp.getAppid(), holder);
			} else if (mNotifyView.get(temp.getAppid()) == holder) {
				mNotifyView.remove(temp.getAppid());
			}
		}
	}

	/**
	 * Copies the new status ordinal and percent into the bean on the row's button, so a later
	 * onClick acts on the latest state; any exception, such as a missing tag, is printed and
	 * dropped.
	 */
	private void setData(ViewHolder holder, DOWN_STATE status, int percent) {
		try {
			AppInfoBean bean = (AppInfoBean) holder.tvWorth.getTag();
			bean.dstatus = status.ordinal();
			bean.percent = percent;
			
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Turns a DOWN_STATE ordinal into the button label, the progress text and which of pview
	 * (progress panel) or inview is visible. For example, download at 40 gives label "暂停" (pause),
	 * text "40%" and progress 40. The wait branch changes only the two texts, so visibility stays
	 * as the row had it.
	 */
	final void setStatus(int states,  int percent, ViewHolder holder) {
		if (states == DOWN_STATE.init.ordinal()) {
			holder.tvWorth.setText("等待中");
			holder.tPtxt.setText("正在下载加速");
			holder.pview.setVisibility(View.VISIBLE);
			holder.dBar.setProgress(percent);
			holder.inview.setVisibility(View.GONE);
		} else if (states == DOWN_STATE.start.ordinal()) {
			holder.tvWorth.setText("暂停");
			holder.pview.setVisibility(View.VISIBLE);
			holder.dBar.setProgress(percent);
			holder.inview.setVisibility(View.GONE);

		} else if (states == DOWN_STATE.download.ordinal()) {
			holder.tvWorth.setText("暂停");
			holder.tPtxt.setText(percent + "%");
			holder.pview.setVisibility(View.VISIBLE);
			holder.inview.setVisibility(View.GONE);
			holder.dBar.setProgress(percent);
		} else if (states == DOWN_STATE.wait.ordinal()) {
			holder.tvWorth.setText("暂停");
			holder.tPtxt.setText("正等待任务开始");
		} else if (states == DOWN_STATE.error.ordinal()) {
			holder.tvWorth.setText("重试");
			// A failed download that had made progress keeps the progress panel at that percent;
			// at 0 the plain inview is shown instead.
			if (percent != 0) {
				holder.pview.setVisibility(View.VISIBLE);
				holder.inview.setVisibility(View.GONE);
				holder.dBar.setProgress(percent);
			} else {
				holder.pview.setVisibility(View.GONE);
				holder.inview.setVisibility(View.VISIBLE);
			}
		} else if (states == DOWN_STATE.pause.ordinal()) {
			holder.tvWorth.setText("继续");
			holder.tPtxt.setText("已暂停");
			holder.pview.setVisibility(View.VISIBLE);
			holder.inview.setVisibility(View.GONE);
			holder.dBar.setProgress(percent);
		} else if (states == DOWN_STATE.complete.ordinal()
				|| states == DOWN_STATE.installin.ordinal()) {
			holder.tvWorth.setText("安装");
			holder.pview.setVisibility(View.GONE);
			holder.inview.setVisibility(View.VISIBLE);

		} else if (states == DOWN_STATE.activatein.ordinal()
				|| states == DOWN_STATE.installout.ordinal()) {
			holder.tvWorth.setText("打开");
			holder.pview.setVisibility(View.GONE);
			holder.inview.setVisibility(View.VISIBLE);
		} else if (states == DOWN_STATE.activateout.ordinal()
				|| states == DOWN_STATE.inopen.ordinal()) {
			holder.tvWorth.setText("打开");
			holder.pview.setVisibility(View.GONE);
			holder.inview.setVisibility(View.VISIBLE);
		} else if (states == DOWN_STATE.canupdate.ordinal()) {
			holder.tvWorth.setText("更新");
			holder.pview.setVisibility(View.GONE);
			holder.inview.setVisibility(View.VISIBLE);
		} else if (states == DOWN_STATE.cancel.ordinal()) {
			holder.tvWorth.setText("下载");
			holder.pview.setVisibility(View.GONE);
			holder.inview.setVisibility(View.VISIBLE);
		} else  {
			holder.tvWorth.setText("下载");
			holder.pview.setVisibility(View.GONE);
			holder.inview.setVisibility(View.VISIBLE);
		}

	}

	public ArrayList getAllDate() {
		return list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions and a null list give null instead of throwing.
		return list != null && list.size() > position ? list.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.hfb_ly_app_list_item, null);
			viewHolder = new ViewHolder(this, view);
			view.setTag(viewHolder);
		} else {
			// The old bean is still on tvWorth here, so the holder is unregistered from its
			// previous app before it is rebound.
			viewHolder = (ViewHolder) view.getTag();
			inData(false, viewHolder.tvWorth.getTag(), viewHolder);
		}
		AppInfoBean temp = (AppInfoBean) getItem(position);
		viewHolder.setValues(temp, position);
		// Must follow setValues, which puts the new bean on tvWorth for inData to read.
		inData(true, viewHolder.tvWorth.getTag(), viewHolder);
		return view;
	}

	/**
	 * Created once per inflated row and reused whenever the row view is recycled.
	 */
	class ViewHolder {
		final AppListAdapter adapter;
		RatingBar rBar;
		ImageView logo;
		TextView tPtxt;
		TextView tvTtitle;
		TextView tvInstalledCount;
		TextView tvWorth;
		ProgressBar dBar;
		View view;
		View inview;
		View pview;
		TextView tvIncome;
		RelativeLayout rightLayout;
		TextView tvIntro;

		public ViewHolder(AppListAdapter adapter, View view) {
			this.adapter = adapter;
			this.view = view;
			view.setOnClickListener(adapter.mListener);
			inview = view.findViewById(R.id.vinview);
			pview = view.findViewById(R.id.pview);
			tPtxt = (TextView) view.findViewById(R.id.tvPtxt);
			dBar = (ProgressBar) view.findViewById(R.id.dPBar);
			// Progress is a percent from 0 to 100.
			dBar.setMax(100);
			dBar.setProgress(0);
			tvTtitle = (TextView) view.findViewById(R.id.app_title);
			tvInstalledCount = (TextView) view
					.findViewById(R.id.app_installedcount);
			tvWorth = (TextView) view.findViewById(R.id.app_worth);
			logo = (ImageView) view.findViewById(R.id.app_icon);
			rightLayout = (RelativeLayout) view
					.findViewById(R.id.layout_right);
			tvIncome = (TextView) view.findViewById(R.id.app_income);
			rBar = (RatingBar) view.findViewById(R.id.rateBarAppList);
			// consume touches so the rating bar stays read-only
			rBar.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return true;
                }
            });
			tvIncome.setVisibility(View.GONE);
			tvIntro = (TextView) view.findViewById(R.id.tvIntro);

			// Only the action button reaches the adapter's onClick; the rest of the row uses
			// mListener.
			tvWorth.setOnClickListener(adapter);
		}

		/**
		 * Binds the model to the row and writes dstatus and percent into it. A stored
		 * DownloadResult wins; otherwise an installed package gives inopen, or canupdate when a
		 * newer version exists, both with percent 100; otherwise dstatus is -1 with percent 0.
		 */
		void setValues(AppInfoBean model, int position) {
			// The bean goes on the row under tag_tag and on the button as its plain tag, and the
			// position goes on the button under tag_tag1 for the source string.
			view.setTag(R.id.tag_tag, model);
			tvTtitle.setText(model.getAppname());
			adapter.displayImage(logo, model.getAppico(), android.R.color.transparent, position);
			rBar.setMax(5);
			rBar.setProgress(model.getStar());
			rBar.setClickable(false);
			rBar.setFocusable(false);
			rightLayout.setBackgroundColor(tvTtitle.getResources().getColor(
					R.color.hfb_textgray));
			tvWorth.setTextColor(tvTtitle.getResources().getColor(
					R.color.hfb_textgray));
			// Label and panel are reset first because a recycled row still shows the previous
			// app's state.
			tvWorth.setText("下载");
			tvWorth.setTag(model);
			tvWorth.setTag(R.id.tag_tag1, position);
			String intro = model.getIntro();
			if (TextUtils.isEmpty(intro)) {
				tvIntro.setText("");
				tvIntro.setVisibility(View.GONE);

			} else {
				tvIntro.setText(intro);
				tvIntro.setVisibility(View.VISIBLE);
			}

			// setStatus shows the progress panel again for in-progress states.
			pview.setVisibility(View.GONE);

			DownloadResult result = AppDownloadHelper.getInstance()
					.getDownloadResult(tvWorth.getContext(), model.getAppid());
			if (result != null) {
				model.dstatus = result.getStatus();
				model.percent = result.getPercent();
				adapter.setStatus(model.dstatus,  model.percent,
						this);
			} else {
				if (ApkUtility.isPackageExists(tvWorth.getContext(),
						model.getApk())) {
					tvWorth.setText("打开");
					model.dstatus = -2;
					model.dstatus = DOWN_STATE.inopen.ordinal();
					model.percent = 100;

					// Checked only for installed packages, and overrides the inopen state set just
					// above.
					if (ApkUtility.isNeedUpdate(tvWorth.getContext(),
							model.getApk(), model.getVersionCode(),
							model.getVersionName())) {
						tvWorth.setText("更新");
						model.dstatus = -3;
						model.dstatus = DOWN_STATE.canupdate.ordinal();
						model.percent = 100;
					}
					adapter.setStatus(model.dstatus,  model.percent,
							this);
				} else {
					// onClick treats -1 as a download request; inview is shown here because
					// setStatus is not called on this path.
					model.dstatus = -1;
					model.percent = 0;
					inview.setVisibility(View.VISIBLE);
				}

			}
			if (!TextUtils.isEmpty(model.getIncome() + "")){
                tvIncome.setVisibility(View.GONE);
                tvIncome.setText(model.getIncome() + "" + "豆");
            }
            else tvIncome.setVisibility(View.GONE);
            tvIncome.setVisibility(View.GONE);
			// The install count is formatted from activationnum by HfbUtils.getDownNum.
			tvInstalledCount.setText(HfbUtils.getDownNum(model
					.getActivationnum()));

		}

	}

	@Override
	public void onClick(View v) {
		// Only the action button is handled; row clicks never reach this adapter.
		if (v.getId() == R.id.app_worth) {
			if (v.getTag() != null && v.getTag() instanceof AppInfoBean) {
				AppInfoBean model = (AppInfoBean) v.getTag();
				// A finished download, complete or installin, is installed; the view's context
				// must be an Activity for the cast.
				if (model.dstatus == DOWN_STATE.complete.ordinal()
						|| model.dstatus == DOWN_STATE.installin.ordinal()) {
					HfbApplication.getInstance().appInstall((Activity) v.getContext(),
							model.getAppcode(), model.getVersionCode(),
							model.getVersionName(), model.getApk());
				} else if (model.dstatus == DOWN_STATE.download.ordinal()
						|| model.dstatus == DOWN_STATE.pause.ordinal()
						|| model.dstatus == DOWN_STATE.error.ordinal()
						|| model.dstatus == DOWN_STATE.start.ordinal()
						|| model.dstatus == DOWN_STATE.wait.ordinal()
						|| model.dstatus == DOWN_STATE.cancel.ordinal()
						|| model.dstatus == -1 
						|| model.dstatus == -3) {
					// The source is the prefix plus the row position stored under tag_tag1, e.g.
					// prefix P at row 2 gives "P2".
					String sources = new StringBuffer(modleString).append(
							v.getTag(R.id.tag_tag1).toString()).toString();
					System.out.println("---------soso" + sources);
					HfbApplication.getInstance().startDownload((Activity) v.getContext(), model,
							false, sources);
				} else if (model.dstatus == -2
						|| model.dstatus == DOWN_STATE.activateout.ordinal()
						|| model.dstatus == DOWN_STATE.inopen.ordinal()
						|| model.dstatus == DOWN_STATE.installout.ordinal()
						|| model.dstatus == DOWN_STATE.activatein.ordinal()
						) {
					// Launch failures are printed and ignored, so a missing package does nothing.
					try {
						System.out.println("#######--------4");
						ApkUtility.launch((Activity) v.getContext(),
								model.getApk());
					} catch (Exception e) {

						e.printStackTrace();
					}
				} else if (model.dstatus == DOWN_STATE.canupdate.ordinal()) {
					
					// An available update starts a fresh download the same way as the download
					// branch.
					String sources = new StringBuffer(modleString).append(
							v.getTag(R.id.tag_tag1).toString()).toString();
					System.out.println("---------soso" + sources);
					HfbApplication.getInstance().startDownload((Activity) v.getContext(), model,
							false, sources);
					
				}else {
					// States not listed above try to launch the app.
					try {
						ApkUtility.launch((Activity) v.getContext(),
								model.getApk());
					} catch (Exception e) {

						e.printStackTrace();
					}

				}
			}
		}
	}

	@Override
	public void onchange(DOWN_STATE status, int appid, int percent) {
		if (mNotifyView.containsKey(appid)) {
			ViewHolder holder = (ViewHolder) mNotifyView.get(appid);
			setData(holder, status, percent);
			setStatus(status.ordinal(), percent, holder);
			
		}
	}

	public void setData(ArrayList data) {
		list = data;
		// Old holders point at beans from the previous list, so the map is cleared and rebuilt as
		// getView binds rows again.
		mNotifyView.clear();
		notifyDataSetChanged();
	}
}
