/*
 * Applies the startup popup response to the home activity. It stores the link and image URL of the
 * first type 9 entry and the link of the first type 10 entry, then decides whether to show the
 * popup ad and the floating icon. The activity flags isFirstTabVisible and floatVisible record
 * which kinds were found, and they stop later entries of the same kind from overwriting the stored
 * URLs.
 */
package com.branovex.app.activity;

import com.branovex.beans.AdBean;
import com.branovex.beans.AdContainer;
import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;

import java.util.ArrayList;

class AdResponseHandler implements ResultCallback
{
  final AdLoadRunnable parent;

  AdResponseHandler(AdLoadRunnable runnable)
  {
    this.parent = runnable;
  }

  @Override
  public void onResult(ArrayList list, int statusCode, Object[] args)
  {
    // A null list or a nonzero status only logs a message and leaves the activity unchanged.
    if ((list == null) || (statusCode != 0))
    {
      L.d("ad", "弹出广告网络读取错误或者解析错误");
      return;
    }
    if (!list.isEmpty())
    {
      // type "9" carries the popup ad, type "10" the floating icon
      for (int i = 0; i < list.size(); ++i)
      {
        AdContainer container = (AdContainer)list.get(i);
        if (("9".equals(container.type)) && (!this.parent.activity.isFirstTabVisible))
        {
            this.parent.activity.pushUrl = ((AdBean)container.adList.get(0)).linkUrl;
            this.parent.activity.feedbackUrl = ((AdBean)container.adList.get(0)).imageUrl;
            parent.activity.isFirstTabVisible = true;
        }
        else if (("10".equals(container.type)) && (!this.parent.activity.floatVisible))
        {
          this.parent.activity.floatUrl = ((AdBean)container.adList.get(0)).linkUrl;
          this.parent.activity.floatVisible = true;
        }
      }

      // The popup shows only when a type 9 entry was seen and the daily preference check passes;
      // the show time is then stored through PreferenceUtil.
      if ((this.parent.activity.isFirstTabVisible) && (PreferenceUtil.isAdvShowToday(this.parent.activity.getApplicationContext())))
      {
        L.d("popad","当天第一次显示");
        this.parent.activity.showPopAd(this.parent.activity.feedbackUrl);
        PreferenceUtil.setAdvLastshowTime(this.parent.activity.getApplicationContext());
      }

      // The icon shows only when a type 10 entry was found and popAdShownCount is 0; in every
      // other case it is hidden.
      if ((this.parent.activity.floatVisible) && (this.parent.activity.popAdShownCount == 0))
        this.parent.activity.showFloatIcon();
      else
        this.parent.activity.hideFloatIcon();
    }
    else
    {
      // With an empty list nothing is shown, but the show time is still stored.
      L.d("ad", "弹出广告数据为空");
      PreferenceUtil.setAdvLastshowTime(this.parent.activity.getApplicationContext());
    }
  }
}
