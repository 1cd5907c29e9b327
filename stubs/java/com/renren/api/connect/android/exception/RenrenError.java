package com.renren.api.connect.android.exception;

/**
 * Stand-in for the Renren Connect SDK's API error.
 */
public class RenrenError extends RuntimeException {

    public static final int ERROR_CODE_TOKEN_ERROR = -4;

    private final int errorCode;

    public RenrenError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
