/*
 * Click handler that hides the activity's reload footer, when it exists, and calls requestData to
 * fetch again with the current page and URL.
 */
package com.branovex.app.activity;

import android.view.View;

class ChosenDetailsFooterClickListener implements View.OnClickListener {

	final EgameChosenDetailsActivity activity;
    
    ChosenDetailsFooterClickListener(EgameChosenDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.reloadFooter != null) {
            activity.reloadFooter.setVisibility(View.GONE);
        }
        activity.requestData();
    }

}
