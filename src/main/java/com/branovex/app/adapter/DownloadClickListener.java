/*
 * Handles the download button of a recommend list game. When no download info is stored yet for
 * the package, it saves a source string with the current list code and game id and tags the bean
 * with the adapter's source. Every tap then runs the game action with code 701.
 */
package com.branovex.app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.branovex.beans.GameListBean;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.SourceUtils;

class DownloadClickListener
    implements android.view.View.OnClickListener
{

    private final GameListBean bean;
    final RecommendGameAdapter adapter;

    DownloadClickListener(RecommendGameAdapter recommendGameAdapter, GameListBean gameListBean)
    {
        adapter = recommendGameAdapter;
        bean = gameListBean;
    }

    public void onClick(View view)
    {
        if(TextUtils.isEmpty(PreferenceUtil.getDownloadGameInfo(adapter.context, bean.packageName)))
        {
            // For example, list code L and game id 42 store pre_page=&curr_page=L&gameId=42, with
            // pre_page left empty.
            String sourceInfo = "pre_page=&curr_page=".concat(String.valueOf(SourceUtils.getListCode("701"))).concat("&gameId=").concat(String.valueOf(bean.gameId));
            PreferenceUtil.setDownloadGameInfo(adapter.context, bean.packageName, sourceInfo);
            bean.downAction = adapter.source;
        }
        GameDownloadUtil.handleGameAction(adapter.context, bean, "701");
    }
}
