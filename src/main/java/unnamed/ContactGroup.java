/*
 * Describes a contact group together with its owner's account, nickname and ecpAccount, plus type,
 * parent, sort order, member count, update time and icon. The constants mark the root group id,
 * the no-group id and the display name used for ungrouped contacts.
 */
package unnamed;

import java.util.Date;

public final class ContactGroup {
    public int groupType;
    public String account;
    public String nickName;
    public String ecpAccount;
    public String groupName;
    public String parentId;
    public String ecpNumber;
    public double sortOrder;
    public int memberCount;
    public String ownerId;
    public String remark;
    public Date updateTime;
    public String iconUrl;
    public static final String ROOT_GROUP_ID = "0";
    public static final String NO_GROUP_ID = "-1";
    public static final String UNGROUPED_NAME = "未分组联系人";
    public static final String DELETE_ACTION = "Delete";

    public ContactGroup() {
    }

    public ContactGroup(int i, String str, String str2, String str3) {
        this.groupType = i;
        this.account = str;
        this.nickName = str2;
        this.ecpAccount = str3;
    }

    /**
     * Leaves groupType at 0; the four-argument form sets it.
     */
    public ContactGroup(String str, String str2, String str3) {
        this.account = str;
        this.nickName = str2;
        this.ecpAccount = str3;
    }
}
