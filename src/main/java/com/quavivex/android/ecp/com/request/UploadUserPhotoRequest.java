/*
 * Packs raw image bytes into a data element for upload. The element carries the user's account and
 * a file name built from the current time. The bytes are Base64-encoded and placed as the
 * element's text, and the inherited buildRequest wraps the result.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;

import com.quavivex.android.ecp.com.net.XmlRequest;
import com.quavivex.android.ecp.com.util.Base64Encoder;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 上传用户图标资源<br>
 * 图片数据经 Base64 编码后放在 data 节点中
 */
public final class UploadUserPhotoRequest extends XmlRequest {

	/**
	 * One formatter is shared by all instances, so every request formats its timestamp with the
	 * same pattern.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	private byte[] photoData;

	public UploadUserPhotoRequest(ECPUser user, byte[] photoData) {
		super(user, "putuserphoto");
		this.photoData = photoData;
	}

	/** {@inheritDoc} */
	@Override
	protected final String buildBody() {
		StringBuilder content = new StringBuilder();
		content.append("<data userid=\"").append(user.account);
		// The name is file_ followed by the 14 digits the pattern produces from the current time,
		// so it changes each time buildBody runs.
		final String fileName = "file_" + dateFormat.format(new Date());
		
		
		content.append("\" filename=\"").append(fileName).append("\">");
		// Base64 output uses only letters, digits, +, / and =, so it can go into element text
		// without escaping.
		final byte[] photoByte=Base64Encoder.encode(photoData);
		final String dataString=new String(photoByte);
		final String sizeInfo = "dataString size"+dataString.length();
		content.append(dataString);
		content.append("</data>");
		return buildRequest(content.toString());
	}

	@Override
	public final String getPacketName() {
		return "上传用户图标资源";
	}

}
