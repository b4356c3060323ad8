package unnamed;

import android.util.Base64;

/**
 * Uploads the user's photo, Base64 in the request.
 */
public final class PutUserPhoto extends EcpCommand {

	public static final int TYPE = 40;

	private String account;
	private String fileName;
	private byte[] photo;

	public PutUserPhoto() {
	}

	public PutUserPhoto(String account, String fileName, byte[] photo) {
		this.account = account;
		this.fileName = fileName;
		this.photo = photo;
	}

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void parseResponse(String xml) {
		if ("ok".equals(XmlUtil.getValue(xml, "result"))) {
			success = true;
		} else {
			errorCode = XmlUtil.getValueOrEmpty(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_PUTUSERPHOTO.getCode();
		eventCode = EcpCommand2.ECP_CMD_PUTUSERPHOTO.getCode();
		return wrapXml("<photo account=\"" + XmlUtil.escapeXml(account) + "\" filename=\""
				+ XmlUtil.escapeXml(fileName) + "\">"
				+ (photo == null ? "" : Base64.encodeToString(photo, Base64.NO_WRAP)) + "</photo>");
	}
}
