/*
 * Sends a message-status notify to an instant-message receiver, using msgId as the request id and
 * notifyText as the status. buildRequest writes its own req element instead of using wrapXml, and
 * parseResponse ignores the reply.
 */
package unnamed;

public final class SendNotifyCommand extends EcpCommand {

	private String receiver;
	private String notifyText;
	private String msgId;

	public SendNotifyCommand() {
	}

	public SendNotifyCommand(String receiver, String notifyText, String msgId) {
		this.receiver = receiver;
		this.notifyText = notifyText;
		this.msgId = msgId;
	}

	@Override
	public final int getRetryCount() {
		return COMMAND_ID;
	}

	@Override
	public final void parseResponse(String response) {
	}

	@Override
	public final String buildRequest() {
		// commandCode is not assigned here; the id attribute comes from msgId instead.
		this.buffer.setLength(0);
		this.eventCode = EcpCommand2.ECP_CMD_SENDNOTIFY.getCode();
		this.buffer.append("<req cmd=\"").append(this.eventCode).append("\"")
				.append(" ").append("id=\"").append(this.msgId).append("\"")
				.append(">");
		this.buffer.append("<reciever " + "type=\"" + "im" + "\"" + ">"
				+ this.receiver + "</reciever>");
		this.buffer.append("<content " + "type=\"" + "notify" + "\"" + ">");
		this.buffer.append("<notify " + "name=\"" + "megstatus" + "\"" + ">"
				+ this.notifyText + "</notify>");
		this.buffer.append("</content>");
		this.buffer.append("</req>");
		return buffer.toString();
	}

	public final static int COMMAND_ID = 78;
}
