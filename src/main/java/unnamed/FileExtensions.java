/*
 * Dot-prefixed extensions, so "photo" + JPG_EXT gives "photo.jpg".
 */
package unnamed;

public final class FileExtensions {

	public static final String JPG_EXT = ".jpg";

	public static final String PNG_EXT = ".png";

	public static final String EXT_3GP = ".3gp";
	
	public static final String M4A_EXT = ".m4a";

	public static final String BMP_EXT = ".bmp";
	
	public static final String MP4_EXT = ".mp4";

}
