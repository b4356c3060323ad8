package unnamed;

/**
 * Pushed change of a roster request (recvar): the requester, its display name and the state
 * ("pending", "active", "terminated").
 */
public final class RecvPresence extends EcpCommand {

	public static final int TYPE = 45;

	public String arid;
	public String displayName;
	public String status;

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void parseResponse(String xml) {
		arid = XmlUtil.getValue(xml, "arid");
		displayName = XmlUtil.getValue(xml, "dispname");
		status = XmlUtil.getValue(xml, "status");
		success = true;
	}

	/** A pushed event; the client sends none. */
	@Override
	public final String buildRequest() {
		return null;
	}
}
