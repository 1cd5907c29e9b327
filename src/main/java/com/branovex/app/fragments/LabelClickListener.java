/*
 * Opens the search screen for a clicked game label. It passes the trimmed label text, the
 * fragment's downloaderFrom and a detail source code built from gameId. The fragment attaches this
 * listener only when reqCode lacks the wap code prefix.
 */
package com.branovex.app.fragments;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.branovex.app.activity.EgameSearchActivity;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;

class LabelClickListener implements OnClickListener {
    
    final GameDetailInfoFragment fragment;
    
    private final TextView label;
    
    LabelClickListener(GameDetailInfoFragment fragment, final TextView label){
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // The log key joins reqCode and gameId; for example, reqCode "abc" and gameId 42 give
        // "abc-GD42".
        RecordLogUtil.recordDetailLableClick(fragment.reqCode + "-GD" + fragment.gameId);
        Intent intent = new Intent(fragment.activity, EgameSearchActivity.class);
        intent.putExtras(EgameSearchActivity.newArguments(label.getText().toString().trim(),
                fragment.downloaderFrom, SourceUtils.getDetailCode(String.valueOf(fragment.gameId))));
        fragment.startActivity(intent);
    }

}
