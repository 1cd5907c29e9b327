/*
 * Opens another instance of the same details activity for the clicked sub-channel. The bean comes
 * from channelAdapter at the raw click position, with no header offset, and the click is recorded
 * with its channelId. The new screen gets the sub-channel URL plus the current channel code and
 * name. Any exception, such as a bad index or cast, is caught and printed, so the click does
 * nothing.
 */
package com.branovex.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.branovex.beans.SubChannelBean;
import com.branovex.utils.common.RecordLogUtil;

import cn.egame.terminal.device.InstallChecker;

class ChosenDetailsItemClickListener implements AdapterView.OnItemClickListener {

	final EgameChosenDetailsActivity activity;
    
    ChosenDetailsItemClickListener(EgameChosenDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            SubChannelBean bean = (SubChannelBean) activity.channelAdapter.getItems().get(position);
            RecordLogUtil.recordLookAroundClick(activity, bean.channelId);
            InstallChecker.startActivity(activity, EgameChosenDetailsActivity.class,
                    EgameChosenDetailsActivity.buildArguments(bean.subChannelUrl, activity.channelCode,
                            activity.channelName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
