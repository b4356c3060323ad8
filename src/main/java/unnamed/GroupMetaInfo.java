/*
 * Holds the owner, subject and bulletin text read from a group roster document, with constants
 * naming those elements.
 */
package unnamed;

public final class GroupMetaInfo {

	public static final String TAG_OWNER = "owner";
	public static final String TAG_SUBJECT = "subject";
	public static final String TAG_BULLETIN = "bulletin";
	public static final String TAG_META_DATA = "meta-data";

	public String owner;
	public String bulletin;
	public String subject;
}
