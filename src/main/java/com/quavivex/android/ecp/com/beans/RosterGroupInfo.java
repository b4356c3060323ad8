package com.quavivex.android.ecp.com.beans;

/**
 * 好友分组类: a group of the user's roster, as the roster_group table keeps it.
 */
public class RosterGroupInfo {
	/** The group of friends filed under no group (未分组好友), which can't be renamed. */
	public static final String DEFAULT_UNKNOW_GROUP_ID = "-1";
	/** The group created with the account, whose members are edited rather than its name. */
	public static final String DEFAULT_GROUP_ID = "0";
	/** 分组Id */
	public String id;
	/** 分组名称 */
	public String groupName;
	/** 所属用户Id */
	public String userId;
	/** 分组显示顺序 */
	public String sortOrder;
	public String remark;
	/** Members, and members not offline, as the roster list counts them. */
	public int memberCount;
	public int onlineCount;
	/** Whether the roster list shows the group opened. */
	public boolean expanded;
}
