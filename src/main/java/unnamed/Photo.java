package unnamed;

/**
 * A contact's photo as the roster gives it: its index (or file name) and the picture's URL.
 */
public class Photo {

	/** The photo index, or the file name. */
	public String matchType;

	/** The picture's URL. */
	public String matchUrl;
}
