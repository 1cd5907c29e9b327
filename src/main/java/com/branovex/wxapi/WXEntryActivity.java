/*
 * Activity that passes its launching intent to the messaging SDK, which calls back onResp with the
 * result of a share. That result code is mapped to a status message, shown as a long toast, and
 * the activity then closes. Incoming requests are ignored.
 */
package com.branovex.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.branovex.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{

 private IWXAPI api;

 @Override
	public void onResp(BaseResp resp)
	{
		// Any code other than 0, -2 or -4 keeps this unknown-status message.
		int stringResID = R.string.egame_post_status_unknown;
		switch(resp.errCode)
		{
		case 0://发送成功
			stringResID=R.string.egame_post_status_success;
			break;
		case -2://发送取消
			stringResID=R.string.egame_post_status_cancel;
			break;
		case -4://发送被拒
			stringResID=R.string.egame_post_status_refuse;
			break;
		}
		Toast.makeText(this, stringResID, Toast.LENGTH_LONG).show();
		finish();
	}
 
 @Override
	public void onReq(BaseReq req)
	{
	}

 
 @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

		// The api must be created first; this activity is registered as the handler, so the SDK
		// calls onReq or onResp.
		api.handleIntent(getIntent(), this);
	}
}
