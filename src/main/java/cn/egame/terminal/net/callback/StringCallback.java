/*
 * Marker subtype of ResponseHandler for string results that adds no methods.
 */
package cn.egame.terminal.net.callback;

public abstract interface StringCallback extends ResponseHandler {
}
