/*
 * Opens the rules page in the registration activity when the agreement link is tapped, using the
 * shared loading helper.
 */
package com.branovex.user;

import android.view.View;

import com.branovex.config.ApiUrls;
import com.branovex.utils.common.CommonUtil;

class AgreementLinkClickListener implements View.OnClickListener {
    
    final EgameRegisterActivity activity;

    AgreementLinkClickListener(EgameRegisterActivity egameRegisterActivity) {
        this.activity = egameRegisterActivity;
    }

    @Override
    public void onClick(View view) {
        CommonUtil.loadUrl(this.activity, ApiUrls.getRulesUrl());
    }
}
