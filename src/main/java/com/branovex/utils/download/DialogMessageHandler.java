/*
 * Routes two message codes to a dialog listener: 204 calls onEmpty and also broadcasts 21, 21
 * through HandlerRegistry, 205 calls onError, and a null listener, a null message or any other
 * code does nothing.
 */
package com.branovex.utils.download;

import android.os.Handler;
import android.os.Message;

import com.branovex.app.widgets.ViewStateListener;
import com.branovex.utils.HandlerRegistry;

/**根据消息更新弹出框状态*/
public class DialogMessageHandler extends Handler{

	private ViewStateListener dialog;
	
	public DialogMessageHandler(ViewStateListener dialog){
		
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		
		if(dialog == null || msg == null)
			return;
		
		switch (msg.what) {
		
		case 204:
			dialog.onEmpty();
			HandlerRegistry.broadcast(21, 21);
			break;
			
		case 205:
			dialog.onError();
			break;

		}
	}
}
