package com.quavivex.android.upload;

import java.io.File;
import java.net.URLConnection;

/**
 * The MIME type of a file to upload, from its name.
 */
public class ContentTypeResolver {
	public String detectContentType(File file) {
		String type = URLConnection.guessContentTypeFromName(file.getName());
		return type != null ? type : "application/octet-stream";
	}
}
