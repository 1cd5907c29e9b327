package com.renren.api.connect.android.exception;

/**
 * Stand-in for the Renren Connect SDK's login error.
 */
public class RenrenAuthError extends RuntimeException {

    public RenrenAuthError(String message) {
        super(message);
    }
}
