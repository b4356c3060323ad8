package unnamed;

/**
 * An installed face (emoticon) plugin: one row of the app table with apptype Face_plugin.
 */
public final class FacePlugin {
	public String appName;
	public String packName;
	public String version;
	public long appSize;
	public String appUrl;
	public String iconUrl;
	public String bigIconUrl;
	public int status;
}
