package unnamed;

import java.io.File;
import java.net.URLConnection;

/**
 * Content type of a file for an upload, from its name; "application/octet-stream" when the
 * name says nothing.
 */
public final class MimeTypeDetector {

	public String detectContentType(File file) {
		String type = URLConnection.guessContentTypeFromName(file.getName());
		return type == null ? "application/octet-stream" : type;
	}
}
