/*
 * Parses a pushed event notice. It builds no request, so buildRequest returns null, and
 * parseResponse reads the outer type plus the senderid, type, name and content found inside the
 * event section.
 */
package unnamed;

public final class EventNotice extends EcpCommand {
	public static final int commandId = 129;
	private String type;
	private String senderId;
	private String eventType;
	private String eventName;
	private String content;
	
	public EventNotice() {
	}
	
	@Override
	public final int getRetryCount() {
		return commandId;
	}

	@Override
	public final void parseResponse(String xml) {
		// Read from the whole notice; the event's own type comes from the event section alone and
		// is kept separately in eventType.
		type = XmlUtil.getValue(xml, "type");
		String eventText = XmlUtil.getValue(xml, "event");
		senderId = XmlUtil.getValue(eventText, "senderid");
		eventType = XmlUtil.getValue(eventText, "type");
		eventName = XmlUtil.getValue(eventText, "name");
		content = XmlUtil.getValue(eventText, "content");
	}

	@Override
	public final String buildRequest() {
		return null;
	}
	
	public final String getType() {
		return type;
	}
	
	public final String getSenderId() {
		return senderId;
	}
	
	public final String getEventType() {
		return eventType;
	}
	
	public final String getName() {
		return eventName;
	}
	
	public final String getContent() {
		return content;
	}
}
