/*
 * Handles the download button of a suggestion row. It runs the game action for the row's bean with
 * an empty code, then tells the search activity an item was picked, always passing 0.
 */
package com.branovex.app.adapter;

import android.view.View;

import com.branovex.beans.GameListBean;
import com.branovex.utils.GameDownloadUtil;

class AutoThinkClickListener
    implements android.view.View.OnClickListener
{

    private final GameListBean bean;
    final AutoThinkAdapter adapter;

    AutoThinkClickListener(AutoThinkAdapter autoThinkAdapter, GameListBean gameListBean)
    {
        adapter = autoThinkAdapter;
        bean = gameListBean;
    }

    public void onClick(View view)
    {
        GameDownloadUtil.handleGameAction(adapter.activity, bean, "");
        adapter.activity.onAutoItemSelected(0);
    }
}
