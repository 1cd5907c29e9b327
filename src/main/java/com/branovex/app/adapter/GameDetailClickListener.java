/*
 * Opens the game detail screen when a recommend list game is tapped. The detail arguments are
 * built from the bean with the adapter's source and code 721, and the screen is started through
 * InstallChecker. Only positions 0 to 19 are also logged as recommend page clicks, with the list
 * code for 701.
 */
package com.branovex.app.adapter;

import android.view.View;

import com.branovex.app.activity.GameDetailFragmentActivity;
import com.branovex.beans.GameListBean;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;
import cn.egame.terminal.device.InstallChecker;

class GameDetailClickListener
    implements android.view.View.OnClickListener
{

    private final GameListBean bean;
    final RecommendGameAdapter adapter;
    private final int position;

    GameDetailClickListener(RecommendGameAdapter recommendGameAdapter, GameListBean gameListBean, int itemPosition)
    {
        adapter = recommendGameAdapter;
        bean = gameListBean;
        position = itemPosition;
    }

    public void onClick(View view)
    {
        InstallChecker.startActivity(adapter.context, GameDetailFragmentActivity.class, GameDetailFragmentActivity.buildArgsFromBean(bean, adapter.source, "721"));
        // The position is logged as its decimal text, so 7 becomes 7. Position 20 and above open
        // the screen but are not logged.
        if(position < 20)
            RecordLogUtil.recordRcmmndPageClick(adapter.context, SourceUtils.getRecomClick(), "", SourceUtils.getListCode("701"), new StringBuilder().append(position).toString());
    }
}
