/*
 * Names the two call modes, synchronous and asynchronous, each carrying the string code "0" or "1"
 * that getValue returns.
 */
package com.quavivex.android.ecp.com.constants;

/**
 * 调用方式
 */
public enum CallMode {
    /**
     * 同步调用方式
     */
    synchronous("0"),
    /**
     * 异步调用方式
     */
    asynchronous("1");

    private String value;

    private CallMode(String value){
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

}
