package com.quavivex.android.ecp.model;

/**
 * A contact found in one of the address books (roster, personal, enterprise, group member), as the
 * service and the screens show it: where it comes from (source, a ContactSource value) and the
 * names to show.
 */
public class ContactRecord {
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
}
