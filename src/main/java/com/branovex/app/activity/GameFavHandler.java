/*
 * Handler for the favorites screen that reacts to messages whose what is 12. It removes the first
 * favorite whose package name equals the message's string object, then refreshes the adapter. It
 * publishes the new count under key 107 with what 4 and caches it as the favorites number.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.beans.GameInfo;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;

class GameFavHandler extends Handler {
	final GameFavActivity activity;

	GameFavHandler(GameFavActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg == null) {
			return;
		}
		switch (msg.what) {
		case 12: // 取消单个收藏
			if (msg != null) {
				activity.favList = activity.adapter.getList();
				L.d("chuan",
						"收到包名" + msg.obj);
				for (Object item : activity.favList) {
					GameInfo info = (GameInfo) item;
					if (info.packageName.equals((String) msg.obj)) {
						// The break below ends the loop right after the removal, so iteration does
						// not continue over the changed list.
						activity.favList.remove(info);
						L.d("chuan",
								"收到移除包名" + info.packageName);
						activity.adapter.setList(activity.favList);
						activity.adapter.notifyDataSetChanged();
						final int nums = activity.favList.size();
						Message downmsg = new Message();
						downmsg.what = 4;
						// When the list becomes empty, the no-data view shows the empty-favorites
						// text and the message carries an empty string instead of "(0)". When one
						// game is left, the message carries "(1)".
						if (nums == 0) {
							// 收藏为空,加载默认显示
							downmsg.obj = "";
							activity.loadingView.showNoData();
							((TextView) activity
									.findViewById(R.id.tv_noData))
									.setText(R.string.egame_manage_collect_no);
							// 通知适配器
							activity.adapter.notifyDataSetChanged();
						} else {
							downmsg.obj = "(" + nums + ")";
						}
						HandlerRegistry
								.forward(107,
										downmsg);
						PreferenceUtil.setFavNum(activity,
								"" + downmsg.obj);
						break;
					}
				}
			}
			break;
		}
	}
}
