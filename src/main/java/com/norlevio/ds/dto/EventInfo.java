/*
 * Serializable event record that validate checks field by field, returning the DSResult at the
 * first failure. The required strings and ids must be present, and the description is optional but
 * bounded. eventID and createTime are not checked at all, so an event with eventID 0 and no
 * createTime still passes.
 */
package com.norlevio.ds.dto;

import com.norlevio.ds.constants.ResultCode;
import com.norlevio.ds.util.Validator;

import java.io.Serializable;
import java.util.Date;

public class EventInfo implements Serializable,Validatable {

    private static final long serialVersionUID = -1864253738082406811L;

    //事件id
    private long eventID = 0L;
    
    //用户id
    private long userID = 0L;
    
    //关联id
    private long relaID = 0L;
    
    //详情
    private String eventDes = null;
    
    //创建时间
    private Date createTime = null;
    
    //分享来源
    private String shareSource = null;
    
    /**
     * Single-character flag string; validate requires it to be non-empty and limits it to length
     * 1.
     */
    private String isBroad = null; 
    
    //事件结果
    private String eventResult = null;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getEventDes() {
        return eventDes;
    }

    public void setEventDes(String eventDes) {
        this.eventDes = eventDes;
    }

    public long getEventID() {
        return eventID;
    }

    public void setEventID(long eventID) {
        this.eventID = eventID;
    }

    public String getEventResult() {
        return eventResult;
    }

    public void setEventResult(String eventResult) {
        this.eventResult = eventResult;
    }

    public String getIsBroad() {
        return isBroad;
    }

    public void setIsBroad(String isBroad) {
        this.isBroad = isBroad;
    }

    public long getRelaID() {
        return relaID;
    }

    public void setRelaID(long relaID) {
        this.relaID = relaID;
    }

    public String getShareSource() {
        return shareSource;
    }

    public void setShareSource(String shareSource) {
        this.shareSource = shareSource;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }
    
    @Override
    public DSResult validate() {
        DSResult rst = new DSResult(ResultCode.RC_100);
        // shareSource, isBroad and eventResult must all be non-empty before any length check runs.
        Validator.validateNotEmpty(rst, this, new String[]{"shareSource","isBroad","eventResult"});
        if(rst.getResultCode() != ResultCode.RC_100){
            return rst;
        }
        
        // shareSource may be up to length 10. The next two checks limit isBroad and eventResult to
        // length 1.
        Validator.validateStringLength(rst, "shareSource", shareSource, 10);
        if(rst.getResultCode() != ResultCode.RC_100){
            return rst;
        }
        
        
        Validator.validateStringLength(rst, "isBroad", isBroad, 1);
        if(rst.getResultCode() != ResultCode.RC_100){
            return rst;
        }
        
        Validator.validateStringLength(rst, "eventResult", eventResult, 1);
        if(rst.getResultCode() != ResultCode.RC_100){
            return rst;
        }
        
        // Both userID and relaID are checked against a minimum of 1, so the default value 0 fails.
        Validator.validateLongMinValue(rst, "userID",userID, 1);
        if(rst.getResultCode() != ResultCode.RC_100){
            return rst;
        }
        
        Validator.validateLongMinValue(rst, "relaID",relaID, 1);
        if(rst.getResultCode() != ResultCode.RC_100){
            return rst;
        }
        
        // The length check runs only for a non-empty description, so null and an empty string both
        // pass. Writing the literal first in the equals call avoids calling a method on null. A
        // description longer than 500 fails.
        if(eventDes != null && !"".equals(eventDes)){
            Validator.validateStringLength(rst, "eventDes", eventDes, 500);
            if(rst.getResultCode() != ResultCode.RC_100){
                return rst;
            }
        }
        return rst;
    }
}
