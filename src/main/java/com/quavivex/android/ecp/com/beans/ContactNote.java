package com.quavivex.android.ecp.com.beans;

import java.util.Date;

/**
 * <b>备注</b>
 */
public final class ContactNote {

    /**
     * 备注标题
     */
    public String title;
    
    /**
     * 备注时间
     */
    public Date time;
    
    /**
     * 备注内容
     */
    public String content;
}
