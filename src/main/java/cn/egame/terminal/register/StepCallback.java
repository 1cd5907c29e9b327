/*
 * Passes a successful result on unchanged and turns known AuthApi status codes into messages.
 */
package cn.egame.terminal.register;

import cn.egame.terminal.auth.AuthCallback;
import cn.egame.terminal.password.ResetCallback;

/**
 * Hands the result of a phone check or code verification (AuthApi) to the register listener.
 */
class StepCallback implements AuthCallback {
	private final ResetCallback listener;

	StepCallback(ResetCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(int result) {
		listener.onSuccess(result);
	}

	@Override
	public void onError(int status) {
		// -5, -100003 and -100005 get fixed texts. Any other status gets the network-error text,
		// whatever its cause, but keeps its own code.
		if (status == -5)
			listener.onError(-5, "The phone or code is null or empty.");
		else if (status == -100003)
			listener.onError(status, "The phone is registered.");
		else if (status == -100005)
			listener.onError(status, "VERIFY VALIDATE CODE ERROR.");
		else
			listener.onError(status, "Network error.");
	}
}
