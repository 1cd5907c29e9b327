/*
 * Exception that carries an integer error code. The code is -1 unless a constructor that takes one
 * is used.
 */
package cn.egame.terminal.net.exception;

public class ApiException extends Exception {
	private int errorCode = -1;

	public ApiException(String message) {
		this(message, -1);
	}

	public ApiException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public ApiException(Throwable cause, int errorCode) {
		super(cause);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return this.errorCode;
	}
}
