// Stand-in for the WeChat open SDK (not served by any registry): the API object (IWXAPI).
// a(Intent, f) = handleIntent, a(a) = sendReq. Only what this app calls.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface e {

	boolean a(Intent intent, f handler);

	boolean a(a req);
}
