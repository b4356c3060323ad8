package unnamed;

/**
 * One entry of a public account's picture-and-text message: the caption view or one of the
 * titled items under it (PublicInfo parses them, RichMediaDao stores them one row each,
 * RichMediaReciveLayout shows them).
 */
public class RichMediaMessage {

	/** The message the entry belongs to (_id). */
	public int id;

	/** Unique per entry: the message's batch id with the entry's index, e.g. "b7_1". */
	public String batchId;

	/** TitleKind value: caption for the cover entry, title for the items (data1). */
	public int type;

	/** Small image of an item (data2). */
	public String thumbUrl;

	/** Large image of the caption entry (data3). */
	public String coverUrl;

	/** Page opened when the entry is tapped (data4). */
	public String url;

	public String title;

	public String summary;

	public String data7;
}
