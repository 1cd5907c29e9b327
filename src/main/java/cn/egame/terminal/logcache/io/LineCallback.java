/*
 * Receives each line read from the log cache file, one call per line.
 */
package cn.egame.terminal.logcache.io;

public interface LineCallback {

    void onLine(String data);
}
