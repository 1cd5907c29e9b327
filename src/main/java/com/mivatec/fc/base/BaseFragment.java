/*
 * Fragment base that adds a short toast.
 */
package com.mivatec.fc.base;

import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Base of the flow-centre fragments.
 */
public class BaseFragment extends Fragment {

	public void showToast(String msg) {
		// getActivity is null when the fragment is not attached, and then the toast is skipped.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}
}
