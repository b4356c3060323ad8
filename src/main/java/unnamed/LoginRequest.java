/*
 * Asks the server for addresses to connect to, identified either by account and network type or by
 * MAC address, and sends the client version in both cases. An ok reply is run through
 * RedirectXmlHandler, and its redirects list becomes entries. refreshContent nulls both the
 * handler and the list, so parseResponse must not run on the instance after it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LoginRequest extends EcpCommand {
	public static final int commandId = 1;
	private String mac;
	private String version;
	private String account;
	private String netType;
	private RedirectXmlHandler entryHolder = new RedirectXmlHandler();
	public List entries = new ArrayList();
	public String ipKey = "ip";
	public String portKey = "port";
	
	public LoginRequest() {
	}
	
	public LoginRequest(String mac, String version) {
		this.mac = mac;
		this.version = version;
	}
	
	/**
	 * Private, so the account-based form can be created only from within this class.
	 */
	private LoginRequest(String account, String version, String netType) {
		this.account = account;
		this.version = version;
		this.netType = netType;
	}

	@Override
	public final int getRetryCount() {
		return commandId;
	}
	
	@Override
	public final void refreshContent() {
		// Releases the handler and the list before the inherited refresh; entries ends up null,
		// not empty.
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
            // entries now refers to the handler's own list rather than a copy.
            entries = entryHolder.redirects;
		} else {
			errorCode = XmlUtil.getValue(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		eventCode = EcpCommand2.ECP_CMD_ALLOCS.getCode();
		commandCode = EcpCommandCode.ECP_CMD_ALLOCS.getCode();
		// account login when both account and network type are known, otherwise by mac
		if(StringUtils.isNotEmpty(account) && StringUtils.isNotEmpty(netType)) {
			buffer.append("<param account=\"").append(account).append("\" ver=\"").append(version);
			buffer.append("\" net_type=\"").append(netType).append("\" />");
		} else {
			// For example, an account with an empty netType falls through to this mac form.
			buffer.append("<param mac=\"").append(mac).append("\" ver=\"").append(version).append("\"/>");
		}
		wrapXml(buffer.toString());
		return buffer.toString();
	}
}
