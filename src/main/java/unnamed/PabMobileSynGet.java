package unnamed;

/**
 * Fetches the changes of the phone address book kept on the server; the reply has the same
 * parts as the full fetch: version, contacts and groups.
 */
public final class PabMobileSynGet extends PabMobileGet {

	public static final int TYPE = 17;

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_PABMOBILESYNCGET.getCode();
		eventCode = EcpCommand2.ECP_CMD_PABMOBILESYNCGET.getCode();
		return wrapXml(null);
	}
}
