/*
 * Marker subtype of ResponseHandler for JSON results that adds no methods.
 */
package cn.egame.terminal.net.callback;

public abstract interface JsonCallback extends ResponseHandler {
}
