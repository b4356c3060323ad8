/*
 * Unchecked exception carrying a numeric error code and message. toString renders the code, the
 * message and the stored response body as three "name:value" lines. The message-only constructor
 * leaves the code at 0.
 */
package com.quavivex.android.base.http;

public final class ApiException extends RuntimeException {

    private int errorCode;
    private String responseBody;

    public ApiException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;

    }

    public ApiException(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("errorCode").append(":").append(errorCode).append("\n");
        builder.append("errorMessage").append(":").append(getMessage()).append("\n");
        builder.append("orgResponse").append(":").append(responseBody);
        return builder.toString();
    }

}
