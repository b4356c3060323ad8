package com.quavivex.android.ecp.com.beans;

import android.os.Parcel;

import com.quavivex.android.base.ui.treeview.TreeNode;

/**
 * 企业通讯录组织类: an organization (department) node of the enterprise or shared address book, as
 * the eba_org table keeps it.
 */
public class EbaOrganizationInfo extends TreeNode {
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

	/**
	 * An organization is an inner node of the address-book tree: "id", "name", "parent"
	 * (parentId) and "isleaf" ("false").
	 */
	@Override
	public String formatLabel(String label) {
		if ("id".equals(label))
			return id;
		if ("name".equals(label))
			return name;
		if ("parent".equals(label))
			return parentId;
		if ("isleaf".equals(label))
			return "false";
		return "";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(ebaType);
		dest.writeString(name);
		dest.writeString(parentId);
		dest.writeString(childFlag);
	}
}
