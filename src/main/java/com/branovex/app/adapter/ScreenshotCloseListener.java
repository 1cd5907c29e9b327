/*
 * Click handler that finishes the activity hosting the screenshot pager whenever a page is tapped.
 */
package com.branovex.app.adapter;

import android.view.View;

class ScreenshotCloseListener
    implements android.view.View.OnClickListener
{
	
    final ScreenshotPagerAdapter pager;

    ScreenshotCloseListener(ScreenshotPagerAdapter pager)
    {
        this.pager = pager;
    }

    public void onClick(View view)
    {
        pager.activity.finish();
    }
}
