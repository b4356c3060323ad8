package unnamed;

/**
 * One contact group of the groups table: localId is its _id (stored in data0 of the group
 * membership rows), groupId its group_uid, groupName its group_name, groupMask its group_mask bit.
 * It is also the group as a ContactItem (name the group_uid, id the group_name, lastTime the
 * group_mask), the form ContactCloudStore, ContactGroupDao and the picker read.
 */
public final class EcpGroup extends ContactItem {
	public int localId;
	public String groupId;
	public String groupName;
	public long groupMask;
}
