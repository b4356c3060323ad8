/*
 * Adds the group_name column that cloud_contact_view exposes on top of the cloud_contact columns.
 */
package unnamed;

public final class CloudContactViewColumns extends CloudContactColumns {
	public static final String GROUP_NAME = "group_name";
}
