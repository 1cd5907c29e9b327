/*
 * Checked download error that carries a numeric code, which is -1 when the constructor without a
 * code is used.
 */
package cn.egame.terminal.download.server.error;

public class DownloadException extends Exception {
    private int code = -1;

    public DownloadException(String msg) {
        super(msg);
    }

    public DownloadException(String msg, int code) {
        this(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
