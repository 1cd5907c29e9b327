/*
 * Subclass of the library's MainActivity that routes its login hooks to FlowTaskActivity and then
 * logs in automatically. inLogin and inLoginForResult both start FlowTaskActivity for result code
 * 220. When that returns, or when doLogin runs, toLogin calls autoLogin. On success it stores the
 * response in HfbApplication, marks the app logged in and broadcasts the "login" action.
 */
package com.mivatec.fc.aty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivatec.common.FSetSpref;
import com.mivatec.fc.FlowTaskActivity;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.HttpRequestListener;
import com.garvinex.lib.hfb.MainActivity;
import com.garvinex.lib.hfb.business.api2.account.AccountBaseApi;
import com.garvinex.lib.hfb.business.api2.account.login.bean.LoginResponseBean;

public class HfbActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	}
    
	@Override
	protected void inLoginForResult(Activity context, int requestCode,
			Bundle args) {
		Intent intent = new Intent(context, FlowTaskActivity.class);
		if (args != null) {
			intent.putExtras(args);
		}
		// The passed requestCode is not used; 220 is always sent, so onActivityResult matches only
		// on 220.
		startActivityForResult(intent, 220);
	}

	@Override
	protected void inLogin(Activity context, Bundle args) {
		Intent intent = new Intent(context, FlowTaskActivity.class);
		if (args != null) {
			intent.putExtras(args);
		}
		startActivityForResult(intent, 220);
	}

	@Override
	protected void doLogin() {
		toLogin(FSetSpref.getInstance().getMobileNumber());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		
		// Any result code, including a cancel, leads to a login attempt with the stored number.
		if (requestCode == 220) {
			toLogin(FSetSpref.getInstance().getMobileNumber());
		}
		
	}

	private void toLogin(String loginName){
		// The login name falls back from the stored mobile number to getTelAuto and finally to an
		// empty string.
		if (TextUtils.isEmpty(loginName)) {
			loginName = HfbApplication.getInstance().getTelAuto();
		}
		if (TextUtils.isEmpty(loginName)) {
			loginName = "";
		}

		// autoLogin receives the resolved name, an empty second argument and "6"; both callbacks
		// hide the progress dialog first.
		new AccountBaseApi(new HttpRequestListener() {
			@Override
			public void onSuccess(Object object) {
				hideProgressDialog();
				// The instanceof test also rejects null; any other result type only closes the
				// dialog.
				if (object != null && object instanceof LoginResponseBean) {
					LoginResponseBean responseBean = (LoginResponseBean) object;
					HfbApplication.getInstance().setLoginResponseBean(
							responseBean.getObject());
					HfbApplication.getInstance().setLogin(true);

					Intent intent = new Intent();
					intent.setAction("login");
					sendBroadcast(intent);
				}
			}

			@Override
			public void onError(String errorMsg) {
				hideProgressDialog();

				// An empty error message falls back to the generic "登录失败" toast.
				if (!TextUtils.isEmpty(errorMsg)) {
					showToast(errorMsg);
				} else {
					showToast("登录失败");
				}

			}
		}).autoLogin(loginName, "", "6");

	}
	
	private void sendLoginBroadcast(){
		Intent intent = new Intent();
		intent.setAction("login");
		sendBroadcast(intent);
	}


}
