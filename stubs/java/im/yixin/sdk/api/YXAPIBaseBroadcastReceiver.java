// Stand-in for the Yixin open SDK (not served by any registry): the receiver through which the
// Yixin app asks for this app's app id; getAppId() returns it. Only what this app calls.
package im.yixin.sdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class YXAPIBaseBroadcastReceiver extends BroadcastReceiver {

	protected abstract String getAppId();

	@Override
	public void onReceive(Context context, Intent intent) {
		setResultData(getAppId());
	}
}
