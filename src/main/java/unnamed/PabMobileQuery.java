package unnamed;

/**
 * Pushed notice of type 101 that ClearStateAction waits for: who sent it and its notify text.
 */
public final class PabMobileQuery extends EcpCommand {

	public static final int TYPE = 101;

	private String sender;
	private String notifyText;

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	public final String getSender() {
		return sender;
	}

	public final String getNotifyText() {
		return notifyText;
	}

	@Override
	public final void parseResponse(String xml) {
		sender = XmlUtil.getValue(xml, "sender");
		notifyText = XmlUtil.getValue(xml, "notify");
		success = true;
	}

	/** A pushed event; the client sends none. */
	@Override
	public final String buildRequest() {
		return null;
	}
}
