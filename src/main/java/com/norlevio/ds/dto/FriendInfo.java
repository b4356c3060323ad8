/*
 * Serializable friend entry describing a contact account and the group it belongs to. It also
 * holds several names and phone numbers, a head image reference, a remark, a modification time, a
 * validity marker and a business message string. Fields have no explicit initializers, so new
 * objects start with null strings, a null Date and zero numbers. Nothing here validates them.
 */
package com.norlevio.ds.dto;

import java.io.Serializable;
import java.util.Date;

public class FriendInfo implements Serializable {

    private static final long serialVersionUID = 6625110502071758430L;

    // 好友帐号
    private String friendAccount;

    // 组id
    private long fGroupId;

    // 组名称
    private String fGroupName;

    // 组类型
    private int fGroupType;

    // 姓名
    private String fName;

    // 显示名称
    private String fDisplayName;

    // 昵称
    private String fNickName;

    // ecp号码
    private String fEcpNumber;

    // 手机号码
    private String fMobile;

    // 办公电话
    private String fOfficeTel;

    // 头像文件
    private String fHeadImg;

    // 备注
    private String fRemark;

    // 修改时间
    private Date modifyTime;

    // 是否有效
    private int isValid;

    // 业务短信
    private String fBusinessSms;

    public String getFriendAccount() {
        return friendAccount;
    }

    public void setFriendAccount(String friendAccount) {
        this.friendAccount = friendAccount;
    }

    /**
     * Accessors for the f-prefixed fields turn the lower-case f into an upper-case F. Bean
     * introspection therefore sees properties such as FGroupId and FName rather than fGroupId and
     * fName, and anything mapping by property name must use that spelling.
     */
    public long getFGroupId() {
        return fGroupId;
    }

    public void setFGroupId(long groupId) {
        fGroupId = groupId;
    }

    public String getFGroupName() {
        return fGroupName;
    }

    public void setFGroupName(String groupName) {
        fGroupName = groupName;
    }

    /**
     * Group type is an int here, while GroupInfo keeps its group type as a string.
     */
    public int getFGroupType() {
        return fGroupType;
    }

    public void setFGroupType(int groupType) {
        fGroupType = groupType;
    }

    public String getFName() {
        return fName;
    }

    public void setFName(String name) {
        fName = name;
    }

    public String getFDisplayName() {
        return fDisplayName;
    }

    public void setFDisplayName(String displayName) {
        fDisplayName = displayName;
    }

    public String getFNickName() {
        return fNickName;
    }

    public void setFNickName(String nickName) {
        fNickName = nickName;
    }

    public String getFEcpNumber() {
        return fEcpNumber;
    }

    public void setFEcpNumber(String ecpNumber) {
        fEcpNumber = ecpNumber;
    }

    public String getFMobile() {
        return fMobile;
    }

    public void setFMobile(String mobile) {
        fMobile = mobile;
    }

    public String getFOfficeTel() {
        return fOfficeTel;
    }

    public void setFOfficeTel(String officeTel) {
        fOfficeTel = officeTel;
    }

    public String getFHeadImg() {
        return fHeadImg;
    }

    public void setFHeadImg(String headImg) {
        fHeadImg = headImg;
    }

    public String getFRemark() {
        return fRemark;
    }

    public void setFRemark(String remark) {
        fRemark = remark;
    }

    /**
     * Returns the stored Date instance, so changes a caller makes through it alter this entry.
     */
    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Validity is held as an int with no range check, so any value can be stored.
     */
    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public String getFBusinessSms() {
        return fBusinessSms;
    }

    public void setFBusinessSms(String businessSms) {
        fBusinessSms = businessSms;
    }
}
