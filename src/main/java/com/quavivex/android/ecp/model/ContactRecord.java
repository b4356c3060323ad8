package com.quavivex.android.ecp.model;

import java.io.Serializable;

/**
 * A contact found in one of the address books (roster, personal, enterprise, group member), as the
 * service and the screens show it: where it comes from (source, a ContactSource value) and the
 * names to show.
 */
public class ContactRecord implements Serializable {
	/** 联系人在其通讯录中的Id */
	public String id;
	/** ECP帐号 */
	public String account;
	public String name;
	public String nickName;
	public String userName;
	/** 用户给联系人起的备注名 */
	public String remarkName;
	/** ContactSource value of the address book the contact comes from */
	public String source;
	/** Whether the contact has an ECP account */
	public boolean ecpUser;
	/** 服务端用户Id */
	public String userId;
	public String displayName;
	/** 别名, shown when there is no display name */
	public String alias;
	public String groupId;
	/** Member type of a session member, or the contact's type in a search result. */
	public String type;
	/** 在线状态 (PresenceStatus value) */
	public String status;
	public String signature;
	public String sex;
	public String headImage;
	public String company;
	public String department;
	public String position;
	public String address;
	public String email;
	public String homepage;
	public String fax;
	public String remark;
	public String description;
	public String ecpNumber;
	public String mobile1;
	public String mobile2;
	public String officePhone;
	public String homePhone;
	public String otherPhone;
	public String shortNumOne;
	public String shortNumTwo;
	/** The number picked for the contact in a list that shows one number a contact. */
	public String selectedNumber;
	/** Found by the server search rather than in a local address book. */
	public boolean isNetSearch;
}
