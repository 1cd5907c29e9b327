/*
 * Caches a topic row's child views so EditorRecAdapter.getView can rebind a recycled row without
 * looking them up again.
 */
package com.branovex.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class EditorRecViewHolder {
	final EditorRecAdapter adapter;
	ImageView icon;// 图标
	TextView name;// 标题
	TextView desc;// 描述
	TextView time;// 时间
	LinearLayout container;
	
	EditorRecViewHolder(EditorRecAdapter adapter){
		this.adapter = adapter;
	}
}
