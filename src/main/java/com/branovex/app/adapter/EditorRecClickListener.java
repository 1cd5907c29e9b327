/*
 * Click handler for an editor-recommended topic row. It builds arguments from the topic's content
 * with fixed list codes and starts GameTopicDetailActivity from the adapter's context.
 */
package com.branovex.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branovex.app.activity.GameTopicDetailActivity;
import com.branovex.beans.TopicBean;
import com.branovex.utils.common.SourceUtils;

class EditorRecClickListener implements View.OnClickListener {
	final EditorRecAdapter adapter;//外部类引用
	private final TopicBean bean;// adapter中的item

	EditorRecClickListener(EditorRecAdapter edRecAdapter, TopicBean bean) {
		adapter = edRecAdapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// 点击后的专题详情列表详情跳转
		try {
			// Any exception while building or starting the activity is only printed, so a failed
			// click leaves the screen unchanged.
			Bundle data = GameTopicDetailActivity.createArguments("", bean.content, SourceUtils.getListCode("712"), "713");
			Intent intent = new Intent(adapter.context, GameTopicDetailActivity.class);
			if (intent != null && data != null) {
				intent.putExtras(data);
				adapter.context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
