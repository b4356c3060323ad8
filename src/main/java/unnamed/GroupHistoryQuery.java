package unnamed;

import java.util.ArrayList;

/**
 * Fetches a group chat's history before a message: the messages (Message_History), the id of the
 * oldest one and the group's owner.
 */
public final class GroupHistoryQuery extends EcpCommand {

	public static final int TYPE = 100;

	private String groupId;
	private String msgId;
	private String ownerId;
	private ImMessageXmlHandler messages = new ImMessageXmlHandler();

	public GroupHistoryQuery() {
	}

	public GroupHistoryQuery(String groupId, String msgId) {
		this.groupId = groupId;
		this.msgId = msgId;
	}

	public final ArrayList getMessages() {
		return messages.messages;
	}

	public final String getMsgId() {
		return msgId;
	}

	public final String getOwnerId() {
		return ownerId;
	}

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void parseResponse(String xml) {
		if ("ok".equals(XmlUtil.getValue(xml, "result"))) {
			success = true;
			msgId = XmlUtil.getValue(xml, "msgid");
			ownerId = XmlUtil.getValue(xml, "owner");
			XmlUtil.parse(messages, XmlUtil.getValue(xml, "rsp"));
		} else {
			errorCode = XmlUtil.getValueOrEmpty(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_QUERY_GROUP_MSG_HISTORY.getCode();
		eventCode = EcpCommand2.ECP_CMD_QUERY_GROUP_MSG_HISTORY.getCode();
		return wrapXml("<group gid=\"" + XmlUtil.escapeXml(groupId) + "\" msgid=\""
				+ XmlUtil.escapeXml(msgId) + "\"/>");
	}
}
