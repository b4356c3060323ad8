package unnamed;

/**
 * One contact group of the groups table: localId is its _id (stored in data0 of the group
 * membership rows), groupId its group_uid, groupName its group_name, groupMask its group_mask bit.
 */
public final class EcpGroup {
	public int localId;
	public String groupId;
	public String groupName;
	public long groupMask;
}
