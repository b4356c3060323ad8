package unnamed;

/**
 * Asks the server again for the group invitation notices of the signed-in account; they come back
 * as gminvitenotify (type 91), which SyncRequestAction waits for.
 */
public final class SyncRequest extends EcpCommand {

	public static final int TYPE = 91;

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final String buildRequest() {
		commandCode = EcpCommandCode.ECP_EVENT_TYPE_GMINVITENOTIFY.getCode();
		eventCode = EcpCommand2.ECP_EVENT_TYPE_GMINVITENOTIFY.getCode();
		return wrapXml(null);
	}

	@Override
	public final void parseResponse(String xml) {
		success = "ok".equals(XmlUtil.getValue(xml, "result"));
		if (!success) {
			errorCode = XmlUtil.getValue(xml, "code");
		}
	}
}
