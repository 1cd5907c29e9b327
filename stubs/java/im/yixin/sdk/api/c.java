// Stand-in for the Yixin open SDK (not served by any registry): the API object type (IYXAPI),
// held as a field by the share screen and never called.
package im.yixin.sdk.api;

public interface c {
}
