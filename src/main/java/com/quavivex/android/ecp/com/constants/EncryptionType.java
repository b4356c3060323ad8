/*
 * Lists the content encryption options, each with a string code read through getValue. None uses
 * "0" and customize uses "1".
 */
package com.quavivex.android.ecp.com.constants;

/**
 * 加密方式
 */
public enum EncryptionType {
    /**
     * 无加密
     */
    none("0"),
    /**
     * 自定义算法
     */
    customize("1"),
    /**
     * 使用MD5
     */
    md5("");
    
    private String value;

    private EncryptionType(String value){
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

}
