/*
 * Asks the server whether a newer client exists by sending a client element with the account and
 * values from ClientInfo. An ok reply with a non-empty rsp sets hasUpdate and fills the url,
 * version, flag, notice and forced-update fields. An ok reply with an empty rsp sets success but
 * leaves hasUpdate false.
 */
package unnamed;

public final class AutoUpdateRequest extends EcpCommand {
	public static final int commandId = 134;
	private String account;
	/**
	 * True only when the last ok reply carried a non-empty rsp, and the result fields below are
	 * filled only in that case.
	 */
	public boolean hasUpdate;
	public String resultAccount;
	public String url;
	public String version;
	public String updateFlag;
	public String versionNotice;
	public String compelUpdate;
	
	public AutoUpdateRequest() {
	}
	
	public AutoUpdateRequest(String account) {
		this.account = account;
	}
	
	private String buildClientXml() {
		buffer.append("<client account=\"" + account + "\" version=\"" + ClientInfo.getVersionName() + "\" os=\"Android\" ");
		buffer.append("mobile=\"" + ClientInfo.model + "\" versiontype=\"" + ClientInfo.getVersionType() + "\" channel=\"BD052198\" >");
		buffer.append("</client>");
        return wrapXml(buffer.toString());
	}

	@Override
	public final int getRetryCount() {
		return commandId;
	}
	
	@Override
	public final void parseResponse(String xml) {
		String result = XmlUtil.getValue(xml, "result");
		if(result.equals("ok")) {
			success = true;
			String resp = XmlUtil.getValue(xml, "rsp");
			// An empty rsp means no update, so the fields below are read only when rsp has
			// content.
			hasUpdate = StringUtils.isNotEmpty(resp);
			if(hasUpdate) {
				// These values are read from the whole reply, not from rsp alone.
				resultAccount = XmlUtil.getValue(xml, "account");
				url = XmlUtil.getValue(xml, "url");
				version = XmlUtil.getValue(xml, "version");
				updateFlag = XmlUtil.getValue(xml, "update_flag");
				versionNotice = XmlUtil.getValue(xml, "version_notice");
				compelUpdate = XmlUtil.getValue(xml, "compel_update");
			}
		} else {
			errorCode = XmlUtil.getValue(xml, "code");
		}
	}
	
	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_AUTO_UPDATE.getCode();
		eventCode = EcpCommand2.ECP_CMD_AUTO_UPDATE.getCode();
		// os is fixed to Android and channel to a constant string; version name, model and version
		// type come from ClientInfo when the request is built.
		buffer.append("<client account=\"" + account + "\" version=\"" + ClientInfo.getVersionName() + "\" os=\"Android\" ");
		buffer.append("mobile=\"" + ClientInfo.model + "\" versiontype=\"" + ClientInfo.getVersionType() + "\" channel=");
		buffer.append("\"BD052198\" >");
		buffer.append("</client>");
        wrapXml(buffer.toString());
		return buffer.toString();
	}
}
