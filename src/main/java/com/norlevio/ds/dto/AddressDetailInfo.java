/*
 * Serializable contact-detail record. It links to a contact through addid and carries a content
 * string and two integer type codes. It implements Validatable but applies no field checks.
 */
package com.norlevio.ds.dto;

import com.norlevio.ds.constants.ResultCode;

import java.io.Serializable;

//手机上用来联系人细节
public class AddressDetailInfo implements Serializable ,Validatable{
    
    private static final long serialVersionUID = -2881843318044050099L;

    private String content = null;
    
    //联系人关联id
    private long addid = 0L;
    
    private int exType = 0;
    
    private int sub_exType = 0;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getExType() {
        return exType;
    }

    public void setExType(int exType) {
        this.exType = exType;
    }

    public int getSub_exType() {
        return sub_exType;
    }

    public void setSub_exType(int subExType) {
        sub_exType = subExType;
    }
    
    @Override
    public DSResult validate() {
        DSResult rst = new DSResult(ResultCode.RC_100);
        return rst;
    }

    public long getAddid() {
        return addid;
    }

    public void setAddid(long addid) {
        this.addid = addid;
    }
}
