/*
 * Turns two custom broadcast actions into service starts. The open-game action repackages
 * actionType, packageName and, for type 3, chargeCode into a Bundle for OpenGameService. The sdk
 * action copies destination and link extras into EgameNotifyEnterService, fixing id at 0 and code
 * at "0". Other actions are ignored.
 */
package com.branovex.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.branovex.app.service.EgameNotifyEnterService;
import com.branovex.app.service.OpenGameService;
import com.branovex.utils.common.L;

public class EgameOpenReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {


		// Nothing here is wrapped in try/catch, so a null action throws out of onReceive.
		if (intent.getAction().equals("com.branovex.opengameaction")) {

			Intent openGame = new Intent(context,
					OpenGameService.class);
			Bundle bundle = new Bundle();
			// A missing actionType defaults to 0 and is passed on as is.
			int actionType = intent.getIntExtra("actionType", 0);
			String packageName = intent.getStringExtra("packageName");
			bundle.putInt("actionType", actionType);
			bundle.putString("packageName", packageName);
			if (3 == actionType) {
				// Type 3 can only have come from the extras, so getExtras() is non-null on this
				// path.
				String chargeCode = intent.getExtras().getString("chargeCode");
				bundle.putString("chargeCode", chargeCode);
			}
			L.d("open", "开放接口调用类型：" + actionType);

			openGame.putExtras(bundle);
			context.startService(openGame);

		} else if(intent.getAction().equals("com.branovex.sdk")){

			Intent notifyGameEnter = new Intent(context, EgameNotifyEnterService.class);
			// The incoming extra names are renamed for the service: destinationType becomes "type"
			// and linkurl becomes "link". Any missing string extra is passed on as null.
			int type = intent.getIntExtra("destinationType", 0);
			L.d("com.branovex.sdk", "调用类型:" + type);
			notifyGameEnter.putExtra("type", type);
			notifyGameEnter.putExtra("id", 0);
			notifyGameEnter.putExtra("link", intent.getStringExtra("linkurl"));
			notifyGameEnter.putExtra("title", intent.getStringExtra("title"));
			notifyGameEnter.putExtra("startSource", intent.getStringExtra("startSource"));
			notifyGameEnter.putExtra("code", "0");
			context.startService(notifyGameEnter);

		}
	}
}
