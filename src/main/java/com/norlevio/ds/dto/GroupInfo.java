/*
 * Serializable contact-group record whose validate method applies its checks in order and returns
 * as soon as one fails. groupName and groupType must be present, with length limits of 100 and 1.
 * localGroupID is checked against a minimum of 1.
 */
package com.norlevio.ds.dto;

import com.norlevio.ds.constants.ResultCode;
import com.norlevio.ds.util.Validator;

import java.io.Serializable;

public class GroupInfo implements Serializable,Validatable {

    private static final long serialVersionUID = 893428432600703956L;
    
    //id
    private int localGroupID = 0;
    
    //名称
    private String groupName = null;
    
    //类型
    private String groupType = null;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getLocalGroupID() {
        return localGroupID;
    }

    public void setLocalGroupID(int localGroupID) {
        this.localGroupID = localGroupID;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
    
    @Override
    public DSResult validate() {
        DSResult rst = new DSResult(ResultCode.RC_100);
        Validator.validateNotEmpty(rst, this, new String[]{"groupName","groupType"});
        if(rst.getResultCode() != ResultCode.RC_100){
            return rst;
        }
        
        Validator.validateStringLength(rst, "groupName", groupName, 100);
        if(rst.getResultCode() != ResultCode.RC_100){
            return rst;
        }
        
        // groupType was already required to be non-empty and is limited here to length 1, so it
        // must be a single character.
        Validator.validateStringLength(rst, "groupType", groupType, 1);
        if(rst.getResultCode() != ResultCode.RC_100){
            return rst;
        }
        
        // localGroupID defaults to 0, so a group whose id was never set fails here once the string
        // checks have passed.
        Validator.validateIntMinValue(rst, "localGroupID", localGroupID, 1);
        if(rst.getResultCode() != ResultCode.RC_100){
            return rst;
        }
        return rst;
    }

    
}
