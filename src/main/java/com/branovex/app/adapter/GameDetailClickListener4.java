/*
 * Opens GameDetailFragmentActivity for a download row's game. The launch Bundle is built by
 * GameDetailFragmentActivity.buildArgs from the item's name and backup fields,
 * SourceUtils.getManegeCode() and the fixed arguments 0 and "0". The activity is started from
 * PageHost's context. PageHost shows this action only when backup is non-empty and not the text
 * "null".
 */
package com.branovex.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.egame.terminal.download.model.DownItem;

import com.branovex.app.activity.GameDetailFragmentActivity;
import com.branovex.utils.common.SourceUtils;

class GameDetailClickListener4 implements View.OnClickListener {
    final PageHost adapter;
    private final DownItem item;

    GameDetailClickListener4(PageHost adapter, DownItem item)
    {
        this.adapter = adapter;        this.item = item;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(adapter.context, GameDetailFragmentActivity.class);
        Bundle bundle = GameDetailFragmentActivity.buildArgs(0, item.name, item.backup, SourceUtils.getManegeCode(), "0");
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
