/*
 * Lists the compression formats. getValue returns each format's code: "0" for none and "zip" for
 * zip.
 */
package com.quavivex.android.ecp.com.constants;

/**
 * 压缩格式
 */
public enum CompressionType {
    /**
     * 无压缩
     */
    none("0"),
    /**
     * zip格式
     */
    zip("zip");

    private String value;

    private CompressionType(String value){
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

}
