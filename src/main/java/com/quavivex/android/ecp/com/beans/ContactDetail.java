/*
 * Plain data holder for one contact's number, company, email, display name and title, with no
 * behavior.
 */
package com.quavivex.android.ecp.com.beans;

/**
 * <b>联系人明细</b>
 */
public final class ContactDetail {
    
    public String number;

    /**
     * 公司
     */
    public String company;

    /**
     * 邮箱地址
     */
    public String email;
    
    /**
     * 显示名称
     */
    public String name;
    
    /**
     * 职位
     */
    public String title;
}
