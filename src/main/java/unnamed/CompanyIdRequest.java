/*
 * Builds a company-id lookup request that carries one user element. On an ok result it records
 * success and keeps the returned companyid value for getCompanyId.
 */
package unnamed;

public final class CompanyIdRequest extends EcpCommand {

	@Override
	public final int getRetryCount() {
		// Returns the class constant typeId, 69, not a separately stored count.
		return typeId;
	}

	public CompanyIdRequest() {
		
	}
	
	public CompanyIdRequest(String user) {
		this.user = user;
	}
	
	@Override
	public final void parseResponse(String str) {
		boolean show = XmlUtil.getValue(str, "result").equals("ok");
		if (show) {
			success = true;
			// companyId stays null when the result is not ok, because only this branch assigns it.
			companyId = XmlUtil.getValue(str, "companyid");
		}
	}
	
	@Override
	public final String buildRequest() {
		buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_GET_COMPANYID.getCode();
        eventCode = EcpCommand2.ECP_CMD_GET_COMPANYID.getCode();
		XmlUtil.appendElement(buffer, "user", user);
		return wrapXml(buffer.toString());
	}
	
	public final String getCompanyId() {
		return companyId;
	}

	private String user;
	private String companyId;
	public static final int typeId = 69;
}
