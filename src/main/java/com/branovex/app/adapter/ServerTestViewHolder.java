/*
 * Caches one OpenServerTestAdapter row's views so getView can rebind without findViewById: the
 * date header, icon, name, size, time and two notice text views, plus the download button's
 * container, progress bar, state image and state text.
 */
package com.branovex.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ServerTestViewHolder {

	LinearLayout gameLayout;// 游戏点击包容器
	TextView dateView;// 发布日期
	ImageView iconView;// 游戏icon
	TextView nameView;// 游戏名称
	TextView sizeView;// 游戏大小
	TextView timeView;
	TextView notice1View;
	TextView notice2View;
	RelativeLayout downloadLayout;// 下载按钮包容器
	ProgressBar progressBar;// 进度条
	ImageView stateImage;// 按钮背景
	TextView stateTextView;// 按钮文字

	final OpenServerTestAdapter adapter;

	ServerTestViewHolder(OpenServerTestAdapter outer) {
		adapter = outer;
	}

}
