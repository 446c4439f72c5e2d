// Stand-in for com.androidnetworking (see AndroidNetworking): a failed request.
package com.androidnetworking.error;

/**
 * Unlike the library's ANError, this stub has no getErrorCode or getErrorBody.
 */
public class ANError extends Exception {
    private final int errorCode;
    private final String errorBody;

    public ANError(Throwable cause) {
        super(cause);
        this.errorCode = 0;
        this.errorBody = null;
    }

    public ANError(int errorCode, String errorBody) {
        super("HTTP " + errorCode);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    @Override
    public String toString() {
        return "ANError{errorCode=" + errorCode + ", errorBody=" + errorBody + ", cause=" + getCause() + "}";
    }
}
