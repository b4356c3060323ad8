/*
 * Holds a status code and its message text. The constructor copies the message, so a null message
 * throws NullPointerException.
 */
package com.quavivex.android.base.util;

/**
 * 系统状态数据类，包括状态码和信息
 */
public final class StatusMessage {
    private int code;
    private String message;

    public StatusMessage(int code, String message) {
        this.code = code;
        this.message = new String(message);
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }
}
