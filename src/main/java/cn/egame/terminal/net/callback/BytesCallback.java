/*
 * Marker subtype of ResponseHandler for byte results that adds no methods.
 */
package cn.egame.terminal.net.callback;

public abstract interface BytesCallback extends ResponseHandler {
}
