package com.quavivex.android.ecp.com.beans;

/**
 * 好友分组类: a group of the user's roster, as the roster_group table keeps it.
 */
public class RosterGroupInfo {
	/** 分组Id */
	public String id;
	/** 分组名称 */
	public String groupName;
	/** 所属用户Id */
	public String userId;
	/** 分组显示顺序 */
	public String sortOrder;
}
