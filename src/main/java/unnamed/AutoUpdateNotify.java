/*
 * Handles an update notice pushed by the server rather than a request sent by the client.
 * buildRequest only sets the command and event codes and returns null, and parseResponse fills the
 * public update fields.
 */
package unnamed;

public final class AutoUpdateNotify extends EcpCommand {
	public static final int commandId = 117;
	public String updateUrl;
	public String updateVersion;
    public String updateVersionNotice;
    public String compelUpdate;
	
	public AutoUpdateNotify() {
	}
	
	@Override
	public final int getRetryCount() {
		return commandId;
	}

    @Override
    public final void parseResponse(String xml) {
        AppLog.logWarn("ECP_AutoUpdateNotify:" + xml);
        // Success depends on whether the text contains update_url anywhere, not on a result
        // element; without it, the reply's code becomes errorCode.
        if(!xml.contains("update_url")) {
        	errorCode = XmlUtil.getValue(xml, "code");
        } else {
        	success = true;
        	updateUrl = XmlUtil.getValue(xml, "update_url");
        	updateVersion = XmlUtil.getValue(xml, "update_version");
        	updateVersionNotice = XmlUtil.getValue(xml, "update_version_notice");
        	// Kept as the raw string from is_compel_update; callers interpret its value.
        	compelUpdate = XmlUtil.getValue(xml, "is_compel_update");
        }
    }

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_EVENT_TYPE_AUTOUPDATE.getCode();
		eventCode = EcpCommand2.ECP_EVENT_TYPE_AUTOUPDATE.getCode();
		return null;
	}
}
