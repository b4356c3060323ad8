package com.quavivex.android.ecp.com.beans;

/**
 * <b>联系电话</b>
 */
public final class ContactPhone {

    /**
     * 号码类型
     */
    public String type;

    /**
     * 电话号码
     */
    public String number;
    
    /**
     * 显示名称
     */
    public String name;
    
    /**
     * 标签类型
     */
    public String label;

    /**
     * 备用字段
     */
    public String extra;
}
