/*
 * Calls callback.loadData on the first message it receives and ignores all later ones.
 */
package com.branovex.utils.download;

import android.os.Handler;
import android.os.Message;

import com.branovex.interfaces.DataLoadable;

/**确保只更新一次的handler*/
public class OnceHandler extends Handler{

	private DataLoadable callback;
	private boolean handled = false;
	
	public OnceHandler(DataLoadable callback){
		
		this.callback = callback;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		// handled is set only after loadData returns, so a throwing loadData is retried on the
		// next message.
		if(!handled){
			
			callback.loadData();
			handled = true;
		}
	}
}
