/*
 * Handles a tap on a download row's delete action by opening a confirmation dialog through
 * DialogUtil. It passes a DeleteConfirmListener carrying the same DownItem, so removal happens
 * only after the user confirms.
 */
package com.branovex.app.adapter;

import android.view.View;

import cn.egame.terminal.download.model.DownItem;

import com.branovex.R;
import com.branovex.utils.common.DialogUtil;

class DeleteClickListener implements View.OnClickListener{
    final PageHost adapter;
    private final DownItem item;

    DeleteClickListener(PageHost adapter, DownItem item)
    {
        this.adapter = adapter;       
        this.item = item;
    }

    public void onClick(View v)
    {
        DialogUtil.showManageDialog(adapter.context, R.string.egame_manage_mission_delete, new DeleteConfirmListener(this, item));
    }
}
