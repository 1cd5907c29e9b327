// Stand-in for the WeChat open SDK (not served by any registry): a request that WeChat hands to
// the app. Only what this app calls.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
}
