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
	 * Items whose APK exists sort first; e.g. p1 present (1), p2 absent (-1) returns -1.
	 */
	@Override
	public int compare(Object object1, Object object2) {
		AppInfoBean p1 = (AppInfoBean) object1;
		AppInfoBean p2 = (AppInfoBean) object2;
		int result = 0;
		int s1 = 0;
		int s2 = 0;
		if (ApkUtility.isAPKExists2(p1.getAppcode(), p1.getVersionCode(),
				p1.getVersionName()))
			s1 = 1;
		else
			s1 = -1;
		if (ApkUtility.isAPKExists2(p2.getAppcode(), p2.getVersionCode(),
				p2.getVersionName()))
			s2 = 1;
		else
			s2 = -1;

		// Items in the same group compare equal, so a stable sort keeps their order.
		result = s2 == s1 ? 0 : s2 > s1 ? 1 : -1;
		return result;

	}
}
