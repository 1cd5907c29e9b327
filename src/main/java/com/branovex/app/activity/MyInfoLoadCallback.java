/*
 * Result callback for loading the user info. It first closes the progress dialog. On failure it
 * shows a toast and finishes the activity; on success it stores the first list item as userInfo
 * and shows it.
 */
package com.branovex.app.activity;

import cn.egame.terminal.device.ToastUtils;
import com.branovex.R;
import com.branovex.beans.ActivityItem;
import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.DialogUtil;

import java.util.ArrayList;

class MyInfoLoadCallback implements ResultCallback
{
  final EgameMyInfoActivity activity;

  MyInfoLoadCallback(EgameMyInfoActivity activity)
  {
    this.activity = activity;
  }
  @Override
  public void onResult(ArrayList list, int statusCode, Object[] args)
  {
    DialogUtil.dismissDialog(this.activity.progressDialog);
    if ((statusCode != 0) || (list == null))
    {
      ToastUtils.showToast(this.activity, R.string.egame_myinfo_init_fail);
      this.activity.finish();
      return;
    }
    this.activity.userInfo = new ActivityItem();
    this.activity.userInfo = ((ActivityItem)list.get(0));
    this.activity.showUserInfo();
  }
}
