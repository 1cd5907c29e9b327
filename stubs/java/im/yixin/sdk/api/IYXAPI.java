// Stand-in for the Yixin open SDK (not served by any registry): the API object type,
// held as a field by the share screen and never called.
package im.yixin.sdk.api;

public interface IYXAPI {
}
