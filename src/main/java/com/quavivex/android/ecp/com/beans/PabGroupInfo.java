package com.quavivex.android.ecp.com.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavivex.android.ecp.com.util.XmlUtils;

/**
 * 通讯录分组类
 * 
 */
public class PabGroupInfo implements Parcelable {
	/** The group of contacts filed under no group (未分组联系人), which can't be renamed. */
	public static final String DEFAULT_UNKNOW_GROUP_ID = "-1";
	/** The group created with the account, whose members are edited rather than its name. */
	public static final String DEFAULT_GROUP_ID = "0";
	/** The built-in group of contacts filed under no group. */
	public boolean isDefault;
	/**
	 * 分组显示名称
	 */
	public String groupName;

	/**
	 * 分组Id
	 */
	public String groupId;

	/**
	 * 上级分组Id
	 */
	public String parentId;

	/**
	 * 用户Id
	 */
	public String uid;

	/**
	 * 分组显示顺序
	 */
	public String groupOrder;

	/**
	 * 分组下联系人是否显示
	 */
	public boolean visible = true;

	public boolean selected = false;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		StringBuilder sbGroupInfo = new StringBuilder();
		sbGroupInfo.append(XmlUtils.element("GroupID", groupId));
		sbGroupInfo.append(XmlUtils.element("Name", groupName));
		sbGroupInfo.append(XmlUtils.element("ParentID", parentId));
		sbGroupInfo.append(XmlUtils.element("GroupOrder", groupOrder));
		return XmlUtils.element("GroupInfo", sbGroupInfo.toString());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {}
}
