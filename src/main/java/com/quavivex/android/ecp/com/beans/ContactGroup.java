/*
 * Mutable group bean whose members list holds ContactTag entries. toString joins groupId,
 * groupName, ownerId, ownerName and each member's key and value with commas. Description, remark
 * and avatarName are left out of that text.
 */
package com.quavivex.android.ecp.com.beans;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <b>联系人群组类</b>
 */
public final class ContactGroup {

    /**
     * 群组id
     */
    public String groupId;
    
    /**
     *  群组名称
     */
    public String groupName;
    
    /**
     *  群组描述
     */
    public String description;
    
    /**
     * 拥有者
     */
    public String ownerId;
    
    /**
     * 拥有者名称
     */
    public String ownerName;
    
    /**
     * 群组成员
     */
    public List members = new ArrayList(); // ContactTag
    
    /**
     * 备注
     */
    public String remark;

    /**
     * 头像文件名 (a "file..." name is downloaded by the service)
     */
    public String avatarName;

    @Override
    public final String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(this.groupId).append(",");
        buffer.append(this.groupName).append(",");
        buffer.append(this.ownerId).append(",");
        buffer.append(this.ownerName).append(",");
        Iterator it = this.members.iterator();
        while (it.hasNext()) {
            // Other element types throw ClassCastException. Example: g1, Team, o1, Own and one tag
            // k=v give "g1,Team,o1,Own,k,v," with a trailing comma. Null fields print as "null".
            ContactTag temp = (ContactTag)it.next();
            buffer.append(temp.key).append(",");
            buffer.append(temp.value).append(",");
        }
        return buffer.toString();
    }
}
