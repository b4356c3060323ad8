package com.quavivex.android.base.util;

import java.net.URLConnection;

/**
 * One file of a multipart upload: the form field it goes under, its file name and its bytes, sent
 * with the content type that the file name implies (application/octet-stream when it implies none).
 */
public class FilePart {
	private final String formName;
	private final String fileName;
	private final byte[] data;

	public FilePart(String formName, String fileName, byte[] data) {
		this.formName = formName;
		this.fileName = fileName;
		this.data = data;
	}

	public String getFormName() {
		return formName;
	}

	public String getFileName() {
		return fileName;
	}

	public String getContentType() {
		String type = fileName == null ? null : URLConnection.guessContentTypeFromName(fileName);
		return type == null ? "application/octet-stream" : type;
	}

	public byte[] getData() {
		return data;
	}
}
