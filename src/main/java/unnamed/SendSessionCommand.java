/*
 * Announces session endpoints for a transfer. It has no fields: the receiver text, both session
 * elements (tcp with msrp, then udp with udt) and their shared ipv4 address and port 5000 are all
 * literals. The reply only sets success or errorCode.
 */
package unnamed;

public final class SendSessionCommand extends EcpCommand {

	@Override
	public final int getRetryCount() {
		return COMMAND_ID;
	}

	@Override
	public final void parseResponse(String response) {
		String result = XmlUtil.getValue(response, "result");
		if (result.equals("ok")) {
			this.success = true;
		} else {
			this.errorCode = XmlUtil.getValue(response, "code");
		}
	}

	@Override
	public final String buildRequest() {
		this.buffer.setLength(0);
		this.commandCode = EcpCommandCode.ECP_CMD_SENDSESSION.getCode();
		this.eventCode = EcpCommand2.ECP_CMD_SENDSESSION.getCode();

		// The receiver written here is the literal text "account", not a variable.
		this.buffer.append("<reciever " + "type=\"" + "im" + "\"" + ">"
				+ "account" + "</reciever>");
		this.buffer
				.append("<content " + "type=\"" + "session" + "\"" + ">");

		this.buffer.append("<session " + "suite=\"" + "tcp" + "\"" + " "
				+ "protocpl=\"" + "msrp" + "\"" + ">");
		this.buffer.append("<address " + "ip=\"" + "203.0.113.10" + "\""
				+ " " + "port=\"" + "5000" + "\"" + " " + "version=\""
				+ "ipv4" + "\"" + "/>");
		this.buffer.append("</session>");

		// The second session repeats the same address and port, differing only in suite and
		// protocol.
		this.buffer.append("<session " + "suite=\"" + "udp" + "\"" + " "
				+ "protocol=\"" + "udt" + "\"" + ">");
		this.buffer.append("<address " + "ip=\"" + "203.0.113.10" + "\""
				+ " " + "port=\"" + "5000" + "\"" + " " + "version=\""
				+ "ipv4" + "\"" + "/>");
		this.buffer.append("</session>");

		this.buffer.append("</content>");

		return wrapXml(this.buffer.toString());
	}

	public final static int COMMAND_ID = 55;
}
