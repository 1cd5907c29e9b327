/*
 * Shows a list of usage packages, each row with its remaining and total amounts, a progress bar
 * and a colored tag. setData splits the incoming items into three groups and refills the shared
 * cumulItems list in group order. getView reads that list through getItem. The display is chosen
 * from item type, unit, need_count and valid_month.
 */
package com.mivatec.fc.aty;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivatec.common.FunctionUtil;
import com.mivatec.fc.api.rsp.CumulPkgItem;
import com.mivatec.resource.DrawableResources;
import com.mivatec.resource.LayoutIds;
import com.mivatec.resource.ViewIds;

import java.util.ArrayList;

public class FlowListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Backing list for getCount and getItem; setData clears and refills it in place.
	 */
	ArrayList cumulItems = new ArrayList();

	public FlowListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return cumulItems != null ? cumulItems.size() : 0;
	}

	public Object getItem(int position) {
		// An index outside the list throws from get; the cast fails unless every element is a
		// CumulPkgItem.
		return cumulItems != null ? (CumulPkgItem) cumulItems.get(position)
				: null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so rows are never
		// recycled.
		LinearLayout itemlayout = (LinearLayout) inflater.inflate(
				LayoutIds.fc_layout_flowitem, null);

		RelativeLayout tagLL = (RelativeLayout) itemlayout
				.findViewById(ViewIds.rl_head);
		ProgressBar pbar = (ProgressBar) itemlayout
				.findViewById(ViewIds.netflow_pbar_rela);
		TextView tvnum = (TextView) itemlayout
				.findViewById(ViewIds.netflow_tvnum_rela);
		TextView tvtaocan = (TextView) itemlayout
				.findViewById(ViewIds.netflow_tvtaocan_rela);
		TextView tvexplain = (TextView) itemlayout
				.findViewById(ViewIds.netflow_tvexplain_rela);
		TextView tvdata = (TextView) itemlayout
				.findViewById(ViewIds.netflow_tvdata_rela);
		TextView tvvalidtime = (TextView) itemlayout
				.findViewById(ViewIds.netflow_start_time);// 开始时间

		CumulPkgItem cumulpitem = (CumulPkgItem) getItem(position);
		// The row number is one-based: position 0 shows "1".
		tvnum.setText("" + (position + 1));
		tvexplain.setText(cumulpitem.getAccu_name());
		tvtaocan.setText(cumulpitem.getOffer_name());

		int cumul_type = cumulpitem.getItem_type();
		// Type 100 gets a yellow tag, a "(流量卡)" note and only the remaining amount in MB, with the
		// progress bar hidden and no total shown.
		if (cumul_type == 100) {
			tagLL.setBackgroundResource(DrawableResources.fc_tag_yellow);
			tvvalidtime.setVisibility(View.VISIBLE);
			tvvalidtime.setText("(流量卡)");
			tvdata.setText(Html.fromHtml("<font color = \"#6e6e6e\">剩余</font>"
					+ "<font color = \"#2194bf\">"
					+ FunctionUtil.formatDouble2f(cumulpitem.getCumul_left())
					+ "MB" + "</font>"));
			pbar.setVisibility(android.view.View.GONE);
		} else {
			String cumul_unit = cumulpitem.getUnit_time();
			// KB amounts are divided by 1024 and labeled MB; for example, left 2048 and total
			// 10240 are formatted as 2 and 10.
			if ("KB".equalsIgnoreCase(cumul_unit)) {
				tvdata.setText(Html.fromHtml("<font color = \"#6e6e6e\">剩余</font>"
						+ "<font color = \"#2194bf\">"
						+ FunctionUtil.formatDouble2f((double) cumulpitem
								.getCumul_left() / 1024)
						+ "</font>"
						+ "<font color = \"#6e6e6e\">/"
						+ FunctionUtil.formatDouble2f((double) cumulpitem
								.getCumul_total() / 1024) + "MB</font>"));
			} else {
				// Any other unit is shown unscaled, and the unit string follows the total.
				tvdata.setText(Html.fromHtml("<font color = \"#6e6e6e\">剩余</font>"
						+ "<font color = \"#2194bf\">"
						+ FunctionUtil.formatDouble2f(cumulpitem
								.getCumul_left())
						+ "</font>"
						+ "<font color = \"#6e6e6e\">/"
						+ FunctionUtil.formatDouble2f(cumulpitem
								.getCumul_total())
						+ cumulpitem.getUnit_time() + "</font>"));
			}

			// Remaining share is truncated toward zero: left 30 of total 120 gives 25; a total of
			// 0 makes the double division NaN or Infinity before the int cast.
			int per = (int) ((double) cumulpitem.getCumul_left() * 100 / cumulpitem
					.getCumul_total()); // 显示百分比

			// A negative share, such as from a negative remaining amount, leaves the bar in
			// whatever visibility the layout gives it.
			if (per > -1) {
				pbar.setVisibility(android.view.View.VISIBLE);
				pbar.setProgress(per);
			}
			int need_count = cumulpitem.getNeed_count(); // 是否计入总数，0不计入
			int valid_month = cumulpitem.getValid_month(); // 次月生效 0正常1次月生效

			// An item not counted in the total, or effective next month, gets a blue tag and an
			// explanatory note instead of the usage color.
			if (need_count == 0 || valid_month == 1) { // 不计入总数或者次月生效
				tvvalidtime.setVisibility(android.view.View.VISIBLE);
				String msg = "";
				String countMsg = "";
				if (valid_month != 0) {
					msg = "次月生效";
				}
				if (need_count == 0) {
					countMsg = "不计入总数";
				}
				// With both flags the combined text is shown; otherwise only one of msg and
				// countMsg is non-empty.
				if (valid_month != 0 && need_count == 0) {
					tvvalidtime.setText("(次月生效,不计入总数)");
				} else {
					tvvalidtime.setText(msg + countMsg);
				}
				// 对于特殊时间做标记蓝色标记
				tagLL.setBackgroundResource(DrawableResources.fc_tag_blue);

			} else {
				tvvalidtime.setVisibility(View.GONE);
				// Green marks a share of 1 to 100; an exhausted package (0) or an out-of-range
				// value gets gray.
				if (per > 0 && per < 101) {
					tagLL.setBackgroundResource(DrawableResources.fc_tag_green);
				} else {
					tagLL.setBackgroundResource(DrawableResources.fc_tag_gray);
				}

			}
		}

		return itemlayout;
	}

	/**
	 * A null argument is ignored and the current rows stay.
	 */
	public void setData(ArrayList arr) {
		if (arr != null) {
			cumulItems.clear();
			ArrayList listFlow = new ArrayList();
			ArrayList listC = new ArrayList();
			ArrayList listTime = new ArrayList();
			int lenth = arr.size();

			for (int i = 0; i < lenth; i++) {
				CumulPkgItem item = (CumulPkgItem) arr.get(i);
				// First come counted, current-month items with something left, then uncounted
				// items with something left, and last everything else (nothing left, or counted
				// but next-month); each group keeps the input order.
				if ((item.getValid_month() == 0 && item.getNeed_count() == 1 && item
						.getCumul_left() > 0)) {
					listFlow.add(item);
				} else if (item.getNeed_count() != 1 && item.getCumul_left() > 0) {
					listC.add(item);
				} else {
					listTime.add(item);
				}
			}

			cumulItems.addAll(listFlow);
			cumulItems.addAll(listC);
			cumulItems.addAll(listTime);
			notifyDataSetChanged();

		}
	}

}
