/*
 * Page listener for the gift screen. On each page change it broadcasts code 701 when page 1 is
 * chosen, logs the move from the stored last page to the page being left, and records the hall
 * time.
 */
package com.branovex.app.activity;

import android.support.v4.view.ViewPager;

import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;

public class GiftPageChangeListener implements ViewPager.OnPageChangeListener
{
  final EgameMyGiftActivity activity;

  public GiftPageChangeListener(EgameMyGiftActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position)
  {
    if (position != 0 && position == 1)
    {
      HandlerRegistry.broadcast(701, 0);
    }
    // pageName takes the code of the page being left before myGiftCode switches to the new page,
    // so both the log and setLastInPage see the old page.
    this.activity.pageName = this.activity.myGiftCode;
    // Page 0 maps to gift code 1, and any other page maps to code 2.
    this.activity.myGiftCode = ((position == 0) ? SourceUtils.getMyGiftCode(String.valueOf(1)) : SourceUtils.getMyGiftCode(String.valueOf(2)));
    RecordLogUtil.recordLog(this.activity, PreferenceUtil.getLastInPage(this.activity), this.activity.pageName, "", "");
    PreferenceUtil.setLastInPage(this.activity, this.activity.pageName);
    RecordLogUtil.LoginInHallTimeReco(this.activity);
  }
}
