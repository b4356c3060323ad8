package com.quavivex.android.ecp.com.beans;

/**
 * <b>标签</b>
 */
public final class ContactTag {

    /**
     * 标签名
     */
    public String key;
    
    /**
     * 标签值
     */
    public String value;
    
    /**
     * 备用字段
     */
    public String extra;
}
