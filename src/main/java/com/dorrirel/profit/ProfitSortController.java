/*
 * Comparator for AppInfoBean that places apps whose APK exists before those whose APK does not.
 * Existence is checked with ApkUtility.isAPKExists2 using the app code, version code and version
 * name. Two apps with the same status compare equal, so a stable sort keeps their order.
 */
package com.dorrirel.profit;

import android.content.Context;

import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;
import com.garvinex.lib.hfb.util.ApkUtility;

import java.util.Comparator;

public class ProfitSortController implements Comparator {
	private final boolean ASC = true;
	Context context;

	public ProfitSortController(Context context) {
		this.context = context;
	}

	private boolean isPackageExists(String packageName) {
		return ApkUtility.isPackageExists(context, packageName);
	}

	/**
	 * Items whose APK exists sort first; e.g. left present (1), right absent (-1) returns -1.
	 */
	@Override
	public int compare(Object lhs, Object rhs) {
		// Any argument that is not an AppInfoBean throws ClassCastException here.
		AppInfoBean left = (AppInfoBean) lhs;
		AppInfoBean right = (AppInfoBean) rhs;
		int result = 0;
		int leftRank = 0;
		int rightRank = 0;
		if (ApkUtility.isAPKExists2(left.getAppcode(), left.getVersionCode(),
				left.getVersionName()))
			leftRank = 1;
		else
			leftRank = -1;
		if (ApkUtility.isAPKExists2(right.getAppcode(), right.getVersionCode(),
				right.getVersionName()))
			rightRank = 1;
		else
			rightRank = -1;

		// For example, left absent (-1) and right present (1) gives 1, placing right first; both
		// absent gives 0.
		result = rightRank == leftRank ? 0 : rightRank > leftRank ? 1 : -1;
		return result;

	}
}
