/*
 * Footer tap handler: switches the footer to its loading state when one exists, then asks the
 * activity to fetch the current news page.
 */
package com.branovex.app.activity;

import android.view.View;

class GameNewLoadMoreClickListener implements View.OnClickListener {
    final GameNewActivity activity;

    GameNewLoadMoreClickListener(GameNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.footerView != null) {
            activity.footerView.showLoading();
        }
        activity.loadNewsPage();
    }
}
