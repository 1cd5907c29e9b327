/*
 * Forwards a tap on a row of the searched-games list to the adapter's openDetail. It passes the
 * bean and row position that were fixed when the row was bound.
 */
package com.branovex.app.adapter;

import android.view.View;

import com.branovex.beans.GameListBean;

class EveryoneSearchClickListener
    implements android.view.View.OnClickListener
{

    private final GameListBean bean;
    final EveryoneSearchAdapter adapter;
    private final int position;

    EveryoneSearchClickListener(EveryoneSearchAdapter everyoneSearchAdapter, GameListBean gameListBean, int itemPosition)
    {
        adapter = everyoneSearchAdapter;
        bean = gameListBean;
        position = itemPosition;
    }

    public void onClick(View view)
    {
        adapter.openDetail(bean, position);
    }
}
