package com.quavivex.android.ecp.com.beans;

/**
 * 企业通讯录组织类: an organization (department) node of the enterprise or shared address book, as
 * the eba_org table keeps it.
 */
public class EbaOrganizationInfo {
	/** 组织Id */
	public String id;
	/** 通讯录类型, "01" or "30" */
	public String ebaType;
	/** 所属用户Id */
	public String ownerId;
	public String name;
	/** "0" when the organization has child organizations or contacts to load */
	public String childFlag;
	public String sortOrder;
	/** 组织数据版本, sent back with a refresh request */
	public String syncVersion;
	public String type;
	public String officePhone;
	public String email;
	/** 上级组织Id, "0" for a top-level organization */
	public String parentId;
	public String fax;
	public String code;
	/** Id of the address-book root the organization was loaded under. */
	public String rootId;
}
