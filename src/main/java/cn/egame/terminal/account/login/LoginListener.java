/*
 * Receives the final outcome of a password login and its server code.
 */
package cn.egame.terminal.account.login;

import cn.egame.terminal.sdk.account.error.AccountException;

public interface LoginListener {

	public void onComplete();

	public void onError(AccountException e, int errorCode);
}
