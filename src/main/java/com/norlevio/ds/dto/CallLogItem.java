/*
 * Serializable call-log record whose validate method checks its fields in a fixed order and stops
 * at the first failure. Each Validator call writes its verdict into the shared DSResult, so the
 * code is re-read after every step. A later check therefore never overwrites an earlier failure
 * code.
 */
package com.norlevio.ds.dto;

import com.norlevio.ds.constants.ResultCode;
import com.norlevio.ds.util.Validator;

import java.io.Serializable;

public class CallLogItem implements Serializable,Validatable {

    private static final long serialVersionUID = 7450524971029522943L;
    
    //对方号码
    private String otherNo = null;
    
    //对方姓名
    private String otherName = null;
    
    //本机号码
    private String selfNo = null;
    
    //通话时长
    private int duration = 0;
    
    //通话时间
    private long callLogTime = 0L;
    
    /**
     * Call type string; validate requires it to be non-empty and limits it to length 1.
     */
    private String type = null;

    public long getCallLogTime() {
        return callLogTime;
    }

    public void setCallLogTime(long callLogTime) {
        this.callLogTime = callLogTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getOtherNo() {
        return otherNo;
    }

    public void setOtherNo(String otherNo) {
        this.otherNo = otherNo;
    }

    public String getSelfNo() {
        return selfNo;
    }

    public void setSelfNo(String selfNo) {
        this.selfNo = selfNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public DSResult validate() {
        DSResult rst = new DSResult(ResultCode.RC_100);
        // Only otherNo and type are required to be non-empty; otherName and selfNo may stay null
        // as far as this method checks.
        Validator.validateNotEmpty(rst, this, new String[]{"otherNo","type"});
        if(rst.getResultCode() != ResultCode.RC_100){
            return rst;
        }
        
        // otherNo is limited to length 30. The next check limits type to length 1, so a valid type
        // is exactly one character.
        Validator.validateStringLength(rst, "otherNo", otherNo, 30);
        if(rst.getResultCode() != ResultCode.RC_100){
            return rst;
        }
        
        Validator.validateStringLength(rst, "type", type, 1);
        if(rst.getResultCode() != ResultCode.RC_100){
            return rst;
        }
        
        // duration and callLogTime are both checked against a lower bound of 0, the same value
        // they default to.
        Validator.validateIntMinValue(rst, "duration",duration,0);
        if(rst.getResultCode() != ResultCode.RC_100){
            return rst;
        }
        
        Validator.validateLongMinValue(rst, "callLogTime",callLogTime,0);
        if(rst.getResultCode() != ResultCode.RC_100){
            return rst;
        }
        return rst;
    }
}
