package unnamed;

/**
 * Pushed text message of the system (recvsms): sender and content.
 */
public final class RecvTextMessage extends EcpCommand {

	public static final int TYPE = 118;

	public String sender;
	public String content;

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void parseResponse(String xml) {
		sender = XmlUtil.getValue(xml, "sender");
		String text = XmlUtil.getValue(xml, "content");
		content = text == null ? null : XmlUtil.unescapeXml(text);
		success = true;
	}

	/** A pushed event; the client sends none. */
	@Override
	public final String buildRequest() {
		return null;
	}
}
