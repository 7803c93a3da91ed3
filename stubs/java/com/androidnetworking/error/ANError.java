package com.androidnetworking.error;

/**
 * Stand-in for Fast Android Networking's request error; see ANRequest.
 */
public class ANError extends Exception {

    private final int errorCode;
    private final String errorDetail;

    public ANError(int errorCode, String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }

    /**
     * The HTTP status of a refused request, or 0 when no answer came.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * "responseFromServerError" for a non-2xx answer, "connectionError" for a failed transfer.
     */
    public String getErrorDetail() {
        return errorDetail;
    }
}
