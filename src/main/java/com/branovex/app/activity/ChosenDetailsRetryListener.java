/*
 * Retry click handler: shows the loading footer in its loading state, then calls requestData to
 * repeat the request with unchanged page state.
 */
package com.branovex.app.activity;

import android.view.View;

class ChosenDetailsRetryListener implements View.OnClickListener {

	final EgameChosenDetailsActivity activity;
    
    ChosenDetailsRetryListener(EgameChosenDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.loadingFooter.setVisibility(View.VISIBLE);
        activity.loadingFooter.showLoading();
        activity.requestData();
    }

}
