package cn.egame.terminal.net.exception;

public class ApiException extends Exception {
	private int errorCode = -1;

	public ApiException(String paramString) {
		this(paramString, -1);
	}

	public ApiException(String paramString, int paramInt) {
		super(paramString);
		this.errorCode = paramInt;
	}

	public ApiException(Throwable paramThrowable, int paramInt) {
		super(paramThrowable);
		this.errorCode = paramInt;
	}

	public int getErrorCode() {
		return this.errorCode;
	}
}
