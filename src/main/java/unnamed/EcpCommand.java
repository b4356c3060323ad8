package unnamed;

/**
 * Base of the ECP protocol commands. A command builds its request as
 * {@code <req cmd="eventCode" id="commandCode">body</req>} and parses the matching
 * {@code <rsp>} or {@code <event>} message. getRetryCount gives the command's type id, the
 * EcpCommand2 ordinal that CommandDispatcher and the service listeners switch on.
 */
public abstract class EcpCommand extends AbstractResponse implements MessageCommand {

	/** The command name, the EcpCommand2 code ("login", "sendim", ...). */
	public String eventCode;

	/** The command id, an EcpCommandCode code or the id the message arrived with. */
	public String commandCode;

	/** True for a command response, false for a pushed event. */
	public boolean isCmd;

	public boolean success;

	public String errorCode;

	/** Request body under construction. */
	protected final StringBuilder buffer = new StringBuilder();

	public abstract String buildRequest();

	public abstract void parseResponse(String xml);

	@Override
	public String getText() {
		return buildRequest();
	}

	/**
	 * Wraps the body in the request envelope, leaves the request in buffer as well and returns it.
	 * A null body gives an empty element.
	 */
	protected final String wrapXml(String body) {
		return wrapXml(null, null, body);
	}

	/**
	 * wrapXml with one more attribute in the envelope, e.g. ver="0".
	 */
	protected final String wrapXml(String key, String value, String body) {
		StringBuilder sb = new StringBuilder();
		sb.append("<req cmd=\"").append(eventCode).append("\" id=\"").append(commandCode).append('"');
		if (key != null) {
			sb.append(' ').append(key).append("=\"").append(XmlUtil.escapeXml(value)).append('"');
		}
		if (body == null) {
			sb.append("/>");
		} else {
			sb.append('>').append(body).append("</req>");
		}
		buffer.setLength(0);
		buffer.append(sb);
		return buffer.toString();
	}

	/**
	 * An address-book body led by its ActionCode element, to go inside the envelope.
	 */
	protected final String wrapField(String actionCode, String body) {
		return XmlUtil.wrap("ActionCode", actionCode) + body;
	}

	@Override
	public void refreshContent() {
		buffer.setLength(0);
		super.refreshContent();
	}
}
