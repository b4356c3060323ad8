/*
 * Requests connection addresses by MAC address and version under the single-allocation command,
 * parsing replies the same way as the login request. An ok reply's redirects become entries, and
 * refreshContent releases both the handler and the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MacVersionRequest extends EcpCommand {
	public static final int commandId = 124;
	private String mac;
	private String version;
	private RedirectXmlHandler entryHolder = new RedirectXmlHandler();
	public List entries = new ArrayList();
	public String ipKey = "ip";
	public String portKey = "port";
	
	public MacVersionRequest() {
	}
	
	/**
	 * The only constructor that sets mac and version is private. The public one leaves both null,
	 * and buildRequest then writes them as the text null.
	 */
	private MacVersionRequest(String mac, String version) {
		this.mac = mac;
		this.version = version;
	}

	@Override
	public final int getRetryCount() {
		return commandId;
	}
	
	@Override
	public final void refreshContent() {
		entryHolder = null;
		if(entries != null) {
			entries.clear();
			entries = null;
		}
		super.refreshContent();
	}
	
	@Override
	public final void parseResponse(String xml) {
		String result = XmlUtil.getValue(xml, "result");
		if(result.equals("ok")) {
			success = true;
            XmlUtil.parse(entryHolder, xml);
            // entries refers to the handler's list itself, not a copy.
            entries = entryHolder.redirects;
		} else {
			errorCode = XmlUtil.getValue(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		eventCode = EcpCommand2.ECP_CMD_ALLOC.getCode();
		commandCode = EcpCommandCode.ECP_CMD_ALLOC.getCode();
		buffer.append("<param mac=\"").append(mac).append("\" ver=\"").append(version).append("\"/>");
		wrapXml(buffer.toString());
		return buffer.toString();
	}
}
