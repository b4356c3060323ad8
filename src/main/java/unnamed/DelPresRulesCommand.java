/*
 * Builds and parses one command that removes presence rules for a roster entry. buildRequest
 * writes a single roster element carrying the id and type, and wraps it with wrapXml.
 * parseResponse sets success only when the result value is "ok"; otherwise it keeps the returned
 * code.
 */
package unnamed;

public final class DelPresRulesCommand extends EcpCommand {
	public static final int CMD_ID = 76;
	private String rosterType;
	private String rosterId;

	public DelPresRulesCommand() {
		
	}
	
	public DelPresRulesCommand(String rosterId, String rosterType) {
		this.rosterId = rosterId;
		this.rosterType = rosterType;
	}

	@Override
	public final int getRetryCount() {
		return CMD_ID;
	}

	@Override
	public final void parseResponse(String packet) {
		AppLog.logWarn("ECP_Delpresrules:" + packet);
		
		// Any result other than "ok" counts as a failure, and only in that case is errorCode read.
		String type = XmlUtil.getValue(packet, "result");
		if (type.equals("ok")) {
			this.success = true;
		} else {
			this.errorCode = XmlUtil.getValue(packet, "code");
		}
	}

	@Override
	public final String buildRequest() {
		// The shared buffer is emptied first, so repeated calls do not pile up earlier requests.
		this.buffer.setLength(0);
		this.eventCode = EcpCommand2.ECP_CMD_DELPRESRULES.getCode();
		this.commandCode = EcpCommandCode.ECP_CMD_DELPRESRULES.getCode();
		
		this.buffer.append("<roster  did=\"" + this.rosterId + "\" type=\""
				+ this.rosterType + "\"/>");
		AppLog.logWarn("ECP_Delpresrules:" + this.buffer.toString());
		return wrapXml(this.buffer.toString());
	}
}
