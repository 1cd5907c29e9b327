/*
 * Receives the outcome of a gift claim, either the result bean or an error code.
 */
package com.branovex.utils;

import com.branovex.beans.GiftResultBean;

public interface GiftCallback {
	void onError(int errorcode);

	void onSuccess(GiftResultBean result);
}
