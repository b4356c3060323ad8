/*
 * Enumerates client device kinds, each tied to a one-digit string code from "0" for PC to "8" for
 * Ipad.
 */
package com.quavivex.android.ecp.com.constants;

/**
 * 设备类型
 */
public enum DeviceType {
        PC("0"), DIWEI("1"), Android("2"), Iphone("3"), WM("4"), Symbian("5"), Brew("6"), WP7("7"), Ipad("8");

    private String value;

    private DeviceType(String value){
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

}
