package com.dorrirel.profit.fragment;

import android.support.v4.app.Fragment;

/**
 * A tab of a market page (see AppDownloadView).
 */
public abstract class BaseFragment extends Fragment {
}
