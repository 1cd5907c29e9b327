/*
 * Handles the reply to a user-info request during login. Each failure path reports to the listener
 * with the login's errorCode. On success it parses the body, stores status, phone, id and nickname
 * through SessionManager, then signals completion.
 */
package cn.egame.terminal.account.login;

import cn.egame.terminal.account.api.UserInfo;
import cn.egame.terminal.account.api.UserInfoApi;
import cn.egame.terminal.sdk.account.error.AccountException;
import cn.egame.terminal.network.RequestCallback;
import cn.egame.terminal.storage.SessionManager;

class UserInfoCallback implements RequestCallback {

	final LoginCallback login;
	private final LoginListener listener;

	UserInfoCallback(LoginCallback login, LoginListener listener) {
		this.login = login;
		this.listener = listener;
	}

	@Override
	public void onTokenInvalid() {
		listener.onError(new AccountException("onTokenInvalid"), login.errorCode);
	}

	@Override
	public void onError(AccountException e) {
		listener.onError(e, login.errorCode);
	}

	@Override
	public void onFailure(String data) {
		listener.onError(new AccountException(data), login.errorCode);
	}

	@Override
	public void onSuccess(String data) {
		UserInfo userInfo = UserInfoApi.parseUserInfo(data);
		// A body that cannot be parsed is treated as a failure, with the raw body as the error
		// message.
		if (userInfo == null) {
			onFailure(data);
			return;
		}
		SessionManager.setLoginType(login.owner.context, userInfo.status);
		SessionManager.setApn(login.owner.context, userInfo.phone);
		// A missing id is stored as the string "-1", because parseUserInfo defaults it to -1.
		SessionManager.setUserId(login.owner.context, String.valueOf(userInfo.userId));
		SessionManager.setNickname(login.owner.context, userInfo.nickname);
		// Completion is signalled only after all four session values are stored.
		listener.onComplete();
	}

}
