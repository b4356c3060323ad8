package com.quavivex.android.ecp.customview;

/**
 * The callback receives group changes: add by name, and remove, rename or update by group id.
 */
public interface CircleGroupModifyNotifyListener {

	/**
	 * 添加分组
	 * @param name
	 */
	public void onGroupAdded(String name);
	
	/**
	 * 移出分组
	 * @param groupId
	 */
	public void onGroupRemoved(String groupId);

	/**
	 * 重命名分组名称
	 */
	public void onGroupRenamed(String groupId, String groupName);
	
	/**
	 * 更新分组
	 * @param groupId
	 * @param groupName
	 */
	public void onGroupUpdated(String groupId, String groupName);
}
