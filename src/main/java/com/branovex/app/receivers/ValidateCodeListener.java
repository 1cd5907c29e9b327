/*
 * Receives the first bracketed digit run that AutoInputValidateCodeReceiver extracts.
 */
package com.branovex.app.receivers;

public interface ValidateCodeListener {
	public void onValidateCode(String code);
}
