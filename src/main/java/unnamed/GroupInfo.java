package unnamed;

/**
 * Group record whose string fields start as "" and numbers as 0, so a fresh instance needs no null
 * checks on them. groupImage is the exception and starts null.
 */
public final class GroupInfo
{
    public static final String TYPE_PERSON = "person";
    public static final String TYPE_BASIC = "basic";
    public static final String TYPE_ASSOCIATION = "association";
    public static final String TYPE_TEMPORARY = "temporary";

    public int memberCount = 0;
    public String groupAvatar = "";
    public int level = 0;
    public String alias = "";
    public boolean isPublic = false;
    public String groupId = "";
    public String groupName = "";
    public String owner = "";
    public String ownerName = "";
    public String creator = "";
    public String groupType = "";
    public String groupIcon = "";
    public String userId = "";
    public String displayName = "";
    public String bulletin = "";
    public String subject = "";
    public String groupOrder = "";
    public String etag = "";
    public long createTime = 0L;
    public String groupStatus = SwitchState.OPEN.getValue();
    public String groupRemark = "";
    public byte[] groupImage = null;
    public String groupPush;
    public boolean isPinned;

    /**
     * groupPush has no initializer, so it gets the open status here. alias is set to "" a second
     * time.
     */
    public GroupInfo()
    {
        super();
        this.alias = "";
        this.groupPush = SwitchState.OPEN.getValue();
    }

    /**
     * Diagnostic string of selected fields only. Avatar, member count, level, image and pinned
     * state are left out.
     */
    @Override
    public final String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("groupID=" + this.groupId).append(";groupName=" + this.groupName).append(";owner=" + this.owner).append(";ownerName=" + this.ownerName).append(";groupType=" + this.groupType).append(";userId=" + this.userId).append(";dispname=" + this.displayName).append(";bulletin=" + this.bulletin).append(";subject=" + this.subject).append(";groupOrder=" + this.groupOrder).append(";creator=" + this.creator).append(";etag=" + this.etag).append(";group_status=" + this.groupStatus).append(";group_push=" + this.groupPush).append(";createTime=" + this.createTime);
        return builder.toString();
    }
}
