/*
 * Plain holder for one roster member's user id, name and number, with constants naming the XML
 * tags those values come from.
 */
package unnamed;

public final class RosterItem {

	public static final String TAG_LIST = "list";
	public static final String TAG_ROSTER = "roster";
	public static final String TAG_USERID = "userid";
	
	public static final String TAG_NAME = "name";
	public static final String TAG_ECPNUMBER = "ecpnumber";

	public String userId;
	public String name;
	public String ecpNumber;

}
