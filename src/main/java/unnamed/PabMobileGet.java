package unnamed;

import java.util.ArrayList;

/**
 * Fetches the whole phone address book kept on the server: its version, contacts and groups.
 */
public class PabMobileGet extends EcpCommand {

	public static final int TYPE = 15;

	public String version;
	public ArrayList contacts = new ArrayList();
	public ArrayList groups = new ArrayList();

	@Override
	public int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void parseResponse(String xml) {
		if ("ok".equals(XmlUtil.getValue(xml, "result"))) {
			success = true;
			version = XmlUtil.getValue(xml, "etag");
			ContactXmlHandler handler = new ContactXmlHandler();
			XmlUtil.parse(handler, xml);
			contacts = handler.contacts;
			groups = handler.groups;
		} else {
			errorCode = XmlUtil.getValueOrEmpty(xml, "code");
		}
	}

	@Override
	public String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_PABMOBILEGET.getCode();
		eventCode = EcpCommand2.ECP_CMD_PABMOBILEGET.getCode();
		return wrapXml(null);
	}
}
