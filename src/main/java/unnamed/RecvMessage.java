package unnamed;

/**
 * Pushed notice about a sent message (recv): its id, the account it concerns and the state
 * text, e.g. a read receipt or "writing".
 */
public final class RecvMessage extends EcpCommand {

	public static final int TYPE = 39;

	public String messageId;
	public String sender;
	public String notifyText;

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void parseResponse(String xml) {
		messageId = XmlUtil.getValue(xml, "id");
		sender = XmlUtil.getValue(xml, "senderid");
		notifyText = XmlUtil.getValue(xml, "content");
		success = true;
	}

	/** A pushed event; the client sends none. */
	@Override
	public final String buildRequest() {
		return null;
	}
}
