/*
 * Sends a user element for the given login and ecp number, with a child element only for each
 * profile value supplied. On a reply it records success when the result is ok, or the reply's code
 * otherwise. buildXml builds the same markup as buildRequest, but it neither clears the buffer nor
 * sets the codes, and it returns wrapXml's result.
 */
package unnamed;

public final class ModifyUserRequest extends EcpCommand {

	public static final int TYPE = 36;

	private String nick;
	private String remark;
	private String mobileTel;
	private String secondMobileTel;
	private String email;
	private String sex;
	private String login;
	private String ecpNumber;

	public ModifyUserRequest() {
	}

	public ModifyUserRequest(String nick, String remark, String mobileTel,
			String secondMobileTel, String email, String sex, String login,
			String ecpNumber) {
		super();
		this.nick = nick;
		this.remark = remark;
		this.mobileTel = mobileTel;
		this.secondMobileTel = secondMobileTel;
		this.email = email;
		this.sex = sex;
		this.login = login;
		this.ecpNumber = ecpNumber;
	}

	private String buildXml() {
		// Starts appending at the buffer's current end; it does not reset the buffer.
		buffer.append("<user login=\"").append(login)
				.append("\" ecpnumber=\"").append(ecpNumber).append("\">");
		if (StringUtils.isNotEmpty(nick)) {
			buffer.append(XmlUtil.wrap("nick", XmlUtil.escapeXml(nick)));
		}
		if (remark != null) {
			buffer.append(XmlUtil
					.wrap("remark", XmlUtil.escapeXml(remark)));
		}
		if (StringUtils.isNotEmpty(mobileTel)) {
			buffer.append(XmlUtil.wrap("mobile-tel", mobileTel));
		}
		if (StringUtils.isNotEmpty(secondMobileTel)) {
			buffer.append(XmlUtil.wrap("second-mobile-tel", secondMobileTel));
		}
		if (StringUtils.isNotEmpty(email)) {
			buffer.append(XmlUtil.wrap("email", email));
		}
		if (StringUtils.isNotEmpty(sex)) {
			buffer.append(XmlUtil.wrap("sex", sex));
		}
		buffer.append("</user>");
		return wrapXml(buffer.toString());
	}

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void parseResponse(String xml) {
		if (XmlUtil.getValue(xml, "result").equals("ok"))
			success = true;
		else
			errorCode = XmlUtil.getValueOrEmpty(xml, "code");
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_MODIFY_USER.getCode();
		eventCode = EcpCommand2.ECP_CMD_MODIFY_USER.getCode();
		buffer.append("<user login=\"").append(login)
				.append("\" ecpnumber=\"").append(ecpNumber).append("\">");
		// Each child is included only when non-empty, except remark, which goes in whenever it is
		// non-null, so an empty remark is still wrapped and sent.
		if (StringUtils.isNotEmpty(nick)) {
			// Only nick and remark are escaped; the phone numbers, email and sex go in as given.
			buffer.append(XmlUtil.wrap("nick", XmlUtil.escapeXml(nick)));
		}
		if (remark != null) {
			buffer.append(XmlUtil
					.wrap("remark", XmlUtil.escapeXml(remark)));
		}
		if (StringUtils.isNotEmpty(mobileTel)) {
			buffer.append(XmlUtil.wrap("mobile-tel", mobileTel));
		}
		if (StringUtils.isNotEmpty(secondMobileTel)) {
			buffer.append(XmlUtil.wrap("second-mobile-tel", secondMobileTel));
		}
		if (StringUtils.isNotEmpty(email)) {
			buffer.append(XmlUtil.wrap("email", email));
		}
		if (StringUtils.isNotEmpty(sex)) {
			buffer.append(XmlUtil.wrap("sex", sex));
		}
		buffer.append("</user>");
		// The buffer text, not the value wrapXml returns, is what the method returns.
		wrapXml(buffer.toString());
		return buffer.toString();
	}
}
