/*
 * Fills the registration activity's nickname field from an account-info lookup. On a zero result
 * code it takes the first list item's name as the suggested nickname. Any other code leaves the
 * field unchanged.
 */
package com.branovex.user;

import com.branovex.beans.ActivityItem;
import com.branovex.callback.ResultCallback;

import java.util.ArrayList;

class AccountInfoCallback implements ResultCallback {
    
    final EgameRegisterActivity activity;

    AccountInfoCallback(EgameRegisterActivity egameRegisterActivity) {
        this.activity = egameRegisterActivity;
    }

    @Override
    public void onResult(ArrayList arrayList, int code, Object... extras) {
        if (code == 0) {
            // Only the first item is read, so a zero code is expected to come with at least one
            // item.
            ActivityItem activityItem = (ActivityItem) arrayList.get(0);
            this.activity.nicknameEdit.setText(activityItem.name);
            // Puts the cursor after the filled-in name so the user can keep typing at the end.
            this.activity.nicknameEdit.setSelection(this.activity.nicknameEdit.getText().length());
        }
    }
}
