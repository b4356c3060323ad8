package unnamed;

import java.util.ArrayList;
import java.util.Date;

import logic.extenal.android.bean.Message_History;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fetches a group chat's history before a message: the messages (Message_History), the id of the
 * oldest one and the group's owner.
 */
public final class GroupHistoryQuery extends EcpCommand {

	public static final int TYPE = 100;

	private String groupId;
	private String msgId;
	private String ownerId;
	private final ArrayList history = new ArrayList();

	/** Each <im> of the reply: a group chat message, sent by the user (O) or to the user (I). */
	private final DefaultHandler messages = new DefaultHandler() {
		@Override
		public void startElement(String uri, String localName, String qName, Attributes atts) {
			if (!"im".equals(localName)) {
				return;
			}
			Message_History m = new Message_History();
			m.fromName = atts.getValue("id");
			m.fileName = MessageSource.gpim.getValue();
			m.localPath = groupId;
			m.durationText = atts.getValue("senderid");
			String me = LoginState.getLoginBundle() == null ? null : LoginState.getLoginBundle().getString("account");
			m.thumbPath = (m.durationText != null && m.durationText.equals(me) ? ChatType.O : ChatType.I).getValue();
			m.location = atts.getValue("content");
			m.description = MessageState.readed.getValue();
			try {
				m.date = CommonUtils.parseDate(atts.getValue("datetime"), ImMessageXmlHandler.DATE_FORMAT);
			} catch (Exception e) {
				m.date = new Date();
			}
			history.add(m);
		}
	};

	public GroupHistoryQuery() {
	}

	public GroupHistoryQuery(String groupId, String msgId) {
		this.groupId = groupId;
		this.msgId = msgId;
	}

	public final ArrayList getMessages() {
		return history;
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
